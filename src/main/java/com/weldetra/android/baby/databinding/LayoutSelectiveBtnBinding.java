package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a selectable button layout: a RelativeLayout root, a nested button container,
 * an icon container, and label and value texts. All are non-null and fixed after construction.
 */
public final class LayoutSelectiveBtnBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final TextView valueText;

  public LayoutSelectiveBtnBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelText,
      @NonNull RelativeLayout buttonContainer, @NonNull LinearLayout iconContainer,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.buttonContainer = buttonContainer;
    this.iconContainer = iconContainer;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
