/*
 * Keeps the invite-caregiver dialog's views in step with five variables by recording each change
 * as a bit in mDirtyFlags and applying all changes in one executeBindings pass. Setters and
 * onFieldChange only set bits and request a rebind. executeBindings takes and clears the bits
 * under the lock, computes texts and visibilities, and writes only the views whose bits are set.
 * Bits 0x1 to 0x10 stand for isNewUser, email, name, isOldUser and caregiverName, and 0x20 means
 * everything. Higher bits are added during the pass to choose which string to build. isNewUser
 * chooses between the new-user section and the content text, and isOldUser picks which content
 * message is shown.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.binding.BindableString;
import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;

public class InviteCaregiverDialogBindingImpl extends InviteCaregiverDialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.head, 9);
        sViewsWithIds.put(R.id.name_section, 10);
        sViewsWithIds.put(R.id.email_section, 11);
        sViewsWithIds.put(R.id.relationship, 12);
    }
    // Each bit marks a variable or a derived value that needs rebinding
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout newUserSection;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final RelativeLayout oldUserSection;
    @NonNull
    public final TextView step2Text;

    public InviteCaregiverDialogBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The array has 13 slots: 0 to 8 for the views this class binds and 9 to 12 for the
        // id-mapped views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private InviteCaregiverDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[4]
            , (TextInputLayout) bindings[11]
            , (EditText) bindings[3]
            , (TextInputLayout) bindings[10]
            , (NoDefaultMaterialSpinner) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to place it;
        // setRootTag then links this binding to the root view.
        this.nameInput.setTag(null);
        final RelativeLayout _root = (RelativeLayout) bindings[0];
        _root.setTag(null);
        this.newUserSection = (LinearLayout) bindings[2];
        this.newUserSection.setTag(null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        this.oldUserSection = (RelativeLayout) bindings[6];
        this.oldUserSection.setTag(null);
        this.step2Text = (TextView) bindings[8];
        this.step2Text.setTag(null);
        this.emailInput.setTag(null);
        this.step1Text.setTag(null);
        this.nextTitleText.setTag(null);
        setRootTag(root);
        // Runs last so that the first executeBindings, with only 0x20 set, writes every bound
        // view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough because every view-writing mask in executeBindings includes
                // it.
                mDirtyFlags = 32L;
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
        // These ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false, and a value of the wrong type fails the cast.
        if (2 == variableId) {
            setIsNewUser((ObservableBoolean) variable);
        }
        else if (34 == variableId) {
            setEmail((BindableString) variable);
        }
        else if (11 == variableId) {
            setName((BindableString) variable);
        }
        else if (35 == variableId) {
            setIsOldUser((ObservableBoolean) variable);
        }
        else if (4 == variableId) {
            setCaregiverName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setIsNewUser(@Nullable ObservableBoolean IsNewUser) {
        // Moves observation to the new ObservableBoolean in slot 0, so an onFieldChange call with
        // localFieldId 0 refers to it.
        updateRegistration(0, IsNewUser);
        this.mIsNewUser = IsNewUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own property listeners; super.requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public final void setCaregiverName(@Nullable String CaregiverName) {
        // There is no updateRegistration here, because a String is not observable, so only this
        // call sets 0x10.
        this.mCaregiverName = CaregiverName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public final void setEmail(@Nullable BindableString Email) {
        updateRegistration(1, Email);
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public final void setName(@Nullable BindableString Name) {
        updateRegistration(2, Name);
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public final void setIsOldUser(@Nullable ObservableBoolean IsOldUser) {
        updateRegistration(3, IsOldUser);
        this.mIsOldUser = IsOldUser;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 from a registered observable sets that object's dirty bit and returns
        // true; other field ids and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeEmail(fieldId);
            case 2 :
                return onChangeName(fieldId);
            case 3 :
                return onChangeIsOldUser(fieldId);
        }
        return false;
    }
    /**
     * Slot 1 is email: 0x2 later reaches the email input, the content text and the header text.
     */
    public final boolean onChangeEmail(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is name: 0x4 feeds only the name input and the step-one text (mask 0x24).
     */
    public final boolean onChangeName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is isOldUser: 0x8 reaches the old-user section's visibility (0x29) and the content
     * text (0x3a).
     */
    public final boolean onChangeIsOldUser(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so a setter called from another thread cannot
        // swap it in the middle of the pass.
        ObservableBoolean isNewUser = mIsNewUser;
        BindableString email = mEmail;
        BindableString name = mName;
        ObservableBoolean isOldUser = mIsOldUser;
        String caregiverName = mCaregiverName;
        boolean isNewUserValue;
        int newUserSectionVisibility;
        int contentVisibility;
        // 0x3b covers every output that depends on isNewUser; a null ObservableBoolean counts as
        // false.
        if ((dirtyFlags & 0x3bL) != 0) {
            if (isNewUser != null) {
                isNewUserValue = isNewUser.get();
            } else {
                isNewUserValue = false;
            }
            // Records the header branch: 0x80 for new users (the title string), 0x40 otherwise
            // (the next-title string, which also causes the email to be read).
            if ((dirtyFlags & 0x33L) != 0) {
                if (isNewUserValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (isNewUserValue) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }
            }
            // 0x1000 marks a user who is not new, the only case in which isOldUser decides the
            // old-user section.
            if ((dirtyFlags & 0x29L) != 0) {
                if (isNewUserValue) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                // Example: isNewUser true gives newUserSection VISIBLE and contentText GONE, and
                // false swaps the two.
                newUserSectionVisibility = isNewUserValue ? View.VISIBLE : View.GONE;
                contentVisibility = isNewUserValue ? View.GONE : View.VISIBLE;
            } else {
                // These are placeholders only; the views are written further down under the same
                // 0x21 test.
                newUserSectionVisibility = 0;
                contentVisibility = 0;
            }
        } else {
            isNewUserValue = false;
            newUserSectionVisibility = 0;
            contentVisibility = 0;
        }

        String step1String;
        if ((dirtyFlags & 0x24L) != 0) {
            String nameValue = name != null ? name.getValue() : null;
            // A null BindableString passes null as the format argument.
            step1String = step1Text.getResources().getString(R.string.invite_caregiver_new_user_step1, nameValue);
        } else {
            step1String = null;
        }

        long oldUserDirty = dirtyFlags & 0x3aL;
        boolean isOldUserValue;
        if (oldUserDirty != 0) {
            if (isOldUser != null) {
                isOldUserValue = isOldUser.get();
            } else {
                isOldUserValue = false;
            }
            // 0x8000 means isOldUser is true and 0x4000 means false; these bits select which
            // content string is built below.
            if (oldUserDirty != 0) {
                if (isOldUserValue) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            isOldUserValue = false;
        }

        String step2String = (dirtyFlags & 0x30L) != 0
                ? step2Text.getResources().getString(R.string.invite_caregiver_new_user_step2, caregiverName)
                : null;

        String emailValue;
        // The email is read here only on the not-new-user path (0x40); the 0xc000 block reads it
        // again for the content text.
        if ((dirtyFlags & 0x40L) != 0 && email != null) {
            emailValue = email.getValue();
        } else {
            emailValue = null;
        }

        boolean hideOldUserSection;
        // Only for a user who is not new: hideOldUserSection becomes the inverse of isOldUser.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (isOldUser != null) {
                isOldUserValue = isOldUser.get();
            }
            if ((dirtyFlags & 0x3aL) != 0) {
                if (isOldUserValue) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            hideOldUserSection = !isOldUserValue;
        } else {
            hideOldUserSection = false;
        }

        String titleString;
        String headerString;
        // Builds the title string from caregiverName when 0x80 is set, or the next-title string
        // from the email and caregiverName when 0x40 is set.
        if ((dirtyFlags & 0xc0L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {
                nextTitleText.getResources().getString(R.string.invite_caregiver_title, caregiverName, caregiverName);
                titleString = nextTitleText.getResources().getString(R.string.invite_caregiver_title, caregiverName, caregiverName);
            } else {
                titleString = null;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                headerString = nextTitleText.getResources().getString(R.string.invite_caregiver_next_title, emailValue, caregiverName);
            } else {
                headerString = null;
            }
        } else {
            headerString = null;
            titleString = null;
        }
        // New users get the title string, and other users keep the next-title string; without 0x33
        // the header view is not written, so the null is never applied.
        if ((dirtyFlags & 0x33L) != 0) {
            if (isNewUserValue) {
                headerString = titleString;
            }
        } else {
            headerString = null;
        }

        // Example: isNewUser true forces the section to GONE; isNewUser false gives VISIBLE when
        // isOldUser is true and GONE when it is false.
        long oldUserSectionDirty = dirtyFlags & 0x29L;
        int oldUserSectionVisibility;
        if (oldUserSectionDirty != 0) {
            if (isNewUserValue) {
                hideOldUserSection = true;
            }
            if (oldUserSectionDirty != 0) {
                dirtyFlags |= hideOldUserSection ? 0x20000L : 0x10000L;
            }
            oldUserSectionVisibility = hideOldUserSection ? View.GONE : View.VISIBLE;
        } else {
            oldUserSectionVisibility = 0;
        }

        String newUserText;
        // The email is read again here because the 0x40 read above is skipped for new users, and
        // both content strings use it.
        if ((dirtyFlags & 0xc000L) != 0) {
            if (email != null) {
                emailValue = email.getValue();
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                newUserText = contentText.getResources().getString(R.string.invite_caregiver_new_user_text, emailValue);
            } else {
                newUserText = null;
            }
        } else {
            newUserText = null;
        }
        String oldUserText = (dirtyFlags & 0x4000L) != 0
                ? contentText.getResources().getString(R.string.invite_caregiver_old_user_content, caregiverName, emailValue)
                : null;
        long contentDirty = dirtyFlags & 0x3aL;
        // When isOldUser is true the content is the new_user_text string built under 0x8000;
        // otherwise it is the old_user_content string built under 0x4000.
        String content = contentDirty != 0 ? isOldUserValue ? newUserText : oldUserText : null;

        // View writes come last, and each one is guarded by the mask its value was computed under,
        // so unchanged views are left alone.
        if ((dirtyFlags & 0x24L) != 0) {
            CustomBindingAdapter.bindText(this.nameInput, name);
            TextViewBindingAdapter.setText(this.step1Text, step1String);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.newUserSection.setVisibility(newUserSectionVisibility);
            this.contentText.setVisibility(contentVisibility);
        }
        if (contentDirty != 0) {
            TextViewBindingAdapter.setText(this.contentText, content);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.oldUserSection.setVisibility(oldUserSectionVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.step2Text, step2String);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            CustomBindingAdapter.bindText(this.emailInput, email);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            TextViewBindingAdapter.setText(this.nextTitleText, headerString);
        }
    }
}
