/*
 * Binds the custom_filter_item layout, a RelativeLayout root holding an icon and a label, by
 * inflating it and then looking both children up by ID. bind does all the checking: it finds each
 * child in turn, and the first missing one ends in a NullPointerException that names its ID
 * instead of producing a binding with null fields.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomFilterItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public CustomFilterItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFilterItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With no parent, no parent-derived layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFilterItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind needs. The parent still
    // supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.custom_filter_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.label;
      TextView label = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      // The root is cast, so a layout whose root isn't a RelativeLayout fails here with
      // ClassCastException.
      return new CustomFilterItemBinding((RelativeLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
