/*
 * Wraps a position discontinuity as a ListenerSet event. The constructor stores a reason code and
 * the old and new Player.PositionInfo, and invoke hands them to one Player.EventListener through
 * both onPositionDiscontinuity overloads.
 */
package app.baby.listeners;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionChangeEvent implements ListenerSet.Event {
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    /**
     * Arguments arrive as reason, old position, new position, while the three-argument callback
     * takes them as old, new, reason.
     */
    public PositionChangeEvent(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
        this.reason = i;
        this.oldPosition = positionInfo;
        this.newPosition = positionInfo2;
    }

    @Override
    public final void invoke(Object obj) {
        // The cast throws ClassCastException if the listener set holds anything that is not a
        // Player.EventListener.
        Player.EventListener listener = (Player.EventListener) obj;
        // The reason-only callback runs before the one that gets the old and new positions.
        listener.onPositionDiscontinuity(this.reason);
        listener.onPositionDiscontinuity(this.oldPosition, this.newPosition, this.reason);
    }
}
