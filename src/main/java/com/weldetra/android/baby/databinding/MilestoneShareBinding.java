/*
 * Declares the binding for a share screen with caption and image URL variables and four views: the
 * avatar image, a RecyclerView, a save button and the caption edit text. Setting either variable
 * is left to the subclass, which tracks what changed and rebinds.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class MilestoneShareBinding extends ViewDataBinding {
  // variables
  @Bindable
  public String mCaption;
  @Bindable
  public String mImageUrl;
  // views
  @NonNull
  public final SimpleDraweeView avatar;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Button saveButton;
  @NonNull
  public final EditText editText;

  /**
   * The views are stored as given; the 0 passed to the superclass means no observable fields are
   * tracked.
   */
  public MilestoneShareBinding(Object _bindingComponent, View _root,
      SimpleDraweeView avatar, RecyclerView recyclerView, Button saveButton,
      EditText editText) {
    super(_bindingComponent, _root, 0);
    this.avatar = avatar;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.editText = editText;
  }

  public abstract void setImageUrl(@Nullable String ImageUrl);

  public abstract void setCaption(@Nullable String Caption);
}
