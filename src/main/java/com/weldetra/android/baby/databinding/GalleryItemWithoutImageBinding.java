/*
 * Declares the milestone, category and milestone helper variables and the title text view of a
 * gallery item without an image; subclasses supply the binding logic.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.milestone.CategoryHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

public abstract class GalleryItemWithoutImageBinding extends ViewDataBinding {
  @Bindable
  public MilestoneView mMilestone;

  @Bindable
  public CategoryHelper.Category mCategory;

  @Bindable
  public MilestoneHelper mMilestoneHelper;

  @NonNull
  public final TextView titleText;

  public GalleryItemWithoutImageBinding(Object bindingComponent, View root, TextView titleText) {
    // The 0 passed up means this binding observes no local fields.
    super(bindingComponent, root, 0);
    this.titleText = titleText;
  }
}
