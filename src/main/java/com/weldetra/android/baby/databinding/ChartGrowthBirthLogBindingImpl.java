/*
 * Wires the birth log layout, which has no expressions of its own but embeds a
 * chart_growth_log_items layout with its own binding. Invalidation, pending-binding checks, the
 * lifecycle owner and execution are all passed on to that child binding. The parent's flags
 * therefore only record whether the parent itself needs a pass.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;

public class ChartGrowthBirthLogBindingImpl extends ChartGrowthBirthLogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 4 is the slot count. setIncludes(0, …) says that the view in slot 0 holds the
        // chart_growth_log_items include, whose binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"chart_growth_log_items"},
            new int[] {1},
            new int[] {R.layout.chart_growth_log_items});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.birth_log_birthday, 2);
        sViewsWithIds.put(R.id.ethnicity_chooser, 3);
    }

    public ChartGrowthBirthLogBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Passing sIncludes makes mapBindings put the child binding in slot 1 instead of a plain
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChartGrowthBirthLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (EditText) bindings[3]
            , (ChartGrowthLogItemsBinding) bindings[1]
            );
        // Registers this binding as the child's container before the root tag is set and the first
        // invalidation runs.
        setContainedBinding(this.growthLogItemsBinding);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, and 0x1 is set when the child reports a change.
                // The child is invalidated too, so both run on the next pass.
                mDirtyFlags = 0x2L;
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
        // A pass is pending if either this binding or the child has changes that have not been
        // executed.
        if (growthLogItemsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner as this binding.
        growthLogItemsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding. Any other id is not observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGrowthLogItems((ChartGrowthLogItemsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGrowthLogItems(ChartGrowthLogItemsBinding GrowthLogItems, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets bit 0x1, and returning true tells the caller that a rebind is needed.
            // Any other field id returns false.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first. The child then runs its own pending bindings as part of
        // this pass.
        executeBindingsOn(growthLogItemsBinding);
    }
    // dirty flags, all set until the first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
