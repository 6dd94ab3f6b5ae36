/*
 * One class serves three unrelated callback interfaces, each paired with its own constructor. The
 * PersistentConnectionImpl and two-Task constructor feeds onSuccess, the Uploader, Iterable and
 * TransportContext one feeds execute, and the two-string and StaticSessionData one feeds handle.
 * The fields first, second and third are untyped slots that each method casts back, so calling a
 * method on an instance built by a different constructor throws ClassCastException.
 */
package transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.database.connection.PersistentConnectionImpl;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredTaskAction implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection, OnSuccessListener {
    public final Object first;
    public final Object second;
    public final long number;
    public final Object third;

    /**
     * The order of number differs between constructors: it comes second here, third in the string
     * constructor and last in the Uploader one.
     */
    public DeferredTaskAction(PersistentConnectionImpl persistentConnectionImpl, long number, Task task, Task task2) {
        this.first = persistentConnectionImpl;
        this.number = number;
        this.second = task;
        this.third = task2;
    }

    /**
     * Here number is later added to uploader.g.a() in execute.
     */
    public DeferredTaskAction(Uploader uploader, Iterable iterable, TransportContext transportContext, long number) {
        this.first = uploader;
        this.second = iterable;
        this.third = transportContext;
        this.number = number;
    }

    public DeferredTaskAction(String str, String str2, long number, StaticSessionData staticSessionData) {
        this.first = str;
        this.second = str2;
        this.number = number;
        this.third = staticSessionData;
    }

    @Override
    public final void handle(Provider provider) {
        // The two strings, number and session data reach prepareNativeSession in the order the
        // constructor received them.
        String str = (String) this.first;
        String str2 = (String) this.second;
        long number = this.number;
        StaticSessionData staticSessionData = (StaticSessionData) this.third;
        ((CrashlyticsNativeComponent) provider.get()).prepareNativeSession(str, str2, number, staticSessionData);
    }

    @Override
    public final Object execute() {
        // This method runs as a SynchronizationGuard critical section; c0 gets the iterable before
        // H0 gets the computed value and the transport context.
        Uploader uploader = (Uploader) this.first;
        Iterable iterable = (Iterable) this.second;
        TransportContext transportContext = (TransportContext) this.third;
        EventStore eventStore = uploader.eventStore;
        eventStore.c0(iterable);
        // Example: if uploader.g.a() returns 1000 and number is 500, H0 receives 1500.
        eventStore.H0(uploader.g.a() + this.number, transportContext);
        // The null return gives the guard no result value.
        return null;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The task result obj is ignored; the stored connection, number and both tasks are
        // forwarded to the static PersistentConnectionImpl.b.
        PersistentConnectionImpl.b((PersistentConnectionImpl) this.first, this.number, (Task) this.second, (Task) this.third);
    }
}
