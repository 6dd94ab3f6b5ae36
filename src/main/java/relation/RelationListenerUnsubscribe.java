/*
 * An RxJava 1 Action0 that logs an unsubscribe message through Timber, removes the stored
 * ChildEventListener from the stored DatabaseReference and, unless the subscriber has already
 * unsubscribed, ends it with a "Try again." error.
 */
package relation;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import rx.Subscriber;
import rx.functions.Action0;

import timber.log.Timber;

public final class RelationListenerUnsubscribe implements Action0 {
    public final DatabaseReference reference;
    public final ChildEventListener listener;
    public final Subscriber subscriber;

    public RelationListenerUnsubscribe(DatabaseReference databaseReference, ChildEventListener childEventListener, Subscriber subscriber) {
        this.reference = databaseReference;
        this.listener = childEventListener;
        this.subscriber = subscriber;
    }

    @Override
    public final void call() {
        // The empty array fills Timber's varargs, since the message has no format arguments.
        Object[] args = new Object[0];
        Timber.d("onRelationChange unsubscribe relation listener", args);
        // DatabaseReference extends Query, so this assignment needs no cast.
        Query query = this.reference;
        ChildEventListener childListener = this.listener;
        // A null listener fails here, before anything is removed and before the subscriber is told
        // anything.
        if (childListener == null) {
            throw new NullPointerException("listener must not be null");
        }
        // Removes the child listener's registration from the query.
        query.removeEventListener(childListener);
        // Only the listener given to the constructor is removed; other listeners on the same
        // reference stay registered.
        Subscriber target = this.subscriber;
        if (!target.isUnsubscribed()) {
            target.onError(new Exception("Try again."));
        }
    }
}
