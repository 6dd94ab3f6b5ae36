/*
 * A SynchronizationGuard critical section that calls into the uploader's event store for a single
 * transport context. The type code picks the store's a0 or o0 call, and execute returns whatever
 * that call returns.
 */
package transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int type;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public UploaderCriticalSection(Uploader uploader, TransportContext transportContext, int i) {
        this.type = i;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        // Both fields are read once before the switch, so either branch works on the same store
        // and context.
        Uploader uploader = this.uploader;
        TransportContext transportContext = this.transportContext;
        switch (this.type) {
            case 0:
                return uploader.eventStore.a0(transportContext);
            // Any type other than 0 selects o0.
            default:
                return uploader.eventStore.o0(transportContext);
        }
    }
}
