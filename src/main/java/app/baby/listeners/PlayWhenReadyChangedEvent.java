/*
 * Carries a play-when-ready boolean as a ListenerSet event; invoke casts the given listener to
 * Player.EventListener and passes the flag to its x method.
 */
package app.baby.listeners;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayWhenReadyChangedEvent implements ListenerSet.Event {
    public final boolean playWhenReady;

    public PlayWhenReadyChangedEvent(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.EventListener) obj).x(this.playWhenReady);
    }
}
