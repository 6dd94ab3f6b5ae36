/*
 * Holds typed references to the account-hold screen: a RelativeLayout root, a message text, a
 * title bar and a title text. There is no inflate or bind here, so instances come only from this
 * constructor.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityIapAccountHoldBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView messageText;

  /**
   * Declared as a plain View, so the title bar may be any view type.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Only the root, message text, title bar and title text are stored in fields.
   */
  public ActivityIapAccountHoldBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView messageText,
      @NonNull Button retryPaymentButton, @NonNull View titleBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
