/*
 * Implements the count layout binding, which has no variables or observable fields. The
 * constructor maps nine slots, passes the two texts and the grid up, binds each reaction item view
 * that is present and clears the tags of the bound views. After that, the flag methods only track
 * the single catch-all bit, which invalidateAll sets and executeBindings clears.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class SolidAnalysis1CountBindingImpl extends SolidAnalysis1CountBinding {

    /**
     * Slots 6 to 8 are found by id. Slot 0 holds the root, slot 1 the grid and slots 2 to 5 the
     * four reaction item views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.countAverage, 7);
        sViewsWithIds.put(R.id.countTotal, 8);
    }

    public SolidAnalysis1CountBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 9 is one past the highest slot, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private SolidAnalysis1CountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (GridLayout) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // bind the included reaction item views
        Object reactionItem = bindings[2];
        // A slot is null when its view was not found. That item is then skipped instead of being
        // cast and bound.
        if (reactionItem != null) {
            SolidAnalysis1CountReactionItemBinding.bind((View) reactionItem);
        }
        Object reactionItem1 = bindings[3];
        if (reactionItem1 != null) {
            SolidAnalysis1CountReactionItemBinding.bind((View) reactionItem1);
        }
        Object reactionItem2 = bindings[4];
        if (reactionItem2 != null) {
            SolidAnalysis1CountReactionItemBinding.bind((View) reactionItem2);
        }
        Object reactionItem3 = bindings[5];
        if (reactionItem3 != null) {
            SolidAnalysis1CountReactionItemBinding.bind((View) reactionItem3);
        }
        this.gridLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, so invalidating just sets that bit.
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
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no slots are reserved and updateRegistration is never called, so no field
        // change can be reported here.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag, since this layout has no expressions to bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
