/*
 * Declares what a milestone list row binds: the milestone with its state, the row handlers and a
 * helper, plus the title view and container, leaving the rebind logic to its implementation.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.milestone.MilestoneHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneWithState;
import com.weldetra.android.baby.ui.milestone.StagePage;

public abstract class MilestoneListItemBinding extends ViewDataBinding {
    @Bindable
    public MilestoneWithState mMilestone;
    @Bindable
    public StagePage.Handlers mHandlers;
    @Bindable
    public MilestoneHelper mHelper;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final FrameLayout container;

    public MilestoneListItemBinding(Object _bindingComponent, View _root,
        TextView titleView, FrameLayout container) {
        // Zero local fields, so nothing inside these variables is watched for changes.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.container = container;
    }
}
