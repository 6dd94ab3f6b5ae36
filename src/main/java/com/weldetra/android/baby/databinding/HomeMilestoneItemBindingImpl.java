/*
 * Binds a milestone record and a MilestoneHelper to a row with an image, a title and a date.
 * Setting the milestone raises bit 0x1, setting the helper raises bit 0x2, and invalidateAll sets
 * 0x4 for a full refresh. executeBindings reads and clears these bits under the lock and updates
 * only the views whose inputs changed: image and title depend on both inputs, the date only on the
 * milestone.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

public class HomeMilestoneItemBindingImpl extends HomeMilestoneItemBinding  {

    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final TextView mboundView3;

    public HomeMilestoneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so all four views are found by their layout tags: root 0, image 1,
        // title 2, date 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private HomeMilestoneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x7 and 0x5 masks, so every view is rewritten on the
                // next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (29 == variableId) {
            this.mMilestone = (MilestoneView) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(29);
            super.requestRebind();
        }
        else {
            // 35 stores the helper; any id other than 29 or 35 returns false and changes nothing.
            if (35 != variableId) {
                return false;
            }
            this.mHelper = (MilestoneHelper) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(35);
            super.requestRebind();
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass leaves
            // its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MilestoneView milestone = mMilestone;
        MilestoneHelper helper = mHelper;
        String milestoneImageUrl = null;
        long changedFlags = 0x7L & dirtyFlags;
        String milestoneDate;
        String helperTitle;

        if (changedFlags != 0) {
            // 0x5 covers the milestone bit and the full-refresh bit, so a helper-only change skips
            // the date.
            milestoneDate = (dirtyFlags & 0x5L) != 0 && milestone != null ? milestone.getDateLabel() : null;
            // Without a helper, both the image URL and the title stay null, which clears those
            // views; the helper is called even when the milestone is null.
            if (helper != null) {
                milestoneImageUrl = helper.getImageUrl(milestone);
                helperTitle = helper.getMilestoneTitle(milestone);
            } else {
                helperTitle = null;
            }
        } else {
            helperTitle = null;
            milestoneDate = null;
        }
        if (changedFlags != 0) {
            // Example: setting only the helper gives flags 0x2. Since 0x2 & 0x7 is nonzero, the
            // image at 250 by 250 and the title are rebound, while 0x2 & 0x5 is 0, so the date
            // view is left as it was.
            BabyApplication_MembersInjector.setImageUrl(this.image, milestoneImageUrl, 250, 250);
            TextViewBindingAdapter.setText(this.title, helperTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BabyApplication_MembersInjector.setReadableDate(this.mboundView3, milestoneDate);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
