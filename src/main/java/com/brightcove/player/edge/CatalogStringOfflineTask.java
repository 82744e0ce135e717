/*
 * Captures an AbstractOfflineCatalog and a String so that one of two static catalog operations, m
 * or k, can run later through call, which returns whatever that operation returns.
 */
package com.brightcove.player.edge;

import java.util.concurrent.Callable;

public final class CatalogStringOfflineTask implements Callable {
    public final int kind;
    public final AbstractOfflineCatalog catalog;
    public final String argument;

    public CatalogStringOfflineTask(AbstractOfflineCatalog abstractOfflineCatalog, String str, int i) {
        this.kind = i;
        this.catalog = abstractOfflineCatalog;
        this.argument = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 selects m; every other value selects k.
        switch (this.kind) {
            case 0:
                return AbstractOfflineCatalog.m(this.catalog, this.argument);
            default:
                return AbstractOfflineCatalog.k(this.catalog, this.argument);
        }
    }
}
