/*
 * Fills a gallery card without an image from three variables: a milestone, a category and a
 * milestone helper. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings then recomputes only the views tied to the bits that are set. The bits are 0x1
 * for the milestone, 0x2 for the category, 0x4 for the helper and 0x8 for a full invalidation. The
 * category decides the icon, the category title and which of two layouts is visible. The milestone
 * and helper supply the date label and the title text.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.ui.milestone.CategoryHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;
import com.weldetra.android.trion.data.SimpleDate;

public class GalleryItemWithoutImageBindingImpl extends GalleryItemWithoutImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 9 and 10 come after the eight bound views, so mapBindings is asked for 11 slots.
        sViewsWithIds.put(R.id.head, 9);
        sViewsWithIds.put(R.id.body, 10);
    }
    @NonNull
    public final SimpleDraweeView mboundView1;
    @NonNull
    public final LinearLayout mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView startDate;
    @NonNull
    public final LinearLayout sceneLayout;
    @NonNull
    public final TextView sceneLayout0;
    @NonNull
    public final TextView sceneLayout1;

    public GalleryItemWithoutImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private GalleryItemWithoutImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[4]
            );
        CardView body = (CardView) bindings[10];
        // the included head layout is bound without being kept
        if (bindings[9] != null) {
            GalleryItemHeadBinding.bind((View) bindings[9]);
        }
        ((RelativeLayout) bindings[0]).setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.startDate = (TextView) bindings[5];
        this.startDate.setTag(null);
        this.sceneLayout = (LinearLayout) bindings[6];
        this.sceneLayout.setTag(null);
        this.sceneLayout0 = (TextView) bindings[7];
        this.sceneLayout0.setTag(null);
        this.sceneLayout1 = (TextView) bindings[8];
        this.sceneLayout1.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // This call replaces the all-ones starting value of mDirtyFlags with 0x8, so the first
        // pass binds every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 28 stores the milestone directly, while ids 8 and 33 go through setCategory and
        // setMilestoneHelper. All three follow the same sequence: set a flag, notify, request a
        // rebind.
        if (28 == variableId) {
            this.mMilestone = (MilestoneView) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else if (8 == variableId) {
            setCategory((CategoryHelper.Category) variable);
        }
        else if (33 == variableId) {
            setMilestoneHelper((MilestoneHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setCategory(@Nullable CategoryHelper.Category category) {
        this.mCategory = category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public final void setMilestoneHelper(@Nullable MilestoneHelper milestoneHelper) {
        this.mMilestoneHelper = milestoneHelper;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // sets its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MilestoneView milestone = mMilestone;
        CategoryHelper.Category category = mCategory;
        MilestoneHelper milestoneHelper = mMilestoneHelper;
        boolean categoryEqualsKeyCategoryUnknown = false;
        int categoryTitleRes = 0;
        int viewsMboundView2AndroidVisibility = 0;
        String milestoneTitle = null;
        String milestoneDateLabel = null;
        boolean categoryEqualsCategoryUnknown = false;
        int viewsSceneLayoutAndroidVisibility = 0;
        int categoryIconRes = 0;

        // 0xd means milestone, helper or full invalidation, which are the inputs of the title. The
        // date label is read only under 0x9, which means milestone or full invalidation. A null
        // helper leaves the title null, and the helper is called even when the milestone is null.
        // Example: setCategory alone leaves 0x2, which matches neither 0xd nor 0x9, so only the
        // category views change.
        if ((dirtyFlags & 0xdL) != 0) {

                if ((dirtyFlags & 0x9L) != 0 && milestone != null) {
                    milestoneDateLabel = milestone.getDateLabel();
                }
                if (milestoneHelper != null) {
                    milestoneTitle = milestoneHelper.getMilestoneTitle(milestone);
                }
        }
        // 0xa means category or full invalidation. A null category leaves both resource ids at 0.
        if ((dirtyFlags & 0xaL) != 0) {

                if (category != null) {
                    categoryTitleRes = category.titleRes;
                    categoryIconRes = category.iconRes;
                }


                // read category.equals(Category.UNKNOWN)
                categoryEqualsKeyCategoryUnknown = CategoryHelper.Category.UNKNOWN.equals(category);
                categoryEqualsCategoryUnknown = CategoryHelper.Category.UNKNOWN.equals(category);
            if((dirtyFlags & 0xaL) != 0) {
                if(categoryEqualsKeyCategoryUnknown) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(categoryEqualsCategoryUnknown) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read category.equals(Category.UNKNOWN) ? View.GONE : View.VISIBLE
                viewsMboundView2AndroidVisibility = ((categoryEqualsKeyCategoryUnknown) ? (View.GONE) : (View.VISIBLE));
                // read category.equals(Category.UNKNOWN) ? View.VISIBLE : View.GONE
                viewsSceneLayoutAndroidVisibility = ((categoryEqualsCategoryUnknown) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: with category UNKNOWN, mboundView2 is set to GONE and sceneLayout to VISIBLE.
        // Any other category gives the opposite, so exactly one of the two is shown.
        if ((dirtyFlags & 0xaL) != 0) {
            FrescoBindingAdapter.setImageDrawableId(this.mboundView1, categoryIconRes);
            this.mboundView2.setVisibility(viewsMboundView2AndroidVisibility);
            this.mboundView3.setText(categoryTitleRes);
            this.sceneLayout.setVisibility(viewsSceneLayoutAndroidVisibility);
        }
        // Both date views receive the same label. Any exception from parsing or binding it is
        // caught, so the title step below still runs.
        if ((dirtyFlags & 0x9L) != 0) {
            try {
                CustomBindingAdapter.bindReadableDate(this.startDate, SimpleDate.parse(milestoneDateLabel));
            } catch (Exception e) {
                // a date that cannot be read clears the text
                this.startDate.setText(null);
            }
            try {
                CustomBindingAdapter.bindReadableDate(this.sceneLayout1, SimpleDate.parse(milestoneDateLabel));
            } catch (Exception e) {
                // a date that cannot be read clears the text
                this.sceneLayout1.setText(null);
            }
        }
        // The same title goes to both titleText and sceneLayout0, and a category change alone
        // (0x2) touches neither.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.sceneLayout0, milestoneTitle);
            TextViewBindingAdapter.setText(this.titleText, milestoneTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
