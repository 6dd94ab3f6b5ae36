/*
 * Concrete growth log binding. mapBindings fills five slots: the root RelativeLayout, an inner
 * LinearLayout, the date text, the included chart binding and the save button. The chart binding
 * is linked as a child, so invalidation, pending checks, lifecycle and execution reach it too.
 * State lives in mDirtyFlags: 0x1 marks a change reported for the chart binding, 0x2 a new date,
 * and 0x4 a full invalidation. executeBindings writes the date text only for 0x2 or 0x4 and always
 * re-executes the chart binding.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;
import com.weldetra.android.trion.data.SimpleDate;

public class ActivityGrowthLogBindingImpl extends ActivityGrowthLogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits inside slot 1, the LinearLayout, and its binding goes to slot 3. Slot
        // 2, the date text, has no entry in the id table yet is still filled by mapBindings.
        sIncludes.setIncludes(1, 
            new String[] {"chart_growth_log_items"},
            new int[] {3},
            new int[] {R.layout.chart_growth_log_items});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.save, 4);
    }

    public ActivityGrowthLogBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGrowthLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (ChartGrowthLogItemsBinding) bindings[3]
            , (Button) bindings[4]
            );
        this.dateText.setTag(null);
        // Links the included chart binding to this one as its container.
        setContainedBinding(this.chartItems);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them, since a full rebind covers any
                // pending bits; the chart binding is invalidated as well.
                mDirtyFlags = 0x4L;
        }
        chartItems.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chartItems.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 9 is the bound date
        if (9 == variableId) {
            this.date = (SimpleDate) variable;
            synchronized(this) {
                // Example: setting a date leaves the flags at 0x2; executeBindings then sees 0x2 &
                // 0x6 = 0x2, which is non-zero, and rewrites the date text.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        else {
            // Any other id is rejected with false, and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chartItems.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // local field 0 is the included chart items binding
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change that arrives while bindings run
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        SimpleDate date = this.date;
        if ((dirtyFlags & 0x6L) != 0) {
            // With flags of only 0x1 from a chart change, 0x1 & 0x6 is zero, so the date text is
            // left alone and only the chart binding below runs.
            CustomBindingAdapter.bindReadableDate(this.dateText, date);
        }
        executeBindingsOn(chartItems);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
