/*
 * Binds the item_milestone_glow_baby layout: a ConstraintLayout holding a category icon and text,
 * a title, a BigNumberTextView percentage and a PercentageRing. inflate creates the tree, attaches
 * it when asked and passes it to bind. bind looks up the five children by id in order and either
 * builds the binding or throws, naming the first absent one.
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
import com.weldetra.android.baby.ui.widget.PercentageRing;

public final class ItemMilestoneGlowBabyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon2;

  @NonNull
  public final TextView categoryText2;

  @NonNull
  public final BigNumberTextView percentage2;

  @NonNull
  public final PercentageRing percentageRing;

  @NonNull
  public final TextView titleText2;

  public ItemMilestoneGlowBabyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon2,
      @NonNull TextView categoryText2,
      @NonNull BigNumberTextView percentage2,
      @NonNull PercentageRing percentageRing,
      @NonNull TextView titleText2) {
    this.rootView = rootView;
    this.categoryIcon2 = categoryIcon2;
    this.categoryText2 = categoryText2;
    this.percentage2 = percentage2;
    this.percentageRing = percentageRing;
    this.titleText2 = titleText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMilestoneGlowBabyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_milestone_glow_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMilestoneGlowBabyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the id of the missing view. Example: if the
    // first three views exist but percentageRing does not, id is R.id.percentageRing when control
    // leaves the block.
    missingId: {
      id = R.id.categoryIcon2;
      ImageView categoryIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon2 == null) {
        break missingId;
      }

      id = R.id.categoryText2;
      TextView categoryText2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryText2 == null) {
        break missingId;
      }

      id = R.id.percentage2;
      BigNumberTextView percentage2 = ViewBindings.findChildViewById(rootView, id);
      if (percentage2 == null) {
        break missingId;
      }

      id = R.id.percentageRing;
      // The generic lookup returns the local's declared type. A view with this id of another class
      // throws ClassCastException on assignment.
      PercentageRing percentageRing = ViewBindings.findChildViewById(rootView, id);
      if (percentageRing == null) {
        break missingId;
      }

      id = R.id.titleText2;
      TextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ItemMilestoneGlowBabyBinding((ConstraintLayout) rootView, categoryIcon2, categoryText2, percentage2, percentageRing, titleText2);
    }
    // Reached only after a break; the numeric id becomes a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
