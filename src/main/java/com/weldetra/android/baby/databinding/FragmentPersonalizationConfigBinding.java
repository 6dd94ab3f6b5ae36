/*
 * Binds the personalization config layout, a LinearLayout root with two included sections. Each
 * section is exposed through its own binding type rather than as a bare view. bind finds each
 * section's root by id and hands it to that section's own bind, so a view missing inside a section
 * is reported by the nested call. inflate builds the tree first and then delegates to bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPersonalizationConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding for the included section with id ibaSettings. Its child views are reached through this
   * object, and its getRoot gives the included view itself.
   */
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
    return rootView;
  }

  @NonNull
  public static FragmentPersonalizationConfigBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalizationConfigBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that LayoutParams match its type. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_personalization_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalizationConfigBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with id set to the missing view's id.
    missingId: {
      id = com.weldetra.android.baby.R.id.ibaSettings;
      android.view.View ibaSettingsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibaSettingsView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for a missing view inside the section.
      // That happens before mfaSettings is looked up, so a broken first section is reported even
      // when the second is also absent.
      NewPrimeIbaSettingsItemBinding ibaSettings = NewPrimeIbaSettingsItemBinding.bind(ibaSettingsView);

      id = com.weldetra.android.baby.R.id.mfaSettings;
      android.view.View mfaSettingsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mfaSettingsView == null) {
        break missingId;
      }
      NewPrimeMfaSettingsItemBinding mfaSettings = NewPrimeMfaSettingsItemBinding.bind(mfaSettingsView);
      // The root view must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentPersonalizationConfigBinding((LinearLayout) rootView, ibaSettings, mfaSettings);
    }
    // Builds the package:id/name form of the last id tried, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
