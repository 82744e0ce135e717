/*
 * Serves two roles from one class: as a Consumer it passes a captured Video and each received
 * download listener to AbstractOfflineCatalog$1, and as a MediaFormatListener it forwards format
 * results to an AbstractOfflineCatalog$5 instance.
 */
package com.brightcove.player.edge;

import android.os.Bundle;

import com.brightcove.player.model.Video;
import com.brightcove.player.offline.MediaDownloadable;

import xa.Consumer;

public final class DownloadListenerAction implements Consumer, MediaDownloadable.MediaFormatListener {
    public final int kind;
    /**
     * Typed Object because its real type depends on which interface is used: a Video for accept,
     * an AbstractOfflineCatalog$5 for onResult; the wrong pairing fails with ClassCastException.
     */
    public final Object target;

    public DownloadListenerAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // xa.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AbstractOfflineCatalog$1.e((Video) this.target, (MediaDownloadable.DownloadEventListener) obj);
                return;
            default:
                AbstractOfflineCatalog$1.f((Video) this.target, (MediaDownloadable.DownloadEventListener) obj);
                return;
        }
    }

    @Override // com.brightcove.player.offline.MediaDownloadable.MediaFormatListener
    public final void onResult(MediaDownloadable mediaDownloadable, Bundle bundle) {
        AbstractOfflineCatalog$5.a((AbstractOfflineCatalog$5) this.target, mediaDownloadable, bundle);
    }
}
