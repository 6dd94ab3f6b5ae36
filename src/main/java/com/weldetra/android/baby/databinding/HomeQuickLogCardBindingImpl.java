/*
 * Binds the quick log card with no variables: the constructor finds the view-more button and the
 * summary frame by id, passes the summary frame to the base class as its container, and schedules
 * one binding pass. Because nothing is bound, that pass only clears the dirty flag.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;

public class HomeQuickLogCardBindingImpl extends HomeQuickLogCardBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root card, so three slots cover the root and these two ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewMoreBtn, 1);
        sViewsWithIds.put(R.id.summary, 2);
    }

    public HomeQuickLogCardBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private HomeQuickLogCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view with id summary, in slot 2, becomes the base class's container field.
        super(bindingComponent, root
            , (FrameLayout) bindings[2]
            );
        ((CardView) bindings[0]).setTag(null);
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so a pass only clears the pending flag, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Replaced by 0x1 in the constructor and zeroed by the first executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
