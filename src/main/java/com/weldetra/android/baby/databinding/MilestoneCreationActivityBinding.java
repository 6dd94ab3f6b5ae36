/*
 * Declares the milestone creation screen's save button, photo view and name input, along with four
 * bindable values: the milestone being created, the screen's handlers, a name and a description. A
 * subclass implements the four setters that supply those values.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.ui.milestone.CreationActivity;

public abstract class MilestoneCreationActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final EditText nameInput;

  @Bindable
  public CreationActivity.CreationMileStone mMilestone;

  @Bindable
  public CreationActivity.Handlers mHandlers;

  @Bindable
  public String mName;

  @Bindable
  public String mDescription;

  public MilestoneCreationActivityBinding(Object _bindingComponent, View _root,
      Button saveButton, SimpleDraweeView photoView, EditText nameInput) {
    // Passes 5 where the other bindings here pass 0, which reserves five observable field slots in
    // the base class.
    super(_bindingComponent, _root, 5);
    this.saveButton = saveButton;
    this.photoView = photoView;
    this.nameInput = nameInput;
  }

  public abstract void setHandlers(@Nullable CreationActivity.Handlers handlers);

  public abstract void setMilestone(@Nullable CreationActivity.CreationMileStone milestone);

  public abstract void setName(@Nullable String name);

  public abstract void setDescription(@Nullable String description);
}
