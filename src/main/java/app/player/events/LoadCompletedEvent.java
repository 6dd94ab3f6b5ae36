/*
 * Sends one no-argument analytics callback to a listener, chosen by the type given at
 * construction. invoke() reads nothing else from the constructor's arguments.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadCompletedEvent implements ListenerSet.Event {
    public final int type;
    
    public LoadCompletedEvent(final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final int type) {
        this.type = type;
    }
    
    @Override
    public final void invoke(final Object o) {
        final int type = this.type;
        // Type 0 calls T() and type 1 calls m0(). Any other value, such as 2 or -1, calls W().
        if (type != 0) {
            if (type != 1) {
                ((AnalyticsListener)o).W();
            }
            else {
                ((AnalyticsListener)o).m0();
            }
        }
        else {
            ((AnalyticsListener)o).T();
        }
    }
}
