/*
 * Binds a caption and an image URL to the share layout: the URL loads into the avatar through
 * FrescoBindingAdapter and the caption goes into the edit text. setCaption (id 39) and setImageUrl
 * (id 18) each set their own dirty bit and request a rebind, and executeBindings redoes only the
 * views whose bit, or the invalidate-all bit, is set. The RecyclerView and save button are exposed
 * as fields and get no bound values.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;

public class MilestoneShareBindingImpl extends MilestoneShareBinding {

    /**
     * The recycler_view and save ids are mapped to slots 3 and 4, so mapBindings finds those two
     * views by id; slots 0 to 2 come from binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.save, 4);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;

    public MilestoneShareBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * Slot order differs from the superclass parameter order: slot 2 is the edit text but is
     * passed last. Only the views found by tag have their tags cleared.
     */
    private MilestoneShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SimpleDraweeView) bindings[1]
            , (RecyclerView) bindings[3]
            , (Button) bindings[4]
            , (EditText) bindings[2]
            );
        this.avatar.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (39 == variableId) {
            setCaption((String) variable);
        }
        else if (18 == variableId) {
            setImageUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCaption(@Nullable String Caption) {
        this.mCaption = Caption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public final void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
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
        String caption = mCaption;
        String imageUrl = mImageUrl;

        // Mask 0x6 means imageUrl or invalidate-all and mask 0x5 means caption or invalidate-all,
        // so after setCaption alone (flags 0x1) the avatar is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {
            FrescoBindingAdapter.setImageUrl(this.avatar, imageUrl, 80, 80);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Any pass with bit 0x1 or 0x4 writes mCaption into the edit text, replacing whatever
            // the user typed, and a null caption is passed through as well.
            TextViewBindingAdapter.setText(this.editText, caption);
        }
    }
    // dirty flags: 0x1 caption, 0x2 imageUrl, 0x4 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
