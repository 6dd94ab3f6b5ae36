/*
 * Sends a pair of analytics callbacks to a listener, and the integer type set at construction
 * picks the pair. The constructor keeps only the type, so invoke() depends on type alone. It
 * passes no arguments to either callback.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DecoderCountersEvent implements ListenerSet.Event {
    public final int type;
    
    public DecoderCountersEvent(final int type, final AnalyticsListener.EventTime eventTime, final DecoderCounters decoderCounters) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        // Type 0 calls k() then m(), type 1 calls S() then w(), and type 2 calls p() then m(). Any
        // other value, such as 5 or -1, calls F() then w().
        if (this.type != 0) {
            if (this.type != 1) {
                if (this.type != 2) {
                    // If the listener is not an AnalyticsListener, this cast throws
                    // ClassCastException before either callback runs.
                    final AnalyticsListener analyticsListener = (AnalyticsListener)o;
                    analyticsListener.F();
                    analyticsListener.w();
                }
                else {
                    final AnalyticsListener analyticsListener2 = (AnalyticsListener)o;
                    analyticsListener2.p();
                    analyticsListener2.m();
                }
            }
            else {
                final AnalyticsListener analyticsListener3 = (AnalyticsListener)o;
                analyticsListener3.S();
                analyticsListener3.w();
            }
        }
        else {
            final AnalyticsListener analyticsListener4 = (AnalyticsListener)o;
            analyticsListener4.k();
            analyticsListener4.m();
        }
    }
}
