/*
 * Serves two roles. As a critical section, execute treats first and second as an Uploader and a
 * TransportContext and calls the event store's H0 with uploader.g.a() plus number. As a
 * ListenerSet event, invoke ignores all fields and calls e on an AnalyticsListener.
 */
package transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class UploaderScheduleAction implements SynchronizationGuard.CriticalSection, ListenerSet.Event {
    public final Object first;
    public final Object second;
    public final long number;

    /**
     * The fields are untyped, so execute throws ClassCastException unless first is an Uploader and
     * second a TransportContext.
     */
    public UploaderScheduleAction(Object first, Object second, long number) {
        this.first = first;
        this.second = second;
        this.number = number;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        long delay = this.number;
        // Example: with g.a() at 2000 and a number of 30000, H0 receives 32000 together with the
        // context.
        uploader.eventStore.H0(uploader.g.a() + delay, transportContext);
        return null;
    }

    /**
     * No stored field is used here, so every instance behaves the same when invoked as an event.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).e();
    }
}
