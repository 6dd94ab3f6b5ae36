/*
 * Fills a welcome slide's image and two text views from a WelcomeSliderItem. setVariable stores
 * the item, sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits
 * under the object's lock and applies the item's resource ids. The constructor ends with
 * invalidateAll, so a first pass runs even when no item is set.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WelcomeSlideBindingImpl extends WelcomeSlideBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;

    public WelcomeSlideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
            );
        // mapBindings gathers the four views under root by binding position: 0 is the LinearLayout
        // root, 1 the image, and 2 and 3 the text views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the full-refresh bit 0x2, which executeBindings
                // handles like an item change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 29 is accepted; any other id returns false and changes nothing.
        if (29 == variableId) {
            this.mItem = (com.weldetra.android.baby.ui.landing.WelcomeActivity.WelcomeSliderItem) variable;
            synchronized(this) {
                // Bit 0x1 marks an item change and is ORed in so that a pending full refresh is
                // kept.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(29);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and cleared under one lock, a change made during the
            // update sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemGetBody = 0;
        com.weldetra.android.baby.ui.landing.WelcomeActivity.WelcomeSliderItem item = mItem;
        int itemGetResId = 0;
        int itemGetResDrawableId = 0;
        int itemGetTitle = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all the ids stay 0, and those zeros are applied to the views.
                if (item != null) {
                    // read item.getBody()
                    itemGetBody = item.getBody();
                    // read item.getResId()
                    itemGetResId = item.getResId();
                    // read item.getTitle()
                    itemGetTitle = item.getTitle();
                }


                // read item.getResId()
                itemGetResDrawableId = itemGetResId;
        }
        // Mask 0x3 runs the setters for either bit, for example 0x1 after setVariable or 0x2 after
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            // The image takes getResId, view 2 takes the title and view 3 the body.
            this.mboundView1.setImageResource(itemGetResDrawableId);
            this.mboundView2.setText(itemGetTitle);
            this.mboundView3.setText(itemGetBody);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
