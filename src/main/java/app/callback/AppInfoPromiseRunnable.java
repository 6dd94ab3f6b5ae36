/*
 * Defers a call on AppInfoModule that needs a React Native bridge Promise: run passes the stored
 * promise and module to one of two static AppInfoModule methods chosen by the type code.
 */
package app.callback;

import com.facebook.react.bridge.Promise;
import com.weldetra.android.freeway.modules.AppInfoModule;

public final class AppInfoPromiseRunnable implements Runnable {
    public final int type;
    public final Promise promise;
    public final AppInfoModule module;

    /**
     * The constructor takes promise, module, type, while the fields are assigned in the order
     * type, promise, module.
     */
    public AppInfoPromiseRunnable(Promise promise, AppInfoModule appInfoModule, int i) {
        this.type = i;
        this.promise = promise;
        this.module = appInfoModule;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AppInfoModule.resolveWithModule(this.promise, this.module);
                return;
            // Every type except 0 reaches answerWithModule, so only 0 selects resolveWithModule.
            default:
                AppInfoModule.answerWithModule(this.promise, this.module);
                return;
        }
    }
}
