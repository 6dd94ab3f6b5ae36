/*
 * The constructor that builds the event fixes its callback. The (time, int, long) overload sets
 * type 0, and invoke() calls R(). The (time, long, int) overload sets type 1, and invoke() calls
 * G().
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class RenderedFirstFrameEvent implements ListenerSet.Event {
    public final int type;
    
    public RenderedFirstFrameEvent(final AnalyticsListener.EventTime eventTime, final int n, final long n2) {
        this.type = 0;
    }
    
    @Override
    public final void invoke(final Object o) {
        if (this.type != 0) {
            ((AnalyticsListener)o).G();
        }
        else {
            ((AnalyticsListener)o).R();
        }
    }
    
    /**
     * Only the order of the int and long parameters separates this overload from the first one.
     */
    public RenderedFirstFrameEvent(final AnalyticsListener.EventTime eventTime, final long n, final int n2) {
        this.type = 1;
    }
}
