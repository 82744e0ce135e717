/*
 * Wraps two static ExoAdPlayer handlers as one EventListener class, choosing between them by the
 * kind fixed at construction and passing the stored player with each event.
 */
package com.brightcove.player.ads;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AdPlayerStateListener implements EventListener {
    public final int kind;
    public final ExoAdPlayer player;

    public AdPlayerStateListener(ExoAdPlayer exoAdPlayer, int i) {
        this.kind = i;
        this.player = exoAdPlayer;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        // Kind 0 goes to a; any other value goes to e.
        switch (this.kind) {
            case 0:
                ExoAdPlayer.a(this.player, event);
                return;
            default:
                ExoAdPlayer.e(this.player, event);
                return;
        }
    }
}
