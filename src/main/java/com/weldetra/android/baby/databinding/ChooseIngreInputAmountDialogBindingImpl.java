/*
 * Creates the amount dialog binding. Two view ids map to indices 1 and 2, mapBindings fills a
 * three-entry array with the root at 0, and the constructor passes the amount field and the unit
 * container to the parent. The dirty flag is set to 0x1 by invalidateAll and cleared by
 * executeBindings.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChooseIngreInputAmountDialogBindingImpl extends ChooseIngreInputAmountDialogBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weldetra.android.baby.R.id.amountInput, 1);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.unitContainer, 2);
    }

    public ChooseIngreInputAmountDialogBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ChooseIngreInputAmountDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is the amount field and 2 the unit container; the root at index 0 must be a
        // LinearLayout for the cast that follows.
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with flag 0x1 set and a rebind requested.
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
        // Returns true for any id; the variable is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; no view values are set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
