/*
 * Holds a single captured argument and uses it either as a Consumer step or as a Mapper step, with
 * no kind field to choose between them.
 */
package com.brightcove.player.edge;

import com.brightcove.player.data.Optional;
import com.brightcove.player.model.Video;
import com.brightcove.player.offline.MediaDownloadable;

import java.io.Serializable;

import xa.Consumer;
import xa.Mapper;

public final class OfflineCatalogFunction implements Consumer, Mapper {
    /**
     * Its type decides which method works: accept needs a Video, apply needs a String; apply
     * passes the incoming Optional along and returns the result of AbstractOfflineCatalog.h.
     */
    public final Serializable argument;

    public OfflineCatalogFunction(Serializable serializable) {
        this.argument = serializable;
    }

    @Override // xa.Consumer
    public final void accept(Object obj) {
        AbstractOfflineCatalog$1.b((Video) this.argument, (MediaDownloadable.DownloadEventListener) obj);
    }

    @Override // xa.Mapper
    public final Object apply(Object obj) {
        return AbstractOfflineCatalog.h((String) this.argument, (Optional) obj);
    }
}
