/*
 * Keeps a set of child subscriptions that are unsubscribed together. Flag c marks the composite as
 * unsubscribed for good. Set b is created lazily and guarded by the instance lock. c is volatile,
 * so it can be checked before locking. Child unsubscribe calls are always made outside the lock; d
 * gathers their failures and throws them only after every child has been tried.
 */
package rx.subscriptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

public final class CompositeSubscription implements Subscription {
    public HashSet b;
    public volatile boolean c;

    @Override
    public final boolean isUnsubscribed() {
        return c;
    }

    @Override
    public final void unsubscribe() {
        HashSet _subscriptions = null;
        if (!c) {
            synchronized (this) {
                // Re-checked under the lock so only one caller takes the set; the others pass null
                // to d, which returns at once.
                if (!c) {
                    c = true;
                    _subscriptions = this.b;
                    b = null;
                }
            }
        }
        d(_subscriptions);
    }

    /**
     * Adds a child, or unsubscribes it at once if the composite is already unsubscribed; a child
     * that is already unsubscribed is ignored.
     */
    public final void a(Subscription s) {
        if (s.isUnsubscribed()) {
            return;
        }
        if (!c) {
            synchronized (this) {
                if (!c) {
                    if (b == null) {
                        b = new HashSet(4);
                    }
                    b.add(s);
                    return;
                }
            }
        }
        s.unsubscribe();
    }

    /**
     * Unsubscribes and drops every child but leaves the composite open for new children.
     */
    public final void b() {

        if (c) {
            return;
        }
        HashSet s;
        synchronized (this) {
            if (c) {
                return;
            }
            s = b;
            if (s == null) {
                return;
            }

            b = null;
        }
        d(s);
    }

    /**
     * Removes one child and unsubscribes it only if it was in the set, so a child that is not in
     * the set is left untouched.
     */
    public final void c(Subscription s) {
        if (!c) {
            boolean shouldUnsubscribe;
            synchronized (this) {
                if (c || b == null) {
                    return;
                }
                shouldUnsubscribe = b.remove(s);
            }
            if (shouldUnsubscribe) {
                s.unsubscribe();
            }
        }
    }

    public static void d(Set set) {
        if (set == null) {
            return;
        }
        ArrayList<Throwable> list = null;

        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Subscription s = (Subscription) iterator.next();
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(e);
            }
        }
        // A null list means every child unsubscribed without error; otherwise the collected
        // failures are thrown.
        Exceptions.throwIfAny(list);
    }
}
