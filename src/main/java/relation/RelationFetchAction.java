/*
 * An RxJava 1 Action0 that holds a Firebase ValueEventListener, a Subscriber and a type code. call
 * tears the listener down from the signed-in user's entry under "relations" and reports a generic
 * "Try again." failure downstream.
 */
package relation;

import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.FirebasePaths;
import com.google.firebase.database.ValueEventListener;

import rx.Subscriber;
import rx.functions.Action0;

public final class RelationFetchAction implements Action0 {
    public final int type;
    public final ValueEventListener listener;
    public final Subscriber subscriber;

    public RelationFetchAction(ValueEventListener valueEventListener, Subscriber subscriber, int i) {
        this.type = i;
        this.listener = valueEventListener;
        this.subscriber = subscriber;
    }

    // Detaches the relation listener and fails the still subscribed subscriber.
    @Override
    public final void call() {
        switch (this.type) {
            case 0:
                Subscriber target = this.subscriber;
                // The path is rebuilt from the user id at call time, so the listener is removed
                // from the node of whoever is signed in at that moment.
                String uid = AuthenticationHandler.getUserId();
                FirebasePaths.getRoot().child("relations").child(uid).removeEventListener(this.listener);
                // When the subscriber has already unsubscribed, the error is dropped and the
                // method returns quietly.
                if (!target.isUnsubscribed()) {
                    target.onError(new Exception("Try again."));
                    return;
                }
                return;
            // This branch does the same work as case 0, so the type code does not change the
            // outcome.
            default:
                Subscriber target2 = this.subscriber;
                String uid2 = AuthenticationHandler.getUserId();
                FirebasePaths.getRoot().child("relations").child(uid2).removeEventListener(this.listener);
                if (!target2.isUnsubscribed()) {
                    target2.onError(new Exception("Try again."));
                    return;
                }
                return;
        }
    }
}
