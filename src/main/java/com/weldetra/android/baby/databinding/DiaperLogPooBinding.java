/*
 * Declares the view fields for the poo details section: a color picker, a texture picker and an
 * image preview.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.PooColorPicker;
import com.weldetra.android.baby.ui.dailyLog.PooTexturePicker;

public abstract class DiaperLogPooBinding extends ViewDataBinding {
  @NonNull
  public final PooColorPicker colorPicker;

  @NonNull
  public final PooTexturePicker texturePicker;

  @NonNull
  public final ImageView preview;

  public DiaperLogPooBinding(Object _bindingComponent, View _root,
      PooColorPicker colorPicker, PooTexturePicker texturePicker, ImageView preview) {
    // The 0 means no local fields are tracked, so field changes never reach this binding.
    super(_bindingComponent, _root, 0);
    this.colorPicker = colorPicker;
    this.texturePicker = texturePicker;
    this.preview = preview;
  }
}
