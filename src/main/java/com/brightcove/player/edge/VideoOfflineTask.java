/*
 * Defers one of three operations as a Callable: two catalog methods taking a Video, or an
 * OfflineStoreManager call taking a Store and a Long.
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.io.Serializable;
import java.util.concurrent.Callable;

import kb.Store;

public final class VideoOfflineTask implements Callable {
    public final int kind;
    public final Object target;
    public final Serializable argument;

    public VideoOfflineTask(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = serializable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kinds 0 and 1 cast the target to AbstractOfflineCatalog and the argument to Video; any
        // other kind casts them to Store and Long.
        switch (this.kind) {
            case 0:
                return AbstractOfflineCatalog.b((AbstractOfflineCatalog) this.target, (Video) this.argument);
            case 1:
                return AbstractOfflineCatalog.c((AbstractOfflineCatalog) this.target, (Video) this.argument);
            default:
                return OfflineStoreManager.b((Store) this.target, (Long) this.argument);
        }
    }
}
