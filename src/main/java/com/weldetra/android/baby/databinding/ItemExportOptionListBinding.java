package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for one export option row: dividers above and below, title and subtitle texts and
 * an action button. The dividers are typed as plain View, and all references are set once and
 * non-null.
 */
public final class ItemExportOptionListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  public ItemExportOptionListBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView subtitleText, @NonNull View topDivider, @NonNull TextView titleText,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
