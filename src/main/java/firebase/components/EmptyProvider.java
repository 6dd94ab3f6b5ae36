/*
 * Provider whose result depends on the kind fixed at construction: kind 0 returns null, and any
 * other kind returns Collections.emptySet().
 */
package firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptyProvider implements Provider {
    public final int kind;

    public EmptyProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                // The set is immutable, so callers that try to add to it get
                // UnsupportedOperationException.
                return Collections.emptySet();
        }
    }
}
