/*
 * Subscription whose whole state is one atomic reference. The reference holds an optional action
 * until unsubscribe swaps in the shared marker c, which makes isUnsubscribed true. The action runs
 * at most once even when threads race, because only the getAndSet that sees the action calls it.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

public final class BooleanSubscription implements Subscription {
    public final AtomicReference<Action0> b;
    // Marker stored once the subscription has been unsubscribed
    public static final Action0 c = new Action0() {
        @Override
        public final void call() {
        }
    };


    public BooleanSubscription() {
        this.b = new AtomicReference<Action0>();
    }

    public BooleanSubscription(Action0 action) {
        this.b = new AtomicReference<Action0>(action);
    }

    @Override
    public final boolean isUnsubscribed() {
        return this.b.get() == c;
    }

    @Override
    public final void unsubscribe() {
        AtomicReference<Action0> _action;
        Action0 localAction;
        _action = this.b;
        localAction = _action.get();
        // Skips the write when already unsubscribed.
        if (localAction == c) {
            return;
        } else {
            localAction = _action.getAndSet(c);
            // Null means there was no action, and c means another thread won the swap.
            if (localAction != null && localAction != c) {
                localAction.call();
                return;
            }
        }
    }
}
