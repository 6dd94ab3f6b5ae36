/*
 * Fills the profile item's name label from a Baby. setBaby stores the value, sets a dirty bit and
 * asks for a rebind. On the next pass, executeBindings takes and clears the bits under the lock.
 * If a new baby or a full invalidation is pending, it formats the first name into the label.
 * Nothing is bound to the avatar; it is only exposed as a view.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.db.Baby;

public class ProfileBabyItemBindingImpl extends ProfileBabyItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the avatar is found by id, at index 2. The root at index 0 and the name label at
        // index 1 are reached through their layout tags, which is why mapBindings is asked for 3
        // slots.
        sViewsWithIds.put(R.id.avatar, 2);
    }

    public ProfileBabyItemBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ProfileBabyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing these tags removes the layout's binding markers once the views are captured.
        this.nameView.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit. It narrows the flags to the single
        // invalidate bit 0x2, so the first pass still writes the label.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 3 is the id of this layout's baby variable. Any other id returns false so the caller
        // knows it was not taken.
        if (3 == variableId) {
            setBaby((Baby) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setBaby(@Nullable Baby Baby) {
        this.mBaby = Baby;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String babyBabyGetFirstName = null;
        com.weldetra.android.baby.storage.db.Baby baby = mBaby;

        // 0x3 covers a new baby (0x1) and invalidateAll (0x2). Example: setBaby(b) leaves the
        // flags at 0x1; executeBindings copies 0x1 and resets the field to 0, and because 0x1 &
        // 0x3 is non-zero it reads b's first name and formats it.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null baby the first name stays null but is still passed as the format
                // argument, so the label is rewritten rather than left as it was.
                if (baby != null) {
                    // read baby.firstName
                    babyBabyGetFirstName = baby.getFirstName();
                }


                // fill the first name into the profile label
                babyBabyGetFirstName = nameView.getResources().getString(R.string.profile_baby_, babyBabyGetFirstName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, babyBabyGetFirstName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baby
        flag 1 (0x2L): null
    flag mapping end*/
}
