/*
 * An Rx error callback that turns failures into short toasts. NETWORK RetrofitExceptions show a
 * fixed connection-error string. HTTP RetrofitExceptions and ResponseCodeError are logged with
 * Timber and toast their message, or a fallback string when the message is empty. silent turns off
 * only the toasts, not the logging. Any other error is logged and rethrown wrapped in a
 * RuntimeException.
 */
package com.weldetra.android.trion.rx;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.weldetra.android.baby.R;
import com.weldetra.android.trion.exception.ResponseCodeError;

import rx.functions.Action1;

import timber.log.Timber;

public class WebFailAction implements Action1 {
  @NonNull public final Context context;
  public final boolean silent;

  public WebFailAction(@NonNull Context context) {
    this(context, false);
  }

  public WebFailAction(@NonNull Context context, boolean silent) {
    // Keeping the application context means a long-lived subscription holding this action does not
    // retain an Activity.
    this.context = context.getApplicationContext();
    this.silent = silent;
  }

  @Override
  public void call(Object o) {
    Throwable throwable = (Throwable) o;
    // Network failures are not logged, only toasted.
    if (throwable instanceof RetrofitException &&
            ((RetrofitException) throwable).kind == RetrofitException.Kind.NETWORK) {
      if (!silent) {
        Toast.makeText(context, R.string.server_connection_error, Toast.LENGTH_SHORT).show();
      }
    } else if (throwable instanceof RetrofitException &&
        ((RetrofitException) throwable).kind == RetrofitException.Kind.HTTP) {

      Timber.e(throwable, throwable.getMessage(), new Object[0]);
      String errorMessage = throwable.getMessage();

      if (!silent) {
        // For HTTP errors the message is built by RetrofitErrorMapper as code plus reason, such as
        // "500 Internal Server Error", so it is rarely empty.
        Toast.makeText(context, TextUtils.isEmpty(errorMessage) ?
            context.getString(R.string.server_internal_error) : errorMessage, Toast.LENGTH_SHORT)
            .show();
      }
    } else if (throwable instanceof ResponseCodeError) {
      ResponseCodeError error = (ResponseCodeError) throwable;
      Timber.e(error, throwable.getMessage(), new Object[0]);
      String errorMessage = error.getMessage();

      if (!silent) {
        Toast.makeText(context, TextUtils.isEmpty(errorMessage) ?
            context.getString(R.string.server_internal_error) : errorMessage, Toast.LENGTH_SHORT)
            .show();
      }
    } else {
      Timber.e(throwable, throwable.getMessage(), new Object[0]);
      // Errors of any other type are not shown to the user. They are rethrown wrapped, so they
      // reach whoever invokes this action.
      throw new RuntimeException(throwable);
    }
  }
}
