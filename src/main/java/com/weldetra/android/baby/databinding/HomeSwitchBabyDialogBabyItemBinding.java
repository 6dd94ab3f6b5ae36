/*
 * Holds the avatar and name views of one row in the baby-switching dialog, resolved by id into a
 * three-slot array with the row's RelativeLayout root at slot 0. It declares no variables, so its
 * only state is a dirty flag that invalidateAll sets and executeBindings clears. The dialog
 * binding drives it as an included layout, calling invalidateAll on it and running its pass.
 */
package com.weldetra.android.baby.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;

public class HomeSwitchBabyDialogBabyItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexes;

    public final SimpleDraweeView avatarView;

    private final RelativeLayout rootLayout;

    public final TextView nameView;

    private long mDirtyFlags = -1L;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.avatarView, 1);
        viewIndexes.put(R.id.nameView, 2);
    }

    public HomeSwitchBabyDialogBabyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexes);
        this.avatarView = (SimpleDraweeView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        setRootTag(root);
        // Goes through invalidateAll instead of setting the flag inline, so the first rebind is
        // requested the same way a later full refresh is.
        invalidateAll();
    }

    /**
     * The dialog binding calls this from its own constructor and its own invalidateAll, so the row
     * refreshes together with the dialog.
     */
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the constructor passes 0, so changes never mark this row
        // dirty.
        return false;
    }

}
