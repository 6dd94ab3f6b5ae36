/*
 * Resolves the dialog's LinearLayout root, amount field and unit spinner into a three-slot array.
 * Beyond that it only tracks the single invalidate flag. No expressions are bound, so
 * executeBindings just resets the flags, and callers work with the exposed views directly.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class PumpAmountInputDialogBindingImpl extends PumpAmountInputDialogBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Both inputs are found by id, at indices 1 and 2; index 0 is the root, reached by its
        // tag.
        sViewsWithIds.put(R.id.amount, 1);
        sViewsWithIds.put(R.id.unit, 2);
    }

    public PumpAmountInputDialogBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private PumpAmountInputDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and schedules a pass that clears them. Until that pass runs,
        // hasPendingBindings reports true.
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
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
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
