/*
 * Wires the views of the ingredient search screen without binding any data. The constructor maps
 * four slots, the root at 0 and the toolbar, search and recycler_view ids at 1 to 3, and passes
 * the last three to the base in the order input, toolbar, list. It then clears the root's tag and
 * requests a first rebind. With no variables, each later executeBindings only resets the single
 * dirty bit.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.baby.R;

/**
 * Binding for the ingredient search screen: the toolbar, the search input and the result list.
 */
public class SearchIngredientsActivityBindingImpl extends SearchIngredientsActivityBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public SearchIngredientsActivityBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // 4 is the root slot 0 plus the three ids mapped to slots 1 to 3.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private SearchIngredientsActivityBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The base constructor takes the input first, so slot 2 (R.id.search) comes before slot 1
        // (toolbar); swapping them fails with ClassCastException.
        super(bindingComponent, root, (EditText) bindings[2], (Toolbar) bindings[1], (RecyclerView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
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
