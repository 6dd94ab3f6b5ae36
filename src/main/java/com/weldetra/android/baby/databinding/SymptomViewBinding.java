/*
 * Declares the symptom layout's views, an image, an overlay image and a title, plus the @Bindable
 * mSymptom variable. The Impl overrides the setter to store the value and schedule a rebind.
 * inflate and bind go through ViewDataBinding with the default DataBindingComponent, and the
 * one-argument inflate leaves the root detached.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.data.Symptom;

public abstract class SymptomViewBinding extends ViewDataBinding {
    public static final int INIT_MARKER;
    /**
     * Written by setSymptom and read by the Impl's executeBindings to pick the title's text. It
     * may be null.
     */
    @Bindable
    public Symptom mSymptom;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView overlay;
    @NonNull
    public final TextView title;

    static {
        INIT_MARKER = 0;
    }

    public SymptomViewBinding(Object _bindingComponent, View _root
        , ImageView image, ImageView overlay, TextView title
         ) {
        // The 0 reserves no observed-field slots, so the symptom is tracked only through its
        // setter.
        super(_bindingComponent, _root, 0);
        this.image = image;
        this.overlay = overlay;
        this.title = title;
    }
    /**
     * Implementations store the value and mark the binding dirty so the title is refreshed on the
     * next rebind.
     */
    public abstract void setSymptom(@Nullable Symptom Symptom);

  @NonNull
  public static SymptomViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SymptomViewBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.symptom_view, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SymptomViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SymptomViewBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.symptom_view, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SymptomViewBinding bind(@NonNull View view) {
    // The layout id tells the data binding library which binding class to build, and the cast
    // relies on that.
    return (SymptomViewBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.symptom_view);
  }
}
