/*
 * Binds a Video and a DownloadStatus to one of two static AbstractOfflineCatalog$1 methods so the
 * pair is delivered together with each listener handed to accept.
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;

import xa.Consumer;

public final class DownloadEventAction implements Consumer {
    public final int kind;
    public final Video video;
    public final DownloadStatus status;

    public DownloadEventAction(Video video, DownloadStatus downloadStatus, int i) {
        this.kind = i;
        this.video = video;
        this.status = downloadStatus;
    }

    @Override // xa.Consumer
    public final void accept(Object obj) {
        // The incoming object is cast to MediaDownloadable.DownloadEventListener, so anything else
        // fails with ClassCastException; kind 0 selects j and every other kind selects c.
        switch (this.kind) {
            case 0:
                AbstractOfflineCatalog$1.j(this.video, this.status, (MediaDownloadable.DownloadEventListener) obj);
                return;
            default:
                AbstractOfflineCatalog$1.c(this.video, this.status, (MediaDownloadable.DownloadEventListener) obj);
                return;
        }
    }
}
