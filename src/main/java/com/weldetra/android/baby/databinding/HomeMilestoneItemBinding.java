/*
 * Declares the milestone row's two bindable inputs, a milestone record and the helper that turns
 * it into an image URL and a title, and exposes the image and title views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

public abstract class HomeMilestoneItemBinding extends ViewDataBinding {
    @Bindable
    public MilestoneView mMilestone;
    @Bindable
    public MilestoneHelper mHelper;
    // views
    @NonNull
    public final SimpleDraweeView image;
    @NonNull
    public final TextView title;

    /**
     * Both views come from the concrete constructor's bindings array.
     */
    public HomeMilestoneItemBinding(Object bindingComponent, View root, int localFieldCount
        , SimpleDraweeView image, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
    }
}
