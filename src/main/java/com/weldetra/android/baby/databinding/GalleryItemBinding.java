/*
 * Abstract base for the gallery item layout. It exposes the photo and title views and the two
 * bindable variables, helper and milestone, which GalleryItemBindingImpl turns into the image URL
 * and the title text.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

public abstract class GalleryItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final TextView title;

  @Bindable
  public MilestoneHelper mHelper;

  @Bindable
  public MilestoneView mMilestone;

  /**
   * Passes 0 as the count of observed local fields, so no observable objects are tracked.
   */
  public GalleryItemBinding(Object _bindingComponent, View _root, SimpleDraweeView photo, TextView title) {
    super(_bindingComponent, _root, 0);
    this.photo = photo;
    this.title = title;
  }
}
