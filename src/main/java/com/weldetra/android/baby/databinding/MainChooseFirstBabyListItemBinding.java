/*
 * Declares the views of a baby list row (age, avatar, info and owner name) plus a bindable Baby
 * that feeds them. A subclass supplies setBaby and the code that writes the baby into the views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.storage.db.Baby;

public abstract class MainChooseFirstBabyListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView ageView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final TextView ownerNameView;

  /**
   * Holds the last Baby handed to setBaby, and is null until one is set.
   */
  @Bindable
  public Baby mBaby;

  public MainChooseFirstBabyListItemBinding(Object _bindingComponent, View _root,
      TextView ageView, SimpleDraweeView avatarView, TextView infoView,
      TextView ownerNameView) {
    super(_bindingComponent, _root, 0);
    this.ageView = ageView;
    this.avatarView = avatarView;
    this.infoView = infoView;
    this.ownerNameView = ownerNameView;
  }

  public abstract void setBaby(@Nullable Baby baby);
}
