/*
 * Handles exceptions raised by React Native native-module calls. Up to three JavascriptExceptions
 * that arrive within 3000 ms of each other are logged through IAppInfo, and each one triggers a
 * rebuild of the React context on the main thread. Any other exception is rethrown, wrapped in a
 * RuntimeException.
 */
package com.weldetra.android.freeway.rn;

import android.os.Handler;
import android.os.Looper;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;

public class RNExceptionHandler implements NativeModuleCallExceptionHandler {

    public final ReactInstanceManagerProvider reactInstanceManagerProvider;
    public final IAppInfo appInfo;
    public int consecutiveErrorCount = 0;
    public long lastErrorTime = 0;

    public RNExceptionHandler(ReactInstanceManagerProvider reactInstanceManagerProvider,
                              IAppInfo appInfo) {
        this.appInfo = appInfo;
        this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    }

    @Override
    public final void handleException(final Exception e) {
        long now = System.currentTimeMillis();
        // Example: errors at 0, 1000 and 2000 ms raise the count to 3, so one at 2500 ms is
        // rethrown. One at 6000 ms comes more than 3000 ms after the last handled error, so it
        // resets the count and is handled.
        if ((now - lastErrorTime) > 3000) {
            consecutiveErrorCount = 0;
        }

        if (e instanceof JavascriptException && consecutiveErrorCount < 3) {
            consecutiveErrorCount++;
            lastErrorTime = now;
            appInfo.logException(e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    ReactInstanceManager manager = reactInstanceManagerProvider.getReactInstanceManager();
                    manager.recreateReactContextInBackground();
                }
            });
        } else {
            throw new RuntimeException(e);
        }
    }
}
