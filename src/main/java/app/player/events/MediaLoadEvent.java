/*
 * Calls one of two no-argument analytics callbacks on a listener, chosen by the constructor's
 * type.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaLoadEvent implements ListenerSet.Event {
    public final int type;
    
    public MediaLoadEvent(final AnalyticsListener.EventTime eventTime, final MediaLoadData mediaLoadData, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        // Only type 0 reaches x(). Every nonzero type, including negative ones, calls y().
        if (this.type != 0) {
            ((AnalyticsListener)o).y();
        }
        else {
            ((AnalyticsListener)o).x();
        }
    }
}
