/*
 * Binds a milestone, a category and a helper onto a milestone list item that has no large image.
 * Each setVariable call stores its value, sets one bit in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and writes only the views whose
 * inputs changed. The category picks the icon, the label and whether the header or the detail
 * section shows. The milestone supplies the date for two text views, and the helper turns the
 * milestone into the title for two more.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.milestone.CategoryHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

public class HomeMilestoneItemWithoutImageBindingImpl extends HomeMilestoneItemWithoutImageBinding {
    // Bits 1, 2 and 4 mark milestone, category and helper as changed; 8 forces a full rebind.
    public long dirtyFlags = -1;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final LinearLayout headerSection;
    @NonNull
    public final TextView categoryLabel;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final LinearLayout detailSection;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView subtitleText;

    public HomeMilestoneItemWithoutImageBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the inflated tree and returns nine views indexed by their layout tags;
        // index 0 is the root and index 4 is handed to the base class and used later as title.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, null));
    }

    private HomeMilestoneItemWithoutImageBindingImpl(@Nullable DataBindingComponent component, @NonNull View view,
            Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(component, view, 0, (TextView) bindings[4]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The binding tags that mapBindings matched are not needed once each view is held in a
        // field, so they are cleared.
        this.rootLayout.setTag(null);
        this.avatarImage = (SimpleDraweeView) bindings[1];
        this.avatarImage.setTag(null);
        this.headerSection = (LinearLayout) bindings[2];
        this.headerSection.setTag(null);
        this.categoryLabel = (TextView) bindings[3];
        this.categoryLabel.setTag(null);
        this.descriptionText = (TextView) bindings[5];
        this.descriptionText.setTag(null);
        this.detailSection = (LinearLayout) bindings[6];
        this.detailSection.setTag(null);
        this.detailText = (TextView) bindings[7];
        this.detailText.setTag(null);
        this.subtitleText = (TextView) bindings[8];
        this.subtitleText.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a setVariable that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MilestoneView milestone = this.mMilestone;
        CategoryHelper.Category category = this.mCategory;
        MilestoneHelper helper = this.mHelper;
        String titleText = null;
        String date;
        // Mask 0xd is milestone (1), helper (4) and full rebind (8), the inputs of the title; the
        // date uses only 9, milestone plus full. Example: with only the helper changed the flags
        // are 4, so the title is recomputed while date stays null and the date views are skipped
        // by the check at the end.
        if ((dirtyFlags & 0xdL) != 0L) {
            if ((dirtyFlags & 9L) != 0L && milestone != null) {
                date = milestone.getDateLabel();
            } else {
                date = null;
            }
            if (helper != null) {
                // Without a helper the title stays null, which clears both title views.
                titleText = helper.getMilestoneTitle(milestone);
            }
        } else {
            date = null;
        }
        // Mask 0xa is category (2) plus full rebind (8).
        long categoryDirty = dirtyFlags & 0xaL;
        int nameResId;
        int headerVisibility;
        int detailVisibility;
        int iconResId;
        if (categoryDirty != 0L) {
            if (category != null) {
                nameResId = category.titleRes;
                iconResId = category.iconRes;
            } else {
                // A null category yields resource id 0 for both label and icon.
                nameResId = 0;
                iconResId = 0;
            }
            CategoryHelper.Category unknown = CategoryHelper.Category.UNKNOWN;
            boolean isUnknown = unknown.equals(category);
            boolean isUnknownForDetail = unknown.equals(category);
            if (categoryDirty != 0L) {
                dirtyFlags |= isUnknown ? 128L : 64L;
            }
            // For UNKNOWN the header is hidden and the detail section shown. A null category is
            // not UNKNOWN, so it gets the opposite.
            headerVisibility = isUnknown ? View.GONE : View.VISIBLE;
            detailVisibility = isUnknownForDetail ? View.VISIBLE : View.GONE;
            dirtyFlags = (dirtyFlags & 0xaL) != 0L ? dirtyFlags | (isUnknownForDetail ? 32L : 16L) : dirtyFlags;
        } else {
            iconResId = 0;
            detailVisibility = 0;
            headerVisibility = 0;
            nameResId = 0;
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            BabyApplication_MembersInjector.setImageDrawableId(this.avatarImage, iconResId);
            this.headerSection.setVisibility(headerVisibility);
            this.categoryLabel.setText(nameResId);
            this.detailSection.setVisibility(detailVisibility);
        }
        if ((dirtyFlags & 9L) != 0L) {
            // The same date value goes to the description and the subtitle views.
            BabyApplication_MembersInjector.setReadableDate(this.descriptionText, date);
            BabyApplication_MembersInjector.setReadableDate(this.subtitleText, date);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // The title is written to both the detail text and the header title, so whichever
            // section the category leaves visible shows it.
            TextViewBindingAdapter.setText(this.detailText, titleText);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setVariable or invalidateAll until the next executeBindings clears the
            // flags.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of every mask in executeBindings, so overwriting the other bits here
            // loses nothing.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Variable id 29 selects the milestone, 8 the category and 35 the helper; any other id
        // returns false so the caller knows this layout has no such variable. A value of the wrong
        // type fails the cast with a ClassCastException.
        if (29 == variableId) {
            this.mMilestone = (MilestoneView) object;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(29);
            super.requestRebind();
            return true;
        }
        if (8 == variableId) {
            this.mCategory = (CategoryHelper.Category) object;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(8);
            super.requestRebind();
            return true;
        }
        if (35 == variableId) {
            this.mHelper = (MilestoneHelper) object;
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            this.notifyPropertyChanged(35);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
