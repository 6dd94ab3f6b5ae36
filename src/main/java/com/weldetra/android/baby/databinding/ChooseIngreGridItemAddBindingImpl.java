/*
 * Creates the grid tile binding. Four view ids map to indices 1 to 4, mapBindings fills a
 * five-entry array with the root at 0, and the constructor hands all five views to the parent. The
 * dirty flag is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings;
 * no view values are written here.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChooseIngreGridItemAddBindingImpl extends ChooseIngreGridItemAddBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weldetra.android.baby.R.id.icon, 1);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.premium_badge, 2);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.status, 3);
        sViewsWithIds.put(com.weldetra.android.baby.R.id.name, 4);
    }

    public ChooseIngreGridItemAddBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ChooseIngreGridItemAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root ConstraintLayout, which becomes rootLayout; the icon is at 1, the
        // name at 4, the premium badge at 2 and the status image at 3.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the root's tag through the field, since rootLayout and index 0 are the same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Ignores the variable and answers true for any id.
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
        // Nothing is bound to the views; the flag is only reset, so hasPendingBindings is false
        // until the next invalidateAll.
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
