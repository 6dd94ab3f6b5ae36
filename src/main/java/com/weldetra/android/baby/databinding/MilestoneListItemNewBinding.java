/*
 * Declares the bindable milestone and handlers variables and the title view for a milestone row
 * layout, watching nothing inside them.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.milestone.MilestoneWithState;
import com.weldetra.android.baby.ui.milestone.StagePage;

public abstract class MilestoneListItemNewBinding extends ViewDataBinding {
    @Bindable
    public MilestoneWithState mMilestone;
    @Bindable
    public StagePage.Handlers mHandlers;
    @NonNull
    public final TextView titleView;

    /**
     * Takes the root first and the binding component last, unlike the parent constructor it
     * forwards to.
     */
    public MilestoneListItemNewBinding(View _root, TextView titleView,
        Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
    }
}
