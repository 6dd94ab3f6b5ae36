/*
 * When clicked, dismisses the snackbar and then calls redirect on the activity. Both targets are
 * fixed at construction.
 */
package app.listeners;

import android.view.View;

import com.weldetra.android.baby.ui.RootActivity;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final RootActivity activity;

    public SnackbarDismissListener(Snackbar snackbar, RootActivity activity) {
        this.snackbar = snackbar;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the snackbar is closed before redirect runs.
        snackbar.dismiss();
        int i = RootActivity.DEFAULT_STATE;
        activity.redirect();
    }
}
