/*
 * Concrete data binding for the temperature screen. mapBindings fills a nine-slot array from the
 * root, with sViewIdIndexes placing the eight child ids in slots 1 to 8, and the private
 * constructor casts those slots into the base class fields. Several slots are stored under field
 * names that differ from their ids, so check sViewIdIndexes before renaming anything. mDirtyFlags
 * tracks pending work: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class TemperatureActivityBindingImpl extends TemperatureActivityBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewIdIndexes;
    static {
        // Slot numbers are positions in the bindings array, not view order. The constructor below
        // reads the array by these numbers, so any change here must be matched there.
        sViewIdIndexes = new android.util.SparseIntArray();
        sViewIdIndexes.put(R.id.date, 1);
        sViewIdIndexes.put(R.id.time, 2);
        sViewIdIndexes.put(R.id.thermometer, 3);
        sViewIdIndexes.put(R.id.add_note, 4);
        sViewIdIndexes.put(R.id.addNoteButton, 5);
        sViewIdIndexes.put(R.id.addNoteChecked, 6);
        sViewIdIndexes.put(R.id.save, 7);
        sViewIdIndexes.put(R.id.noteContainer, 8);
    }
    // non-zero while bindings are pending
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public TemperatureActivityBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The 9 is one root slot plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewIdIndexes));
    }
    private TemperatureActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // How the slots map: slot 5 (addNoteButton) becomes textView, slot 6 (addNoteChecked)
        // becomes imageView, slot 8 (noteContainer) becomes composeView and slot 7 (save) becomes
        // button. A view whose class does not match its cast fails here with ClassCastException.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , (android.widget.Button) bindings[7]
            , (com.weldetra.android.baby.ui.widget.ThermometerAdvanced) bindings[3]
            , (com.weldetra.android.baby.ui.widget.MaterialTimePicker) bindings[2]
            );
        // the add_note container is expected to be a LinearLayout
        android.widget.LinearLayout addNoteLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough because there are no variables.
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
        // Every variable id is reported as set, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to apply, so clearing the flags is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
