/*
 * Reacts to a FirebaseApp's background-state changes. When z is false, it calls d on the value
 * that app.h yields. When z is true, it only reads LOCK and null-checks the app.
 */
package firebase.init;

import com.google.firebase.FirebaseApp;

public final class BackgroundStateListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public BackgroundStateListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override
    public final void onBackgroundStateChanged(boolean z) {
        FirebaseApp firebaseApp = this.app;
        // A null app throws NullPointerException on either branch.
        if (z) {
            Object obj = FirebaseApp.LOCK;
            firebaseApp.getClass();
        } else {
            firebaseApp.h.get().d();
        }
    }
}
