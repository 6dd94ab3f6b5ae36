/*
 * Concrete binding for the ingredient row. The constructor maps a three-slot array, where slot 0
 * is the root FrameLayout, slot 1 the name view and slot 2 the amount view, and passes the two
 * text views to the superclass. No variables are declared. The dirty flag starts fully set,
 * invalidateAll narrows it to 0x1, and executeBindings clears it without writing to any view.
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

public class SolidAnalysisDaily1LogRecapItemIngredientItemBindingImpl extends SolidAnalysisDaily1LogRecapItemIngredientItemBinding  {

    /**
     * The name view is slot 1 and the amount view slot 2, yet the superclass takes amount first,
     * so bindings[2] precedes bindings[1] in the super call.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.amount, 2);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysisDaily1LogRecapItemIngredientItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 3 is the root slot plus the two ids above. A new id with slot 3 would need this raised
        // to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SolidAnalysisDaily1LogRecapItemIngredientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags ends at 0x1 and hasPendingBindings
        // reports true until the first executeBindings.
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
        // The layout has no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Resetting the flag ends the pass; no view holds a bound value.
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
