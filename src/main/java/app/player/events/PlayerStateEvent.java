/*
 * Maps an integer type to one of seven no-argument analytics callbacks and calls it on the
 * listener.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final int type;
    
    public PlayerStateEvent(final AnalyticsListener.EventTime eventTime, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        final int type = this.type;
        // Types 0 through 5 select e0(), L(), i(), r0(), E() and d0() in that order. Any other
        // value, for example 6 or -1, falls through to r().
        if (type == 0) {
            ((AnalyticsListener)o).e0();
        }
        else if (type == 1) {
            ((AnalyticsListener)o).L();
        }
        else if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type != 5) {
                        ((AnalyticsListener)o).r();
                    }
                    else {
                        ((AnalyticsListener)o).d0();
                    }
                }
                else {
                    ((AnalyticsListener)o).E();
                }
            }
            else {
                ((AnalyticsListener)o).r0();
            }
        }
        else {
            ((AnalyticsListener)o).i();
        }
    }
}
