/*
 * Declares a category header whose only view is a title text, plus two bindable values: the
 * developmental category whose text the title shows and a handlers object from the stage page.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.ui.milestone.StagePage;

public abstract class MilestoneCategoryHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @Bindable
  public MilestoneConfig.DevelopmentalCategory mCategory;

  @Bindable
  public StagePage.Handlers mHandlers;

  public MilestoneCategoryHeadBinding(Object _bindingComponent, View _root,
      TextView titleView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
  }
}
