/*
 * Abstract base for the gallery's add-new item. It exposes the body FrameLayout as rootLayout and
 * holds the bindable BabyPref from which GalleryItemNewBindingImpl reads the first name.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.storage.pref.BabyPref;

public abstract class GalleryItemNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @Bindable
  public BabyPref mPref;

  /**
   * Passes 0 observed local fields, so only setVariable triggers rebinds.
   */
  public GalleryItemNewBinding(Object _bindingComponent, View _root, FrameLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
