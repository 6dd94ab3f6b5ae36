/*
 * Binds the baby-switching dialog, which is a ListView plus one included item layout whose binding
 * is kept as a child. Rebinds cascade downward: the constructor and invalidateAll also invalidate
 * the child, and executeBindings runs the child's pass after clearing its own flag.
 * hasPendingBindings reports true while either binding is dirty. The child is registered as
 * observed field 0, and a change reported on it sets dirty bit 1.
 */
package com.weldetra.android.baby.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldetra.android.baby.R;

public class HomeSwitchBabyDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;

    public final ListView babyListView;

    public final HomeSwitchBabyDialogBabyItemBinding babyItemBinding;

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Three slots: the root at 0, the included item at 1 and the list at 2; setIncludes places
        // the item layout inside the root in slot 0 and routes its binding to slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[] {"home_switch_baby_dialog_baby_item"}, new int[] {1}, new int[] {R.layout.home_switch_baby_dialog_baby_item});
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.babyListView, 2);
    }

    public HomeSwitchBabyDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one local field, which setContainedBinding fills with the included item
        // binding as field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexes);
        this.babyListView = (ListView) bindings[2];
        this.babyItemBinding = (HomeSwitchBabyDialogBabyItemBinding) bindings[1];
        // Registering the child makes it part of this binding, so its rebind requests go through
        // the dialog and its changes reach onFieldChange.
        setContainedBinding(this.babyItemBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 marks the dialog's own bindings dirty; bit 1 is left for changes reported by
            // the included item.
            mDirtyFlags = 2L;
        }
        babyItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        babyItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's check runs after the lock is released, so this binding's lock is not held
        // while the child takes its own.
        if (babyItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The child's pass runs even when this binding had nothing to do, which keeps the included
        // row current.
        executeBindingsOn(babyItemBinding);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included item binding; any other id returns false.
        switch (localFieldId) {
        case 0 :
            return onBabyItemChanged(fieldId);
        }
        return false;
    }

    // Field id 0 means any property of the included item binding changed.
    private boolean onBabyItemChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Sets bit 1 and returns true so that a rebind of the dialog is scheduled.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public static HomeSwitchBabyDialogBinding bind(View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // Only a root whose tag matches this layout's tag is accepted; otherwise a
        // RuntimeException names the tag found.
        if (!"layout/home_switch_baby_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeSwitchBabyDialogBinding(bindingComponent, view);
    }

}
