/*
 * Declares the binding for a sample photo item: it holds the SimpleDraweeView named photo and the
 * bound GalleryActivity.Sample, and leaves setSample to the subclass that owns the dirty flags and
 * rebinding.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.ui.milestone.GalleryActivity;

public abstract class MilestoneSampleItemBinding extends ViewDataBinding {
  // variables
  @Bindable
  public GalleryActivity.Sample mSample;
  // views
  @NonNull
  public final SimpleDraweeView photo;

  public MilestoneSampleItemBinding(Object _bindingComponent, View _root,
      SimpleDraweeView photo) {
    super(_bindingComponent, _root, 0);
    this.photo = photo;
  }

  public abstract void setSample(@Nullable GalleryActivity.Sample Sample);
}
