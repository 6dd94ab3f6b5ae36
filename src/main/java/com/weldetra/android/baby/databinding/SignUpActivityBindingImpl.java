/*
 * Binds the sign-up screen's layout to a UserInfo whose three BindableString fields fill three
 * text inputs. The constructor maps the layout's views into a 17-slot array, passes them to the
 * superclass and schedules a first rebind. setUserInfo and setVariable store the UserInfo and mark
 * it dirty, and onFieldChange marks one string dirty when that observable reports a change.
 * executeBindings takes and clears the dirty bits under the object lock, re-registers listeners on
 * the strings it reread and pushes each string into its view through
 * CustomBindingAdapter.bindText. mDirtyFlags is the only state these methods share, and every
 * change and rebind goes through it.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.binding.BindableString;
import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;
import com.weldetra.android.baby.ui.landing.UserInfo;

public class SignUpActivityBindingImpl extends SignUpActivityBinding  {

    /**
     * Slots 4 to 16 hold views found only by id. Slots 0 to 3 hold the root and the tagged views
     * that the constructor clears tags on.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.name_section, 5);
        sViewsWithIds.put(R.id.email_section, 6);
        sViewsWithIds.put(R.id.password_section, 7);
        sViewsWithIds.put(R.id.passwordHint, 8);
        sViewsWithIds.put(R.id.birthday_picker, 9);
        sViewsWithIds.put(R.id.gdprLayout, 10);
        sViewsWithIds.put(R.id.gdprCheckBox, 11);
        sViewsWithIds.put(R.id.gdprText, 12);
        sViewsWithIds.put(R.id.gdprCheckBox1, 13);
        sViewsWithIds.put(R.id.gdprText1, 14);
        sViewsWithIds.put(R.id.goMFALink, 15);
        sViewsWithIds.put(R.id.signUpButton, 16);
    }
    /* flag mapping
        flag 0 (0x1L): userInfo.hintText
        flag 1 (0x2L): userInfo.subtitleText
        flag 2 (0x4L): userInfo.titleText
        flag 3 (0x8L): userInfo
        flag 4 (0x10L): null
    flag mapping end*/
    public long mDirtyFlags = -1L;

    /**
     * 17 is the size of the bindings array, one past the highest slot, 16, in sViewsWithIds.
     */
    public SignUpActivityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private SignUpActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoCompleteTextView) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (EditText) bindings[1]
            , (EditText) bindings[3]
            , (TextView) bindings[8]
            , (AutoCompleteTextView) bindings[1]
            , (EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (TextView) bindings[8]
            , (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[9]
            , (android.widget.CheckBox) bindings[11]
            , (TextView) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (android.widget.Button) bindings[16]
            );
        // These tags only let mapBindings find the views. They are cleared once each view sits in
        // its slot.
        this.nameInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Leaves only the 0x10 bit set. Each branch mask in executeBindings contains that bit, so
        // the first pass reads and binds all three strings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Replaces the flags instead of OR-ing into them. 0x10 alone is enough because it is in
        // each of the masks 0x19, 0x1a and 0x1c.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        // Delegates to setVariable with 19, the only variable id that setVariable accepts.
        setVariable(19, userInfo);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the stored UserInfo untouched and returns false.
        if (19 == variableId) {
            this.userInfo = (UserInfo) variable;
            synchronized(this) {
                // Bit 0x8 marks the whole UserInfo dirty. It is in all three branch masks, so a
                // new UserInfo, or null, rereads all three strings.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is hintText,
        // 1 is subtitleText and 2 is titleText. Only a fieldId of 0 marks a slot dirty; any other
        // fieldId returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                // field id 0 means every property of the observable changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeUserInfoSubtitleText(fieldId);
            case 2 :
                return onChangeUserInfoTitleText(fieldId);
        }
        return false;
    }
    /**
     * Handles slot 1, the subtitle string. It sets bit 0x2, so only the subtitle branch and the
     * nameInput write run again.
     */
    public final boolean onChangeUserInfoSubtitleText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2, the title string, with bit 0x4, which drives the firstInput write.
     */
    public final boolean onChangeUserInfoTitleText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step keeps any change that arrives during
        // this pass. That change sets fresh bits and is bound on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = this.userInfo;
        BindableString userInfoTitleText = null;
        BindableString userInfoHintText = null;
        BindableString userInfoSubtitleText = null;

        // 0x1f covers all five flag bits. Nothing is read when none of them is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the null, userInfo and hintText bits. For example, a hintText change alone
            // gives dirtyFlags 0x1, which runs only this branch and the secondInput write below.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.hintText
                        userInfoHintText = userInfo.hintText;
                    }
                    // Moves the slot-0 listener to the current hintText, or drops it when hintText
                    // or userInfo is null, so later changes of this string reach onFieldChange.
                    updateRegistration(0, userInfoHintText);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (userInfo != null) {
                        // read userInfo.subtitleText
                        userInfoSubtitleText = userInfo.subtitleText;
                    }
                    // Slot 1 follows the subtitle string in the same way.
                    updateRegistration(1, userInfoSubtitleText);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (userInfo != null) {
                        // read userInfo.titleText
                        userInfoTitleText = userInfo.titleText;
                    }
                    // Slot 2 follows the title string in the same way.
                    updateRegistration(2, userInfoTitleText);
            }
        }
        // The subtitle goes to nameInput. When userInfo is null, bindText receives a null string.
        if ((dirtyFlags & 0x1aL) != 0) {

            CustomBindingAdapter.bindText(this.nameInput, userInfoSubtitleText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The title goes to firstInput and, below, the hint goes to secondInput; each write
            // runs only when its own mask is hit.
            CustomBindingAdapter.bindText(this.firstInput, userInfoTitleText);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            CustomBindingAdapter.bindText(this.secondInput, userInfoHintText);
        }
    }
}
