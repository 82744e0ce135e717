/*
 * Adapts static ExoAdPlayer handlers to EventListener: the kind set at construction picks which
 * handler each event goes to, and the stored player is passed first.
 */
package com.brightcove.player.ads;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AdPlayerEventListener implements EventListener {
    public final int kind;
    public final ExoAdPlayer player;

    public AdPlayerEventListener(ExoAdPlayer exoAdPlayer, int i) {
        this.kind = i;
        this.player = exoAdPlayer;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        // Only 0 and 1 are matched; every other kind, including negatives, reaches b.
        switch (this.kind) {
            case 0:
                ExoAdPlayer.g(this.player, event);
                return;
            case 1:
                ExoAdPlayer.c(this.player, event);
                return;
            default:
                ExoAdPlayer.b(this.player, event);
                return;
        }
    }
}
