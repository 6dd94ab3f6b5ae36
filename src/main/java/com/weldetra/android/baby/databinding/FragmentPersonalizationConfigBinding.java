package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root plus two nested item bindings. Their own roots sit inside rootView.
 */
public final class FragmentPersonalizationConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NewPrimeIbaSettingsItemBinding ibaSettings;

  @NonNull
  public final NewPrimeMfaSettingsItemBinding mfaSettings;

  public FragmentPersonalizationConfigBinding(@NonNull LinearLayout rootView,
      @NonNull NewPrimeIbaSettingsItemBinding ibaSettings,
      @NonNull NewPrimeMfaSettingsItemBinding mfaSettings) {
    this.rootView = rootView;
    this.ibaSettings = ibaSettings;
    this.mfaSettings = mfaSettings;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer LinearLayout, not either nested binding's root.
    return rootView;
  }
}
