/*
 * Packs four deferred operations into one Callable class: three on an AbstractOfflineCatalog with
 * a String, and one on a Store with a Long.
 */
package com.brightcove.player.edge;

import java.util.concurrent.Callable;

import kb.Store;

public final class StringOfflineTask implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind comes first here, before target and argument, unlike the constructors of several
     * sibling tasks.
     */
    public StringOfflineTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kinds 0, 1 and 2 go to the catalog methods j, i and e; any other value treats the target
        // as a Store and the argument as a Long.
        switch (this.kind) {
            case 0:
                return AbstractOfflineCatalog.j((AbstractOfflineCatalog) this.target, (String) this.argument);
            case 1:
                return AbstractOfflineCatalog.i((AbstractOfflineCatalog) this.target, (String) this.argument);
            case 2:
                return AbstractOfflineCatalog.e((AbstractOfflineCatalog) this.target, (String) this.argument);
            default:
                return OfflineStoreManager.h((Store) this.target, (Long) this.argument);
        }
    }
}
