/*
 * Abstract base for the gallery tutorial item. It exposes the included sample item through its own
 * MilestoneSampleItemBinding and holds a bindable GalleryActivity.Sample.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.milestone.GalleryActivity;

public abstract class GalleryItemTutorialBinding extends ViewDataBinding {
  @NonNull
  public final MilestoneSampleItemBinding sampleItem;

  @Bindable
  public GalleryActivity.Sample mSample;

  public GalleryItemTutorialBinding(Object _bindingComponent, View _root,
      MilestoneSampleItemBinding sampleItem) {
    // Passes 1 as the count of observed local fields, unlike the sibling bases that pass 0.
    super(_bindingComponent, _root, 1);
    this.sampleItem = sampleItem;
  }
}
