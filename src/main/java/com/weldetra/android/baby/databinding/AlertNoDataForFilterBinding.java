/*
 * Inflates the alert_no_data_for_filter layout and binds six required children of its LinearLayout
 * root: an alert button and hint, plus a filter icon, a filterRoot view and two filter text views.
 * Only the three-argument inflate is offered, so each caller chooses the parent and whether to
 * attach, and every path goes through bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class AlertNoDataForFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View alertButton;

  @NonNull
  public final TextView alertHint;

  @NonNull
  public final ImageView filterIcon;

  /**
   * filterRoot is a child looked up by id and is distinct from the binding's root; getRoot returns
   * the LinearLayout, not this view.
   */
  @NonNull
  public final View filterRoot;

  @NonNull
  public final TextView filterSubText;

  @NonNull
  public final TextView filterText;

  public AlertNoDataForFilterBinding(@NonNull LinearLayout rootView,
      @NonNull View alertButton,
      @NonNull TextView alertHint,
      @NonNull ImageView filterIcon,
      @NonNull View filterRoot,
      @NonNull TextView filterSubText,
      @NonNull TextView filterText) {
    this.rootView = rootView;
    this.alertButton = alertButton;
    this.alertHint = alertHint;
    this.filterIcon = filterIcon;
    this.filterRoot = filterRoot;
    this.filterSubText = filterSubText;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertNoDataForFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while leaving attach false builds layout params for it without adding the
    // view; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.alert_no_data_for_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertNoDataForFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run in this order and stop at the first null, so with alertHint and
      // filterText both missing the exception names alertHint.
      id = R.id.alertButton;
      View alertButton = ViewBindings.findChildViewById(rootView, id);
      if (alertButton == null) {
        break missingId;
      }

      id = R.id.alertHint;
      TextView alertHint = ViewBindings.findChildViewById(rootView, id);
      if (alertHint == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filterRoot;
      View filterRoot = ViewBindings.findChildViewById(rootView, id);
      if (filterRoot == null) {
        break missingId;
      }

      id = R.id.filterSubText;
      TextView filterSubText = ViewBindings.findChildViewById(rootView, id);
      if (filterSubText == null) {
        break missingId;
      }

      id = R.id.filterText;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      // The constructor stores its arguments without null checks, so only this path guarantees the
      // @NonNull fields are filled.
      return new AlertNoDataForFilterBinding((LinearLayout) rootView, alertButton, alertHint, filterIcon, filterRoot, filterSubText, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
