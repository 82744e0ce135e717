/*
 * Defers a status query as a Callable: depending on kind, it reads either one download's status or
 * the catalog's queued video downloads.
 */
package com.brightcove.player.edge;

import com.brightcove.player.offline.MediaDownloadable;

import java.util.concurrent.Callable;

public final class StatusOfflineTask implements Callable {
    public final int kind;
    public final Object target;

    public StatusOfflineTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 needs a MediaDownloadable target; every other kind needs an
        // AbstractOfflineCatalog.
        switch (this.kind) {
            case 0:
                return ((MediaDownloadable) this.target).getDownloadStatus();
            default:
                return ((AbstractOfflineCatalog) this.target).findAllQueuedVideoDownload();
        }
    }
}
