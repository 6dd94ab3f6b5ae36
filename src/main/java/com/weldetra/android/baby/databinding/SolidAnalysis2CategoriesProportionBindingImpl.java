/*
 * Concrete holder for the categories-proportion layout. The constructor maps tagged views into a
 * six-slot array, passes them to the parent fields and schedules a first bind. Binding state is a
 * single dirty bit guarded by this object's lock. executeBindings only clears that bit and touches
 * no view.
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

public class SolidAnalysis2CategoriesProportionBindingImpl extends SolidAnalysis2CategoriesProportionBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so these start
        // at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyMask, 1);
        sViewsWithIds.put(R.id.chart, 2);
        sViewsWithIds.put(R.id.totalCount, 3);
        sViewsWithIds.put(R.id.legends, 4);
        sViewsWithIds.put(R.id.premiumMask, 5);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x1. Any
     * nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysis2CategoriesProportionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Fills six slots: 0 for the root FrameLayout and 1 to 5 from sViewsWithIds. No included
        // layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SolidAnalysis2CategoriesProportionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The empty-mask view is wrapped in its own binding when present; if the slot is null, the
        // field is null.
        super(root
            , (View) bindings[5]
            , (TextView) bindings[3]
            , bindings[1] != null ? SolidAnalysisEmptyMaskBinding.bind((View) bindings[1]) : null
            , (ProportionChart) bindings[2]
            , (FlexboxLayout) bindings[4]
            , bindingComponent
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later lookup of that view returns the same holder.
        setRootTag(root);
        // Marks the holder dirty and requests a rebind, so executeBindings runs for the first
        // frame.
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

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag under the lock makes hasPendingBindings report false afterwards.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
