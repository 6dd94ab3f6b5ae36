/*
 * Keeps the sign-in email and password inputs in step with the BindableString fields of a
 * UserInfo. setUserInfo and changes on either observed string only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the bits, moves the listeners to the
 * current strings and passes them to CustomBindingAdapter.bindText. Bits: 0x1 password text, 0x2
 * email text, 0x4 userInfo, 0x8 full invalidation.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.binding.BindableString;
import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;
import com.weldetra.android.baby.ui.landing.UserInfo;
import com.google.android.material.textfield.TextInputLayout;

public class SignInActivityBindingImpl extends SignInActivityBinding  {

    /**
     * The toolbar and the two sections take slots 3 to 5; slots 0 to 2, which the constructor
     * reads as root, email input and password input, are not keyed here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.email_section, 4);
        sViewsWithIds.put(R.id.password_section, 5);
    }

    public SignInActivityBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // 6 slots, indexes 0 to 5.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private SignInActivityBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 1 is emailInput,
        // slot 4 emailLayout, slot 2 passwordInput and slot 0 the root layout.
        super(bindingComponent, root
                , (AutoCompleteTextView) bindings[1]
                , (TextInputLayout) bindings[4]
                , (EditText) bindings[2]
                , (TextInputLayout) bindings[5]
                , (LinearLayout) bindings[0]
                , (Toolbar) bindings[3]
                );
    this.emailInput.setTag(null);
    this.passwordInput.setTag(null);
    this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks, 0xd and 0xe, so a full invalidation rebinds both
                // inputs.
                mDirtyFlags = 0x8L;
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
        // 19 is the userInfo variable id, the same value that setUserInfo passes to
        // notifyPropertyChanged.
        if (19 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setUserInfo(@Nullable UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            // 0x4 falls inside both 0xd and 0xe, so a new UserInfo rebinds both inputs and moves
            // both listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the password string and slot 1 the email string, matching the
        // updateRegistration calls in executeBindings; only fieldId 0 counts as a change.
        switch (localFieldId) {
            case 0 : {
                BindableString userInfoPasswordText = (BindableString) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                BindableString userInfoEmailText = (BindableString) object;
                return onChangeUserInfoEmailText(fieldId);
            }
        }
        return false;
    }
    /**
     * Bit 0x2 lies only inside mask 0xe, so an email change refreshes emailInput and leaves
     * passwordInput alone.
     */
    public final boolean onChangeUserInfoEmailText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both stay null when userInfo is null, and those nulls are still passed to bindText.
        BindableString userInfoPasswordText = null;
        BindableString userInfoEmailText = null;
        UserInfo userInfo = this.userInfo;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is password 0x1 plus userInfo 0x4 plus full 0x8. Example: a password change
            // alone gives 0x1, so this block runs and the email block under 0xe does not.
            if ((dirtyFlags & 0xdL) != 0) {
                if (userInfo != null) {
                    // read userInfo.passwordText
                    userInfoPasswordText = userInfo.passwordText;
                }
                // Registering null drops the old listener, so a replaced or cleared UserInfo no
                // longer notifies this binding.
                updateRegistration(0, userInfoPasswordText);
            }

            if ((dirtyFlags & 0xeL) != 0) {
                if (userInfo != null) {
                    // read userInfo.emailText
                    userInfoEmailText = userInfo.emailText;
                }
                updateRegistration(1, userInfoEmailText);
            }
        }
        // Each input is rebound only when its own mask matched, as in the read blocks above.
        if ((dirtyFlags & 0xeL) != 0) {
            CustomBindingAdapter.bindText(this.emailInput, userInfoEmailText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CustomBindingAdapter.bindText(this.passwordInput, userInfoPasswordText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
