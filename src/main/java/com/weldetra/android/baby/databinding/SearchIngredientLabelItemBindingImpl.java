/*
 * Binds an ingredient label item that has no variables or expressions. The constructor maps two
 * slots, the root at 0 and the R.id.label view at 1, passes them to the base as rootLayout and
 * labelText, clears the root's tag and requests a first rebind. After that, executeBindings only
 * resets the single dirty bit, setVariable accepts any id without storing it, and onFieldChange
 * reports no change.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class SearchIngredientLabelItemBindingImpl extends SearchIngredientLabelItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label, 1);
    }

    public SearchIngredientLabelItemBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // Two slots: index 0 for the root and index 1 for the view mapped from R.id.label.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private SearchIngredientLabelItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[0]
                , (TextView) bindings[1]
                );
    // rootLayout is read only after super has assigned it; clearing its tag removes the marker
    // that mapBindings used.
    this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; it gives the first pass something to clear.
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
        // Returns true for any id without storing the value.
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
