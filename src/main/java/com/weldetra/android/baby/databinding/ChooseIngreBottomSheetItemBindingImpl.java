/*
 * Creates the ingredient row binding. sViewsWithIds assigns eight view ids to indices 1 to 8,
 * mapBindings fills a nine-entry array with them plus the root at 0, and the constructor passes
 * seven of those views to the parent. The dirty-flag word is the only state: invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it, each under the object's lock.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChooseIngreBottomSheetItemBindingImpl extends ChooseIngreBottomSheetItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weldetra.android.baby.R.id.icon, 1);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.name, 2);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.deleteBtn, 3);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.addServingBtn, 4);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.amount, 5);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.unit, 6);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.hint, 7);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.dropDownArrow, 8);
    }

    public ChooseIngreBottomSheetItemBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ChooseIngreBottomSheetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not array order: index 4 is
        // addServingButton, 5 amount, 3 deleteButton, 7 hint, 1 icon, 2 name and 6 unit.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set and requests a rebind as soon as the row is built.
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
        // The variable is not kept, and any id returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: this row watches nothing, so changes always return false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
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
