/*
 * Holds typed references to the eleven child views of an export-option list item under a
 * LinearLayout root. inflate builds the view tree and passes it to bind, which checks each id in
 * turn and constructs the holder only when all eleven views are present. Otherwise bind throws
 * with the resource name of the first missing id. The title, desc, viewSampleButton, checkIcon,
 * premiumBadge and divider lookups end in the same exception as the others, so a layout that lacks
 * any one of them cannot be bound.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExportOptionListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleText;

  /**
   * Held as a Button; bind's generic lookup casts whatever view has this id, so a view of another
   * type fails at that assignment.
   */
  @NonNull
  public final Button actionButton;
  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView desc;

  @NonNull
  public final android.widget.TextView viewSampleButton;

  /**
   * Like the two dividers above, this is a plain View with no narrower type.
   */
  @NonNull
  public final android.view.View checkIcon;

  @NonNull
  public final android.view.View premiumBadge;

  @NonNull
  public final android.view.View divider;


  /**
   * The order of assignments in the body does not matter; each parameter goes to the field with
   * the same name.
   */
  public ItemExportOptionListBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView subtitleText, @NonNull View topDivider, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull android.widget.TextView title, @NonNull android.widget.TextView desc, @NonNull android.widget.TextView viewSampleButton, @NonNull android.view.View checkIcon, @NonNull android.view.View premiumBadge, @NonNull android.view.View divider) {
    this.title = title;
    this.desc = desc;
    this.viewSampleButton = viewSampleButton;
    this.checkIcon = checkIcon;
    this.premiumBadge = premiumBadge;
    this.divider = divider;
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
    // Inflates with no parent for layout params and does not attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportOptionListBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attachToParent true adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.item_export_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportOptionListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order below; id is updated before each lookup, so the exception names the
    // first view that was not found.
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
      // The six lookups from here use the same labelled-break pattern, and a null among them also
      // ends in the exception below.
      id = com.weldetra.android.baby.R.id.title;
      android.widget.TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.desc;
      android.widget.TextView desc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.viewSampleButton;
      android.widget.TextView viewSampleButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewSampleButton == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.checkIcon;
      android.view.View checkIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.premiumBadge;
      android.view.View premiumBadge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.divider;
      android.view.View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Reached only when all eleven views were found; the cast needs a LinearLayout root.
      return new ItemExportOptionListBinding((LinearLayout) rootView, bottomDivider, subtitleText, topDivider, titleText, actionButton, title, desc, viewSampleButton, checkIcon, premiumBadge, divider);
    }
    // getResourceName gives the readable id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
