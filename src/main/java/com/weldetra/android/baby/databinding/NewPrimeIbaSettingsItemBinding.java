/*
 * Holds typed references to a settings row with a toggle switch and a title under a
 * LinearLayoutCompat root. inflate builds the row from new_prime_iba_settings_item and then calls
 * bind, which finds both children by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static NewPrimeIbaSettingsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPrimeIbaSettingsItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; the row is added
    // below only when attachToParent is true, and true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.new_prime_iba_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPrimeIbaSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // The toggle is looked up before the title, so when both are missing the message names toggle.
    missingId: {
      id = com.weldetra.android.baby.R.id.toggle;
      SwitchCompat toggle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleView;
      TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The cast needs the inflated root to be a LinearLayoutCompat, otherwise a
      // ClassCastException is thrown.
      return new NewPrimeIbaSettingsItemBinding((LinearLayoutCompat) rootView, toggle, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
