/*
 * Calls one no-argument analytics callback chosen by type. invoke() does not read the time, int or
 * longs given to the constructor.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SimpleStateEvent implements ListenerSet.Event {
    public final int type;
    
    public SimpleStateEvent(final AnalyticsListener.EventTime eventTime, final int n, final long n2, final long n3, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        // Type 0 calls M(). Any nonzero type calls u().
        if (this.type != 0) {
            ((AnalyticsListener)o).u();
        }
        else {
            ((AnalyticsListener)o).M();
        }
    }
}
