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

  @NonNull
  public static ItemExportOptionListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportOptionListBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.item_export_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportOptionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.bottomDivider;
      View bottomDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.topDivider;
      View topDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.actionButton;
      Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      return new ItemExportOptionListBinding((LinearLayout) rootView, bottomDivider, subtitleText, topDivider, titleText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
