/*
 * Defers one of three AbstractOfflineCatalog operations into a Callable, with the catalog and a
 * single argument captured up front and the result of the chosen operation returned from call.
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.io.Serializable;
import java.util.concurrent.Callable;

public final class CatalogOfflineTask implements Callable {
    public final int kind;
    public final AbstractOfflineCatalog catalog;
    public final Serializable argument;

    public CatalogOfflineTask(AbstractOfflineCatalog abstractOfflineCatalog, Serializable serializable, int i) {
        this.kind = i;
        this.catalog = abstractOfflineCatalog;
        this.argument = serializable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The argument is cast per kind: kinds 0 and 1 expect a String, and any other kind expects
        // a Video, so a mismatched pair throws ClassCastException when call runs, not at
        // construction.
        switch (this.kind) {
            case 0:
                return AbstractOfflineCatalog.l(this.catalog, (String) this.argument);
            case 1:
                return AbstractOfflineCatalog.d(this.catalog, (String) this.argument);
            default:
                return AbstractOfflineCatalog.o(this.catalog, (Video) this.argument);
        }
    }
}
