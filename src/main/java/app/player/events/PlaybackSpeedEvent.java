/*
 * Calls H() on the listener with no arguments. The event time and float given to the constructor
 * do not reach it.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackSpeedEvent implements ListenerSet.Event {
    public PlaybackSpeedEvent(final AnalyticsListener.EventTime eventTime, final float n) {
    }
    
    @Override
    public final void invoke(final Object o) {
        ((AnalyticsListener)o).H();
    }
}
