/*
 * Binds a gallery tutorial row whose root holds a head view and an included sample item layout.
 * The constructor maps the views, registers the sample item binding as a child and calls
 * invalidateAll, so the first executeBindings pass runs with every flag set. Setting the sample
 * variable marks a dirty bit and requests a rebind. executeBindings then hands the sample to the
 * child binding and runs the child's pending bindings. The dirty bits are 0x1 for a change
 * reported by the child, 0x2 for a new sample and 0x4 for a full invalidation.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.milestone.GalleryActivity;

public class GalleryItemTutorialBindingImpl extends GalleryItemTutorialBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots: index 0 is the root, index 1 is the head view found by id, and
        // index 2 is the included sample item layout, whose binding is stored in that slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"milestone_sample_item"},
            new int[] {2},
            new int[] {R.layout.milestone_sample_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 1);
    }

    public GalleryItemTutorialBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GalleryItemTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MilestoneSampleItemBinding) bindings[2]
            );
        // the included head layout is bound without being kept
        if (bindings[1] != null) {
            GalleryItemHeadBinding.bind((View) bindings[1]);
        }
        // Registering the child routes its rebind requests through this binding, so both are bound
        // in the same pass.
        setContainedBinding(this.sampleItem);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This call replaces the all-ones starting value of mDirtyFlags with 0x4, the
        // full-invalidation bit, and schedules the first bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full refresh also rebinds every view of the sample
        // item.
        sampleItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings also runs the
        // child.
        if (sampleItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 28 belongs to this layout. Any other id leaves the fields untouched and
        // returns false, so the caller knows it was not consumed.
        if (28 == variableId) {
            this.mSample = (GalleryActivity.Sample) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        sampleItem.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only case handled. A change with field id 0 from it sets bit 0x1,
        // and every other combination returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeSampleItem((MilestoneSampleItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSampleItem(MilestoneSampleItemBinding SampleItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // sets its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GalleryActivity.Sample sample = mSample;
        // 0x6 covers a new sample (0x2) and a full invalidation (0x4). A change reported only by
        // the child (0x1) skips setSample; for example, flags of 0x1 give 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {
            this.sampleItem.setSample(sample);
        }
        // The child's bindings run on every pass, whatever bits were set here.
        executeBindingsOn(sampleItem);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
