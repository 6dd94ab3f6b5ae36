/*
 * Declares the binding for one group row in the share list, holding the group to show and the id
 * of the selected group; the subclass binds them to the row's views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.prime.community.bean.Group;

public abstract class MilestoneShareGroupBinding extends ViewDataBinding {
  // variables
  @Bindable
  public Group mGroup;
  @Bindable
  public long mGroupId;

  public MilestoneShareGroupBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
