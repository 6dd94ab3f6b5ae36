/*
 * Calls three analytics callbacks on a listener. The type picks the first two, and both branches
 * end with s(). invoke() depends on type alone and gives the callbacks no arguments.
 */
package app.player.events;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class FormatDecoderEvent implements ListenerSet.Event {
    public final int type;
    
    public FormatDecoderEvent(final AnalyticsListener.EventTime eventTime, final Format format, final DecoderReuseEvaluation decoderReuseEvaluation, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        // Type 0 calls h() then X(). Every other value, including negative ones, calls f() then
        // A(). s() runs last in both cases.
        if (this.type != 0) {
            final AnalyticsListener analyticsListener = (AnalyticsListener)o;
            analyticsListener.f();
            analyticsListener.A();
            analyticsListener.s();
        }
        else {
            final AnalyticsListener analyticsListener2 = (AnalyticsListener)o;
            analyticsListener2.h();
            analyticsListener2.X();
            analyticsListener2.s();
        }
    }
}
