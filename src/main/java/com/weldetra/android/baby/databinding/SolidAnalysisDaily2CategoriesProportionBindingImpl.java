/*
 * Builds the proportion layout binding from an inflated root. mapBindings fills a six-slot array
 * using sViewsWithIds, and the empty-mask slot is wrapped in its own binding when present. Every
 * slot is passed to the superclass in that constructor's root-first, component-last order. With no
 * variables, the dirty flag is the only state: invalidateAll sets it and executeBindings clears
 * it.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart;
import com.google.android.flexbox.FlexboxLayout;

public class SolidAnalysisDaily2CategoriesProportionBindingImpl extends SolidAnalysisDaily2CategoriesProportionBinding  {

    /**
     * Example: R.id.legends maps to 4, so bindings[4] is cast to FlexboxLayout and passed as the
     * legends argument.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyMask, 1);
        sViewsWithIds.put(R.id.proportionChart, 2);
        sViewsWithIds.put(R.id.totalCount, 3);
        sViewsWithIds.put(R.id.legends, 4);
        sViewsWithIds.put(R.id.premiumMask, 5);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysisDaily2CategoriesProportionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 6 is the root slot plus five id slots. Raising the largest slot number needs a larger
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SolidAnalysisDaily2CategoriesProportionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindingComponent goes last here, matching this superclass's constructor. Slot 1 becomes
        // null rather than a binding if no empty-mask view was found.
        super(root
            , (View) bindings[5]
            , (TextView) bindings[3]
            , (bindings[1] != null) ? SolidAnalysisEmptyMaskBinding.bind((View) bindings[1]) : null
            , (ProportionChart) bindings[2]
            , (FlexboxLayout) bindings[4]
            , bindingComponent
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only flag 0x1 set after the initializer's all-ones value and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing in this layout is driven by a variable, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
