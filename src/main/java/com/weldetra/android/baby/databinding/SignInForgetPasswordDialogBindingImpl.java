/*
 * Wires the views of the forgot-password dialog without binding any data. The constructor maps
 * five slots, the root at 0 and the email section, email, send and cancel ids at 1 to 4, and
 * passes them to the base as cancel, input, layout and send. It then clears the root's tag and
 * requests one rebind. With no variables, executeBindings only resets the dirty flag and
 * setVariable returns true for any id.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.google.android.material.textfield.TextInputLayout;

public class SignInForgetPasswordDialogBindingImpl extends SignInForgetPasswordDialogBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.email_section, 1);
        sViewsWithIds.put(R.id.email, 2);
        sViewsWithIds.put(R.id.send, 3);
        sViewsWithIds.put(R.id.cancel, 4);
    }

    public SignInForgetPasswordDialogBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // 5 is the root slot 0 plus the four ids mapped to slots 1 to 4.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private SignInForgetPasswordDialogBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Follows the base constructor's order: slot 4 (cancel) comes first and slot 3 (send)
        // last, so reordering either one breaks the casts.
        super(bindingComponent, root,
                (Button) bindings[4]
                , (EditText) bindings[2]
                , (TextInputLayout) bindings[1]
                , (Button) bindings[3]
                );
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
