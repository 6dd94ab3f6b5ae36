/*
 * Shows a long toast with the react_exception string resource on the stored context each time it
 * runs.
 */
package app.notify;

import android.content.Context;
import android.widget.Toast;

import com.weldetra.android.baby.R;

public final class ToastRunnable implements Runnable {
  public final Context context;

  public ToastRunnable(final Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    Toast.makeText(this.context, R.string.react_exception, Toast.LENGTH_LONG).show();
  }
}
