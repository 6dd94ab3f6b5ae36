/*
 * Subscription whose state is exactly that of its SequentialSubscription field b, to which
 * isUnsubscribed and unsubscribe both delegate.
 */
package rx.subscriptions;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

public final class MultipleAssignmentSubscription implements Subscription {
    public final SequentialSubscription b = new SequentialSubscription();

    @Override
    public final boolean isUnsubscribed() {
        return b.isUnsubscribed();
    }

    @Override
    public final void unsubscribe() {
        b.unsubscribe();
    }
}
