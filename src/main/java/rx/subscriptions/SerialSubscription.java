/*
 * Holds one current subscription in a SequentialSubscription and delegates state queries and
 * unsubscribe to it.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;
import rx.internal.subscriptions.Unsubscribed;

public final class SerialSubscription implements Subscription {
    public final SequentialSubscription b = new SequentialSubscription();

    @Override
    public final boolean isUnsubscribed() {
        return b.isUnsubscribed();
    }

    @Override
    public final void unsubscribe() {
        b.unsubscribe();
    }

    // Swaps in the new subscription and unsubscribes the previous one
    public final void a(Subscription s) {
        Subscription old;
        AtomicReference<Subscription> ref = b;
        ref:
        for (; ; ) {
            old = ref.get();
            // Once unsubscribed, the holder keeps the Unsubscribed marker, so a late subscription
            // is unsubscribed at once instead of stored.
            if (old == Unsubscribed.INSTANCE) {
                s.unsubscribe();
                return;
            }
            // The loop retries when another thread changed the reference between get and
            // compareAndSet.
            if (ref.compareAndSet(old, s)) {
                break ref;
            }
        }
        // The old subscription is unsubscribed only after the swap succeeds; null means nothing
        // was set before.
        if (old != null) {
            old.unsubscribe();
        }
    }
}
