package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a settings row: its root, switch and title, all fixed at construction.
 */
public final class NewPrimeMfaSettingsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView titleView;

  public NewPrimeMfaSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat toggle, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
