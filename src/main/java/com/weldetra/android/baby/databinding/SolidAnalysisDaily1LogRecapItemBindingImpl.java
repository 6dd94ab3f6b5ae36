/*
 * Binds the recap item layout, whose root is a ConstraintLayout, to the five child views its
 * superclass receives. The constructor maps a six-slot array through sViewsWithIds and passes
 * slots 5, 3, 4, 1 and 2 in the superclass constructor's parameter order. It then marks the
 * binding dirty. No variables are bound, so executeBindings just clears the dirty flags and leaves
 * every view as inflated.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class SolidAnalysisDaily1LogRecapItemBindingImpl extends SolidAnalysisDaily1LogRecapItemBinding  {

    /**
     * Slot numbers are indexes into the bindings array. For example, R.id.ingredientList maps to
     * 5, which is why bindings[5] is the first view handed to the superclass, cast to
     * LinearLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time, 1);
        sViewsWithIds.put(R.id.totalAmount, 2);
        sViewsWithIds.put(R.id.reactionIcon, 3);
        sViewsWithIds.put(R.id.reactionName, 4);
        sViewsWithIds.put(R.id.ingredientList, 5);
    }

    public SolidAnalysisDaily1LogRecapItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 6 is one slot for the root plus the five ids above. The count and the largest slot
        // number must change together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SolidAnalysisDaily1LogRecapItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is not kept in a field. Its tag is cleared just above, and setRootTag then
        // records this binding on it.
        setRootTag(root);
        // Runs after the field initializer set every dirty bit, leaving only 0x1 and requesting
        // the first rebind.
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
        // No variables exist in this layout, so nothing is stored and true is returned for any id.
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
            // Clearing the flag is the whole binding pass; hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
