/*
 * Concrete holder for an ingredient row. It maps four slots into bar, countView and nameView,
 * registers itself on the root FrameLayout and schedules a first bind. Pending state is one dirty
 * bit under this object's lock, and executeBindings only clears it.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class SolidAnalysis5IngredientItemBindingImpl extends SolidAnalysis5IngredientItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The name and count ids feed nameView and countView, so the id names differ from the
        // field names.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.count, 2);
        sViewsWithIds.put(R.id.bar, 3);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    public SolidAnalysis5IngredientItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: 0 root, 1 name, 2 count, 3 bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SolidAnalysis5IngredientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in reverse order: 3 to bar, 2 to countView, 1 to nameView.
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the row dirty and requests its first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-bits value with a single bit; nonzero means pending.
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

    /**
     * Returns true for any id and keeps nothing.
     */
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
        // Only the flag is reset; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
