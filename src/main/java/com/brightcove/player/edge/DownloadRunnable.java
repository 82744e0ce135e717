/*
 * Runs one of two deferred actions on a MediaDownloadable as a Runnable, handing it to either an
 * AbstractOfflineCatalog$3 or an AbstractOfflineCatalog$5 owner.
 */
package com.brightcove.player.edge;

import com.brightcove.player.offline.MediaDownloadable;

import xa.Mapper;

public final class DownloadRunnable implements Runnable {
    public final int kind;
    /**
     * Held as a Mapper; run casts it to AbstractOfflineCatalog$3 for kind 0 and to
     * AbstractOfflineCatalog$5 for any other kind, so the owner must match the kind.
     */
    public final Mapper owner;
    public final MediaDownloadable downloadable;

    public DownloadRunnable(Mapper mapper, MediaDownloadable mediaDownloadable, int i) {
        this.kind = i;
        this.owner = mapper;
        this.downloadable = mediaDownloadable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AbstractOfflineCatalog$3.a((AbstractOfflineCatalog$3) this.owner, this.downloadable);
                return;
            default:
                AbstractOfflineCatalog$5.b((AbstractOfflineCatalog$5) this.owner, this.downloadable);
                return;
        }
    }
}
