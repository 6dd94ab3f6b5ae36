/*
 * Fills a pump summary row from a BabyFeedDataView. setVariable stores the feed and marks it
 * dirty. executeBindings copies the start time, pump duration and the left and right volumes into
 * four TextViews. A non-positive duration is replaced by a fixed resource string. The dirty bits
 * are read and zeroed under the object's lock, so a change made during a pass schedules another.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.storage.db.BabyFeedDataView;

public class SummaryChartPumpContentBindingImpl extends SummaryChartPumpContentBinding {

    /**
     * 0x1 flags a changed feed and 0x2 a full invalidation. The initial -1 has all bits set until
     * the constructor's invalidateAll writes 0x2.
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

    public SummaryChartPumpContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five bound views are mapped: the root layout at 0, then the time, duration, left volume
        // and right volume texts at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private SummaryChartPumpContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Runs a first pass even with no feed, which shows time 0, the no-data duration string and
        // two 0f volumes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 29 stores the feed. Every other id reports false and leaves everything as it
        // was.
        if (29 == variableId) {
            this.mFeedDataView = (BabyFeedDataView) variable;
            synchronized(this) {
                // This shares the lock with executeBindings' read-and-clear, so the bit is seen by
                // the current pass or the next one.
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
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared in one locked step before any view is touched.
            mDirtyFlags = 0;
        }
        long feedDataViewStartTimestamp = 0;
        float feedDataViewPumpLeftVolumeMl = 0f;
        float feedDataViewPumpRightVolumeMl = 0f;
        long feedDataViewPumpDurationSec = 0;
        com.weldetra.android.baby.storage.db.BabyFeedDataView feedDataView = mFeedDataView;

        // Either bit in 0x3 rebinds all four values, because they all come from the same feed.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null feed keeps every value at 0 or 0f.
            if (feedDataView != null) {
                feedDataViewPumpRightVolumeMl = feedDataView.pumpRightVolumeMl;
                feedDataViewPumpLeftVolumeMl = feedDataView.pumpLeftVolumeMl;
                feedDataViewStartTimestamp = feedDataView.startTimestamp;
                feedDataViewPumpDurationSec = feedDataView.pumpDurationSec;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Index 1 receives the start time.
            BabyApplication_MembersInjector.setSecondsToDayTime(this.mboundView1, feedDataViewStartTimestamp);
            TextView durationText = this.mboundView2;
            // A duration of 0 or below, including the 0 from a null feed, shows the
            // summary_chart_title_pump_data_nothing string instead of a formatted time.
            if (feedDataViewPumpDurationSec <= 0L) {
                durationText.setText(durationText.getContext().getString(R.string.summary_chart_title_pump_data_nothing));
            } else {
                // For example, 1800 goes through setSecondsToHourMin here.
                BabyApplication_MembersInjector.setSecondsToHourMin(durationText, feedDataViewPumpDurationSec);
            }
            // Each side's volume is formatted independently by setPumpVolumeText, so one side can
            // be 0f while the other is not.
            BabyApplication_MembersInjector.setPumpVolumeText(this.mboundView3, feedDataViewPumpLeftVolumeMl);
            BabyApplication_MembersInjector.setPumpVolumeText(this.mboundView4, feedDataViewPumpRightVolumeMl);
        }
    }
}
