/*
 * Calls three analytics callbacks on a listener. The type picks the first two, and both branches
 * end with o0().
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DualStateEvent implements ListenerSet.Event {
    public final int type;
    
    public DualStateEvent(final AnalyticsListener.EventTime eventTime, final String s, final long n, final long n2, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        // Type 0 calls O() and C(). Any nonzero type, such as 1 or -1, calls c0() and i0()
        // instead, in that order.
        if (this.type != 0) {
            final AnalyticsListener analyticsListener = (AnalyticsListener)o;
            analyticsListener.c0();
            analyticsListener.i0();
            analyticsListener.o0();
        }
        else {
            final AnalyticsListener analyticsListener2 = (AnalyticsListener)o;
            analyticsListener2.O();
            analyticsListener2.C();
            analyticsListener2.o0();
        }
    }
}
