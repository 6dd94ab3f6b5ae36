/*
 * Builds a legend row binding from an inflated root. mapBindings fills a three-slot array, where
 * slot 0 is the root FrameLayout, slot 1 labelColor and slot 2 labelName. Slots 1 and 2 go to the
 * superclass in that order. No variables are declared, so invalidateAll sets the dirty flag, and
 * executeBindings clears it without touching any view.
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

public class SolidAnalysisLegendItemBindingImpl extends SolidAnalysisLegendItemBinding  {

    /**
     * labelColor is slot 1 and labelName slot 2, which matches the order in which the superclass
     * constructor takes them.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelColor, 1);
        sViewsWithIds.put(R.id.labelName, 2);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysisLegendItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 3 is the root slot plus two ids. A new slot number needs this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SolidAnalysisLegendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag records this binding on it.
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
        // Only resets the flag, so hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
