/*
 * Calls j() and then q0() on the listener on every dispatch. None of the constructor's arguments
 * are read by invoke(), so every instance behaves the same.
 */
package app.player.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionChangeEvent implements ListenerSet.Event {
    public PositionChangeEvent(final int n, final Player.PositionInfo positionInfo, final Player.PositionInfo positionInfo2, final AnalyticsListener.EventTime eventTime) {
    }
    
    @Override
    public final void invoke(final Object o) {
        final AnalyticsListener analyticsListener = (AnalyticsListener)o;
        analyticsListener.j();
        analyticsListener.q0();
    }
}
