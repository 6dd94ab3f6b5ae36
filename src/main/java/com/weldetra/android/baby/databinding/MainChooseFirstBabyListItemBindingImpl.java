/*
 * Fills in a baby list row from a Baby. setBaby, or setVariable with id 3, stores the baby, marks
 * bit 0x1 dirty and requests a rebind, while invalidateAll marks bit 0x2. When the rebind runs,
 * executeBindings takes the dirty bits under the lock and, if either is set, writes the baby's
 * first name, or its last name when the first name is empty, into the info view. Only the info
 * view's text is bound.
 */
package com.weldetra.android.baby.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.db.Baby;

public class MainChooseFirstBabyListItemBindingImpl extends MainChooseFirstBabyListItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.info, 3);
        sViewsWithIds.put(R.id.age, 4);
        sViewsWithIds.put(R.id.ownerName, 5);
    }

    public MainChooseFirstBabyListItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private MainChooseFirstBabyListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (SimpleDraweeView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        this.infoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, leaving only bit 0x2, which executeBindings treats
                // like a baby change through its 0x3 mask.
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
        // 3 is the id of the baby variable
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
            // OR keeps an invalidateAll bit that is still waiting, so one pass serves both
            // requests.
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
            // Reading and zeroing under the lock means a setBaby arriving during the pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String babyFirstName = null;
        Baby baby = mBaby;
        String babyLastName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null baby leaves both names null; TextUtils.isEmpty(null) is true, so the view
                // gets the null last name, which TextView shows as empty text.
                if (baby != null) {
                    babyFirstName = baby.getFirstName();
                    babyLastName = baby.getLastName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Show the first name, or the last name when the first name is empty
            this.infoView.setText(TextUtils.isEmpty(babyFirstName) ? babyLastName : babyFirstName);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites this with 0x2 before
     * any binding runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baby
        flag 1 (0x2L): null
    flag mapping end*/
}
