/*
 * Creates the new-ingredient tile binding from a three-entry array: index 0 is the root
 * ConstraintLayout, 1 the icon and 2 the name, and only the name is passed on. The dirty flag is
 * the only state; invalidateAll sets it and executeBindings clears it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChooseIngreGridItemNewBindingImpl extends ChooseIngreGridItemNewBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weldetra.android.baby.R.id.icon, 1);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.name, 2);
    }

    public ChooseIngreGridItemNewBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ChooseIngreGridItemNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is root, name, component, matching this parent's constructor rather
        // than the component-first order used elsewhere.
        super(root
            , (android.widget.TextView) bindings[2]
            , bindingComponent
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and asks for a rebind, so the tile starts out with pending bindings.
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
        // Any id returns true, and the variable is not stored.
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
        // Only resets the flag; no view is written.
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
