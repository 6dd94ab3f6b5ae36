package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of a grid cell. The root ConstraintLayout itself is exposed as rootLayout, and arguments
 * are matched by position.
 */
public abstract class ChooseIngreGridItemAddBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final ImageView status;

  public ChooseIngreGridItemAddBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, SimpleDraweeView icon, TextView name,
      ImageView premiumBadge, ImageView status) {
    // No observable fields.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.name = name;
    this.premiumBadge = premiumBadge;
    this.status = status;
  }
}
