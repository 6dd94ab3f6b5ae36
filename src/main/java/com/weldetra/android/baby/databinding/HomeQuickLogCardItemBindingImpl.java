/*
 * Binds one quick log item row with no variables. The constructor maps seven views, hands the row
 * layout and three of the text views to the base class, clears the row's tag, stores this binding
 * on the root and schedules a binding pass. That pass only clears the dirty flag, because this
 * class writes nothing to any view.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;

public class HomeQuickLogCardItemBindingImpl extends HomeQuickLogCardItemBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 are filled by these ids and slot 0 is the root row layout, so the array has
        // 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.type, 2);
        sViewsWithIds.put(R.id.text, 3);
        sViewsWithIds.put(R.id.timerLabel, 4);
        sViewsWithIds.put(R.id.timer, 5);
        sViewsWithIds.put(R.id.indicateIcon, 6);
    }

    public HomeQuickLogCardItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private HomeQuickLogCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives slots 0, 3, 4 and 2 in that order: the root row, the text, the
        // timer label and the type views; the icon, timer and indicator icon are found but not
        // kept.
        super(bindingComponent, root
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 alone marks a full rebind, which keeps hasPendingBindings true until the
                // next pass.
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
        // With no inputs, the pass has nothing to write and only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
