/*
 * Wraps one of two request-set operations as a Callable: an OfflineStoreManager call against a
 * Store with a Long, or a DownloadManager call with an array of requests. The target's and
 * argument's types must match the kind, since both are cast only when call runs.
 */
package com.brightcove.player.edge;

import com.brightcove.player.network.DownloadManager;
import com.brightcove.player.network.IDownloadManager;
import com.brightcove.player.store.DownloadRequestSet;

import java.io.Serializable;
import java.util.concurrent.Callable;

import kb.Store;

public final class DownloadRequestTask implements Callable {
    public final DownloadRequestSet requestSet;
    public final Serializable argument;
    public final Object target;
    public final int kind;

    public DownloadRequestTask(Object obj, DownloadRequestSet downloadRequestSet, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.requestSet = downloadRequestSet;
        this.argument = serializable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 needs a Store target and a Long argument; any other kind needs a DownloadManager
        // and an IDownloadManager.IRequest array.
        switch (this.kind) {
            case 0:
                return OfflineStoreManager.e((Store) this.target, this.requestSet, (Long) this.argument);
            default:
                return DownloadManager.i((DownloadManager) this.target, this.requestSet, (IDownloadManager.IRequest[]) this.argument);
        }
    }
}
