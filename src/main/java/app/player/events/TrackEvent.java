/*
 * Calls one no-argument analytics callback chosen by type. invoke() does not read the event time
 * or string given to the constructor.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TrackEvent implements ListenerSet.Event {
    public final int type;
    
    public TrackEvent(final AnalyticsListener.EventTime eventTime, final String s, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        // Type 0 calls j0(). Any other value calls p0().
        if (this.type != 0) {
            ((AnalyticsListener)o).p0();
        }
        else {
            ((AnalyticsListener)o).j0();
        }
    }
}
