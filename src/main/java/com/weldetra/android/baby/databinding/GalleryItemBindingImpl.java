/*
 * Fills a gallery item's photo and title from a MilestoneView and a MilestoneHelper. Setting
 * either variable sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the lock and, if any bit is set, recomputes both the image URL and the title from
 * the current pair. The constructor maps the layout's views into an array, clears their tags and
 * marks everything dirty, so the first binding pass always runs.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;
import com.squareup.pollexor.ThumborUrlBuilder;

public class GalleryItemBindingImpl extends GalleryItemBinding  {

    /**
     * Maps the view with id head to array slot 3. Slots 0 to 2 are the root, title and photo that
     * the constructor reads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 3);
    }

    public GalleryItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapViews runs before the private constructor, because the arguments to this(...) are
        // evaluated first.
        this(bindingComponent, root, mapViews(bindingComponent, root));
    }

    // Maps the layout's views; binding the included head fails if one of its views is missing
    private static Object[] mapViews(DataBindingComponent bindingComponent, View root) {
        // Four slots in total, matching indexes 0 to 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        Object head = bindings[3];
        if (head != null) {
            // The returned head binding is discarded; this call only checks that the head's views
            // exist.
            GalleryItemHeadBinding.bind((View) head);
        }
        return bindings;
    }

    private GalleryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to the photo view and slot 1 to the title, so a view of the wrong class
        // throws ClassCastException.
        super(bindingComponent, root, (SimpleDraweeView) bindings[2], (TextView) bindings[1]);
        // Clears the tags these views carried during mapping.
        this.photo.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.title.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills both views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing pending bits with the single invalidate-all
                // bit. That bit lies within the 0x7 mask, so the next pass still rebuilds both
                // views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bits left from before a pass, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 28 sets the milestone directly, while id 33 goes through setHelper; both
        // paths set a bit, notify and request a rebind.
        if (28 == variableId) {
            this.mMilestone = (MilestoneView) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else if (33 == variableId) {
            setHelper((MilestoneHelper) variable);
        }
        else {
            // Unknown variable ids are ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the helper's dirty bit 0x2 under the lock, notifies listeners of id 33 and schedules a
     * rebind.
     */
    public final void setHelper(@Nullable MilestoneHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field change callbacks never trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so a variable set during the pass
            // below schedules a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once, so the whole pass uses one consistent pair.
        MilestoneView milestone = mMilestone;
        MilestoneHelper helper = mHelper;

        String photoUrl = null;
        String helperGetMilestoneTitleMilestone = null;

        // Without a helper or milestone, both photoUrl and the title stay null, and the views below
        // are still set, to null.
        if ((dirtyFlags & 0x7L) != 0 && helper != null && milestone != null) {
            // A photo not uploaded yet (no server url) shows its local url unchanged.
            if (TextUtils.isEmpty(milestone.getUrl())) {
                photoUrl = milestone.getLocalUrl();
            } else {
                // Thumbor image URL with the WebP format filter
                ThumborUrlBuilder builder = helper.thumbor.buildImage(milestone.getUrl());
                // Square size taken from the helper's screen width.
                int size = helper.screenWidth;
                // For example, a screenWidth of 1080 requests a 1080 by 1080 image.
                builder.resize(size, size);
                // Enables Thumbor's smart cropping for the resize.
                builder.smart();
                builder.filter("format(webp)");
                photoUrl = builder.toUrl();
            }
            // The title comes from the helper for this milestone and is only computed when both
            // are present.
            helperGetMilestoneTitleMilestone = helper.getMilestoneTitle(milestone);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The image size arguments are fixed at 250 and 250, separate from the Thumbor resize
            // size.
            FrescoBindingAdapter.setImageUrl(this.photo, photoUrl, 250, 250);
            TextViewBindingAdapter.setText(this.title, helperGetMilestoneTitleMilestone);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): milestone
        flag 1 (0x2L): helper
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
