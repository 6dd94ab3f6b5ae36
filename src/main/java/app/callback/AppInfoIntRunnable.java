/*
 * Defers a call into AppInfoModule: run picks one of three static AppInfoModule methods by the
 * stored type code and passes the stored module to it.
 */
package app.callback;

import com.weldetra.android.freeway.modules.AppInfoModule;

public final class AppInfoIntRunnable implements Runnable {
    public final int type;
    public final AppInfoModule module;

    public AppInfoIntRunnable(AppInfoModule appInfoModule, int i) {
        this.type = i;
        this.module = appInfoModule;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AppInfoModule.runQueuedTask(this.module);
                return;
            case 1:
                AppInfoModule.runDeferredTask(this.module);
                return;
            // Any type other than 0 or 1, including negatives, goes to runPendingTask.
            default:
                AppInfoModule.runPendingTask(this.module);
                return;
        }
    }
}
