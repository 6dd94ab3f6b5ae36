/*
 * Connects the inflated chart layout to its typed view fields. The constructor asks
 * ViewDataBinding.mapBindings for a five-slot array: slot 0 is the root, and slots 1 to 4 are
 * keyed through sViewsWithIds. It hands the chart, the wrapped empty mask, the premium mask and
 * the title to the superclass, then marks itself dirty. The layout declares no variables, so
 * executeBindings only clears the flags and writes to no view.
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
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.CountXDateHistogram;

public class SolidAnalysis6CategoryIntakeChartBindingImpl extends SolidAnalysis6CategoryIntakeChartBinding  {

    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.chart maps to 3, so
     * bindings[3] is the view cast to CountXDateHistogram.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyMask, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.chart, 3);
        sViewsWithIds.put(R.id.premiumMask, 4);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysis6CategoryIntakeChartBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The 5 must be one more than the largest slot number in sViewsWithIds. Adding a view
        // means adding an entry there and raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SolidAnalysis6CategoryIntakeChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the root of the included empty-mask layout. It is wrapped in
        // SolidAnalysisEmptyMaskBinding only when found; otherwise null is passed. The arguments
        // must follow the superclass constructor's order.
        super(bindingComponent, root
            , (CountXDateHistogram) bindings[3]
            , (bindings[1] != null) ? SolidAnalysisEmptyMaskBinding.bind((View) bindings[1]) : null
            , (View) bindings[4]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit. It narrows the flags to 0x1
        // and schedules the first rebind, so hasPendingBindings reports true until executeBindings
        // runs.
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
        boolean variableSet = true;
            // With no variables in this layout, nothing is stored, and true is returned for any
            // id.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag, because there is no variable whose value could reach a
            // view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
