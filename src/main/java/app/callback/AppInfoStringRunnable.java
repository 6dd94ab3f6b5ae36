/*
 * Defers a call on AppInfoModule that carries a string: run passes the stored module and string to
 * one of three static AppInfoModule methods chosen by the type code.
 */
package app.callback;

import com.weldetra.android.freeway.modules.AppInfoModule;

public final class AppInfoStringRunnable implements Runnable {
    public final int type;
    public final AppInfoModule module;
    public final String value;

    public AppInfoStringRunnable(AppInfoModule appInfoModule, String str, int i) {
        this.type = i;
        this.module = appInfoModule;
        this.value = str;
    }

    @Override
    public final void run() {
        // The string is read once before dispatch and goes unchanged to whichever branch runs; a
        // null value is passed on as is.
        String str = this.value;
        switch (this.type) {
            case 0:
                AppInfoModule.handleStringTask(this.module, str);
                return;
            case 1:
                AppInfoModule.processStringTask(this.module, str);
                return;
            // Types other than 0 and 1 go to applyStringTask.
            default:
                AppInfoModule.applyStringTask(this.module, str);
                return;
        }
    }
}
