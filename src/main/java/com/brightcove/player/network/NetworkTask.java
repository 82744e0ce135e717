/*
 * Bundles three unrelated deferred calls in one Callable class, chosen by kind: two
 * DownloadManager operations and an FcmBroadcastProcessor call on a Context and an Intent.
 */
package com.brightcove.player.network;

import android.content.Context;
import android.content.Intent;

import com.brightcove.player.store.DownloadRequestSet;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.util.concurrent.Callable;

public final class NetworkTask implements Callable {
    public final Object argument;
    public final int kind;
    public final Object target;

    /**
     * Kind is the first parameter here; target and argument are stored as Object and given their
     * types only inside call.
     */
    public NetworkTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 expects a Long argument and kind 1 a DownloadRequestSet, both with a
        // DownloadManager target; any other kind casts the target to Context and the argument to
        // Intent.
        switch (this.kind) {
            case 0:
                return DownloadManager.b((DownloadManager) this.target, (Long) this.argument);
            case 1:
                return DownloadManager.h((DownloadManager) this.target, (DownloadRequestSet) this.argument);
            default:
                return FcmBroadcastProcessor.a((Context) this.target, (Intent) this.argument);
        }
    }
}
