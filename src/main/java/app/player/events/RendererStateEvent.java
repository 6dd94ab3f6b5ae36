/*
 * Calls one no-argument analytics callback chosen by type. invoke() does not read the boolean or
 * int given to the constructor.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class RendererStateEvent implements ListenerSet.Event {
    public final int type;
    
    public RendererStateEvent(final AnalyticsListener.EventTime eventTime, final boolean b, final int n, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        // Type 0 calls a(). Every other value, including negative ones, calls f0().
        if (this.type != 0) {
            ((AnalyticsListener)o).f0();
        }
        else {
            ((AnalyticsListener)o).a();
        }
    }
}
