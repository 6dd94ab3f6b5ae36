/*
 * Binds the item_milestone_your_baby layout: a ConstraintLayout with a category icon and text, a
 * compare text, a divider, a milestone icon, a BigNumberTextView percentage and a title. inflate
 * inflates without attaching, optionally adds the root to the parent, and calls bind. bind
 * searches for the seven children in field order. It either returns a binding holding all of them
 * or throws an exception naming the first id it could not find.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;

public final class ItemMilestoneYourBabyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView compareText;

  /**
   * Declared as a plain View, so only View behaviour is available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView milestoneIcon;

  @NonNull
  public final BigNumberTextView percentage;

  @NonNull
  public final TextView titleText;

  public ItemMilestoneYourBabyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon,
      @NonNull TextView categoryText,
      @NonNull TextView compareText,
      @NonNull View divider,
      @NonNull ImageView milestoneIcon,
      @NonNull BigNumberTextView percentage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryText = categoryText;
    this.compareText = compareText;
    this.divider = divider;
    this.milestoneIcon = milestoneIcon;
    this.percentage = percentage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMilestoneYourBabyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, and attaching is done explicitly below. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_milestone_your_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMilestoneYourBabyBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so the error path knows which view was absent. Example:
    // with categoryIcon, categoryText and compareText found but divider missing, the fourth break
    // leaves id = R.id.divider.
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.compareText;
      TextView compareText = ViewBindings.findChildViewById(rootView, id);
      if (compareText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.milestoneIcon;
      ImageView milestoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (milestoneIcon == null) {
        break missingId;
      }

      id = R.id.percentage;
      // The lookup's generic return takes the local's type. A view with this id that is not a
      // BigNumberTextView throws ClassCastException here.
      BigNumberTextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All seven children are present at this point. The cast requires a ConstraintLayout root.
      return new ItemMilestoneYourBabyBinding((ConstraintLayout) rootView, categoryIcon, categoryText, compareText, divider, milestoneIcon, percentage, titleText);
    }
    // Reached only through a break. getResourceName turns id into a readable name, and the
    // NullPointerException message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
