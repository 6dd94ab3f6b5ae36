/*
 * Binds a GalleryActivity.Sample to the photo view. setSample, or setVariable with id 28, stores
 * the sample, marks bit 0x1 and requests a rebind; executeBindings then passes the sample's resId
 * to FrescoBindingAdapter.setImageDrawableId. The constructor calls invalidateAll, so the image is
 * set once even before any sample arrives.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.ui.milestone.GalleryActivity;

public class MilestoneSampleItemBindingImpl extends MilestoneSampleItemBinding {

    // views
    @NonNull
    public final FrameLayout rootLayout;

    public MilestoneSampleItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Passes no id map because both views are found by their binding tags: slot 0 is the root
        // FrameLayout and slot 1 the photo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private MilestoneSampleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SimpleDraweeView) bindings[1]);
        this.photo.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Any id other than 28 is reported as not handled by returning false.
        if (28 == variableId) {
            setSample((GalleryActivity.Sample) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSample(@Nullable GalleryActivity.Sample Sample) {
        this.mSample = Sample;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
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
        GalleryActivity.Sample sample = mSample;
        int sampleResId = 0;

        // Mask 0x3 covers the sample bit and invalidate-all. A null sample leaves sampleResId at
        // 0, and that 0 is still passed to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {
                if (sample != null) {
                    sampleResId = sample.resId;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            FrescoBindingAdapter.setImageDrawableId(this.photo, sampleResId);
        }
    }
    // dirty flags: 0x1 sample, 0x2 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
