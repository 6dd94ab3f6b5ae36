/*
 * Binds a SimpleDate to the title view and hosts an included chart_growth_log_items binding.
 * setVariable accepts only id 9: it stores the date, sets bit 0x2 and requests a rebind.
 * executeBindings rewrites the title through CustomBindingAdapter.bindReadableDate when the date
 * or a full invalidation is pending, then runs the child's bindings. Invalidation, pending checks
 * and the lifecycle owner are forwarded to the child.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;
import com.weldetra.android.trion.data.SimpleDate;

public class ChartGrowthLogBindingImpl extends ChartGrowthLogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots: 0 is the root holding the include, 1 is the title view, 2 is the
        // included binding and 3 is the view with R.id.logTitle.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"chart_growth_log_items"},
            new int[] {2},
            new int[] {R.layout.chart_growth_log_items});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logTitle, 3);
    }

    public ChartGrowthLogBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChartGrowthLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ChartGrowthLogItemsBinding) bindings[2]
            );
        // titleView is written by an expression, so its binding tag is cleared here, as the root's
        // is.
        this.titleView.setTag(null);
        // Registers this binding as the child's container.
        setContainedBinding(this.growthLogItemsBinding);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit, 0x2 is the date and 0x1 is a child change.
                mDirtyFlags = 0x4L;
        }
        growthLogItemsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either this binding or the child counts.
        if (growthLogItemsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        growthLogItemsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is handled, and any other returns false. The reference cast accepts
        // null, which is then passed on to bindReadableDate.
        if (9 == variableId) {
            this.mDate = (SimpleDate) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included binding.
            case 0 :
                return onChangeGrowthLogItems((ChartGrowthLogItemsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGrowthLogItems(ChartGrowthLogItemsBinding GrowthLogItems, int fieldId) {
        switch (fieldId) {
            // fieldId 0 marks the child as changed with bit 0x1, and true asks the caller to
            // schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SimpleDate date = mDate;

        // 0x6 covers the date bit and the full-invalidate bit. After setVariable(9, date) the
        // flags are 0x2, so the title is rebound. A child change alone gives 0x1 & 0x6 = 0 and
        // leaves the title as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            CustomBindingAdapter.bindReadableDate(this.titleView, date);
        }
        // The child's pending bindings run on every pass, after the title.
        executeBindingsOn(growthLogItemsBinding);
    }
    // dirty flags, all set until the first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
