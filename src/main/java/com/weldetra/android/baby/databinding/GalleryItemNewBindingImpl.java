/*
 * Fills the add-new gallery item's text with a string formatted from the BabyPref's first name.
 * Setting pref sets a dirty bit and requests a rebind. executeBindings takes and clears the bits
 * under the lock and rebuilds the text when either bit is set. The constructor maps the views,
 * runs the head binding as a check and marks everything dirty, so the first pass always sets the
 * text.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.pref.BabyPref;

public class GalleryItemNewBindingImpl extends GalleryItemNewBinding  {

    /**
     * Assigns head, body and add_button to slots 2, 3 and 4. Slots 0 and 1 hold the root and the
     * text view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 2);
        sViewsWithIds.put(R.id.body, 3);
        sViewsWithIds.put(R.id.add_button, 4);
    }
    // views
    @NonNull
    public final TextView mboundView1;

    public GalleryItemNewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapViews(bindingComponent, root));
    }

    // Maps the layout's views; binding the included head fails if one of its views is missing
    private static Object[] mapViews(DataBindingComponent bindingComponent, View root) {
        // Five slots, indexes 0 to 4.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        // the add button is only type-checked here
        AddFloatingActionButton addButton = (AddFloatingActionButton) bindings[4];
        // The head binding is created only to check its views; the result is not kept.
        Object head = bindings[2];
        if (head != null) {
            GalleryItemHeadBinding.bind((View) head);
        }
        return bindings;
    }

    private GalleryItemNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the body, becomes the base class's rootLayout, not the actual root.
        super(bindingComponent, root, (FrameLayout) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Slot 1 is the text view that executeBindings fills.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with the invalidate-all bit 0x2, which lies inside the 0x3
                // mask.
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
        // Variable id 5 is the only one accepted; any other id returns false.
        if (5 == variableId) {
            this.mPref = (BabyPref) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
            // Clears the bits in the same locked step that reads them, so a later setVariable
            // schedules another pass.
            mDirtyFlags = 0;
        }
        BabyPref pref = mPref;

        String mboundView1GetResourcesStringIdStringFormatter = null;

        // The mask 0x3 covers both the pref bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {
            String firstName = null;
            if (pref != null) {
                // With a null pref, firstName stays null and is passed as null to the format
                // below.
                firstName = pref.getFirstName("");
            }
            // The first name fills the argument of the milestone_add_new_in_gallery string.
            mboundView1GetResourcesStringIdStringFormatter = mboundView1.getResources().getString(R.string.milestone_add_new_in_gallery, firstName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1GetResourcesStringIdStringFormatter);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pref
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
