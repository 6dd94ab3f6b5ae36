package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a settings row: its root, switch and title, all fixed at construction.
 */
public final class NewPrimeIbaSettingsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView titleView;

  public NewPrimeIbaSettingsItemBinding(@NonNull LinearLayoutCompat rootView,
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
