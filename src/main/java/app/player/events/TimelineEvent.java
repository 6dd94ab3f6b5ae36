/*
 * Maps an integer type to one or two analytics callbacks on the listener. Only type 3 makes two
 * calls, and none of the callbacks receive arguments.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimelineEvent implements ListenerSet.Event {
    public final int type;
    
    public TimelineEvent(final AnalyticsListener.EventTime eventTime, final int n, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        final int type = this.type;
        // Types 0, 1 and 2 call J(), Q() and b0(). Type 3 calls g() then t(). Any other value, for
        // example 4 or -1, calls I().
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        ((AnalyticsListener)o).I();
                    }
                    else {
                        final AnalyticsListener analyticsListener = (AnalyticsListener)o;
                        analyticsListener.g();
                        analyticsListener.t();
                    }
                }
                else {
                    ((AnalyticsListener)o).b0();
                }
            }
            else {
                ((AnalyticsListener)o).Q();
            }
        }
        else {
            ((AnalyticsListener)o).J();
        }
    }
}
