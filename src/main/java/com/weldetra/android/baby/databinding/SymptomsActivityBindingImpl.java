/*
 * Data-binding implementation for a layout with a date picker, time picker, symptom picker and
 * save button, and no variables or expressions to evaluate. The public constructor has mapBindings
 * fill a five-slot array from the root view, with sViewIdIndexes deciding where each id goes. The
 * private constructor then casts those slots into the typed fields of SymptomsActivityBinding.
 * Binding state lives in mDirtyFlags: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class SymptomsActivityBindingImpl extends SymptomsActivityBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewIdIndexes;
    static {
        // Maps each child view id to its slot in the bindings array; slot 0 is left for the root,
        // so the ids take slots 1 to 4.
        sViewIdIndexes = new android.util.SparseIntArray();
        sViewIdIndexes.put(R.id.date, 1);
        sViewIdIndexes.put(R.id.time, 2);
        sViewIdIndexes.put(R.id.symptom_picker, 3);
        sViewIdIndexes.put(R.id.save, 4);
    }
    // non-zero while bindings are pending
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrame;

    public SymptomsActivityBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The 5 is the slot count: one root plus the four ids above. For example, R.id.save lands
        // in slot 4 and is cast to Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIdIndexes));
    }
    private SymptomsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[1]
            , (android.widget.Button) bindings[4]
            , (com.weldetra.android.baby.ui.dailyLog.SymptomPicker) bindings[3]
            , (com.weldetra.android.baby.ui.widget.MaterialTimePicker) bindings[2]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // The tag on the root frame is cleared, then setRootTag marks the given root with this
        // binding.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending; 1 is the only flag because the layout
                // has no variables.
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
        // No variables are declared, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply; clearing the flags is what makes hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
