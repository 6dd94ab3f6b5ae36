/*
 * Builds the ranking binding from an inflated root. A four-slot array comes from mapBindings: slot
 * 0 is the root FrameLayout, slot 1 the empty mask, slot 2 the chart and slot 3 the premium mask.
 * These slots are passed to the superclass, with the empty mask wrapped in its own binding. No
 * variables exist, so invalidateAll sets the dirty flag and executeBindings clears it without
 * writing to any view.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.NameXCountHistogram;

public class SolidAnalysisDaily3IngredientsRankingBindingImpl extends SolidAnalysisDaily3IngredientsRankingBinding  {

    /**
     * These slot numbers belong to this class alone. Here R.id.chart is slot 2, while the chart
     * intake binding maps the same id to slot 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyMask, 1);
        sViewsWithIds.put(R.id.chart, 2);
        sViewsWithIds.put(R.id.premiumMask, 3);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysisDaily3IngredientsRankingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 4 is the root slot plus three id slots. Adding a view with slot 4 would need this raised
        // to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SolidAnalysisDaily3IngredientsRankingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The empty-mask slot is wrapped only when a view was found; otherwise null is passed, and
        // the chart is cast to NameXCountHistogram.
        super(bindingComponent, root
            , (NameXCountHistogram) bindings[2]
            , (bindings[1] != null) ? SolidAnalysisEmptyMaskBinding.bind((View) bindings[1]) : null
            , (View) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and requests the first rebind.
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
        // No variables exist, so nothing is stored and true is returned for any id.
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
            // The only work is resetting the flag, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
