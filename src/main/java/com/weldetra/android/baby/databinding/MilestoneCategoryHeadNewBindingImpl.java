/*
 * Binds the title of the newer category header to its category. Assigning the category through
 * setVariable id 28 sets bit 0x2, notifies listeners and asks for a rebind; id 14 only keeps the
 * handlers. On each pass executeBindings copies category.getCategory() into the title whenever bit
 * 0x2 or the invalidate bit 0x4 is pending.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.ui.milestone.StagePage;

public class MilestoneCategoryHeadNewBindingImpl extends MilestoneCategoryHeadNewBinding  {

    public MilestoneCategoryHeadNewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A single slot with no id table is enough because the root view is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private MilestoneCategoryHeadNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[0]
            );
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id of the handlers variable, 28 that of the category variable
        if (14 == variableId) {
            // Neither a dirty bit nor a rebind follows, so assigning handlers by itself leaves the
            // title untouched.
            this.mHandlers = (StagePage.Handlers) variable;
        }
        else if (28 == variableId) {
            this.mCategory = (MilestoneConfig.DevelopmentalCategory) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap is done under the lock so that a category set during the pass raises a new
            // bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String categoryCategory = null;
        MilestoneConfig.DevelopmentalCategory category = mCategory;

        // Worked case: the constructor leaves 0x4, and setting a category then adds 0x2 to make
        // 0x6; either value shares a bit with the 0x6 mask, so the title is refreshed. With a null
        // category the title receives null and shows no text.
        if ((dirtyFlags & 0x6L) != 0) {
                if (category != null) {
                    categoryCategory = category.getCategory();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, categoryCategory);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): category
        flag 2 (0x4L): null
    flag mapping end*/
}
