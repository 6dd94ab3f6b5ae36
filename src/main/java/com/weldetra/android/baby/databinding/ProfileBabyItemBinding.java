/*
 * Declares the views and the bindable Baby variable of a profile list item that has an avatar and
 * a name label. The concrete subclass supplies setBaby and turns the baby into label text.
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

public abstract class ProfileBabyItemBinding extends ViewDataBinding {
  public static final int STATIC_INIT_MARKER;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameView;

  @Bindable
  public Baby mBaby;

  static {
    STATIC_INIT_MARKER = 0;
  }

  public ProfileBabyItemBinding(Object _bindingComponent, View _root,
      SimpleDraweeView avatarView, TextView nameView) {
    // The 0 is the number of observable slots tracked; only the plain mBaby variable is bound.
    super(_bindingComponent, _root, 0);
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  public abstract void setBaby(@Nullable Baby baby);
}
