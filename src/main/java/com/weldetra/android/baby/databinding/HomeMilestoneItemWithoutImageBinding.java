/*
 * Declares the bindable inputs of a milestone row without an image (a milestone record, a category
 * and a milestone helper) plus the title view.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.milestone.CategoryHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

public abstract class HomeMilestoneItemWithoutImageBinding extends ViewDataBinding {
    @Bindable
    public MilestoneView mMilestone;
    @Bindable
    public CategoryHelper.Category mCategory;
    @Bindable
    public MilestoneHelper mHelper;
    // views
    @NonNull
    public final TextView title;

    /**
     * Only the title view is held; the three inputs start null until they are set.
     */
    public HomeMilestoneItemWithoutImageBinding(Object bindingComponent, View root, int localFieldCount
        , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
}
