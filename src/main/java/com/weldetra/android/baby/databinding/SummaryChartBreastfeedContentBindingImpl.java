/*
 * Fills a breastfeed summary row from a BabyFeedDataView. Setting the feed through setVariable
 * marks a dirty bit and requests a rebind. executeBindings then copies the start time, the left
 * and right times and their sum into four TextViews through the BabyApplication_MembersInjector
 * helpers. The flags are swapped to zero under the object's lock, so a change made during a pass
 * leaves the binding dirty for the next one.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.storage.db.BabyFeedDataView;

public class SummaryChartBreastfeedContentBindingImpl extends SummaryChartBreastfeedContentBinding {

    /**
     * 0x1 means the feed changed and 0x2 means everything is invalid. The initial -1 sets all bits
     * until the constructor's invalidateAll stores 0x2.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;

    public SummaryChartBreastfeedContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five bound views are collected: index 0 is the root layout, and 1 to 4 are the text
        // views that the private constructor casts in order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private SummaryChartBreastfeedContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the four texts are set even if no feed is supplied, using
        // zero for every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 check in executeBindings, so no other bits need to be kept.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is handled. Other ids return false and leave the stored feed and
        // flags untouched.
        if (29 == variableId) {
            this.mFeedDataView = (BabyFeedDataView) variable;
            synchronized(this) {
                // Taking the lock pairs this write with the read-and-clear in executeBindings, so
                // a concurrent pass cannot wipe the bit unseen.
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
            // Flags are snapshotted and reset together. Anything that sets a bit afterwards causes
            // another pass instead of being folded into this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long feedDataViewBreastRightTime = 0;
        long feedDataViewBreastLeftTime = 0;
        long feedDataViewStartTimestamp = 0;
        long feedDataViewTotalBreastTime = 0;
        com.weldetra.android.baby.storage.db.BabyFeedDataView feedDataView = mFeedDataView;

        // Either dirty bit rebinds all four views, because they all depend on the single feed
        // variable.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null feed, the three values stay 0.
                if (feedDataView != null) {
                    feedDataViewBreastRightTime = feedDataView.breastRightTime;
                    feedDataViewBreastLeftTime = feedDataView.breastLeftTime;
                    feedDataViewStartTimestamp = feedDataView.startTimestamp;
                }

                // The total is always the sum of the two sides, and 0 for a null feed. For
                // example, left 300 and right 420 give 720, which goes to the third text view.
                feedDataViewTotalBreastTime = (feedDataViewBreastRightTime) + (feedDataViewBreastLeftTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Index 1 gets the start time through setSecondsToDayTime.
            BabyApplication_MembersInjector.setSecondsToDayTime(this.mboundView1, feedDataViewStartTimestamp);
            // Index 2 shows the left-side time.
            BabyApplication_MembersInjector.setSecondsToHourMin(this.mboundView2, feedDataViewBreastLeftTime);
            // Index 3 shows the combined total rather than either side.
            BabyApplication_MembersInjector.setSecondsToHourMin(this.mboundView3, feedDataViewTotalBreastTime);
            // Index 4 shows the right-side time.
            BabyApplication_MembersInjector.setSecondsToHourMin(this.mboundView4, feedDataViewBreastRightTime);
        }
    }
}
