/*
 * Fills a sleep summary row from a BabyLog. setVariable stores the log and requests a rebind.
 * executeBindings derives a duration from the log's end and start timestamps and shows it next to
 * the start time. The dirty flags are read and cleared under the object's lock, so updates made
 * during a pass are picked up by a later one.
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
import com.weldetra.android.baby.storage.db.BabyLog;

public class SummaryChartSleepContentBindingImpl extends SummaryChartSleepContentBinding {

    /**
     * 0x1 marks a changed log and 0x2 a full invalidation. -1 holds every bit until invalidateAll
     * sets 0x2 in the constructor.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;

    public SummaryChartSleepContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views are mapped: the root layout at 0, the start-time text at 1 and the
        // duration text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private SummaryChartSleepContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Triggers the first pass, which binds time 0 and duration 0 when no log has been set.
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
        // The log is stored only for id 29. Other ids return false with no side effects.
        if (29 == variableId) {
            this.mBabyLog = (BabyLog) variable;
            synchronized(this) {
                // Locked so the bit cannot be cleared by executeBindings between its read and its
                // reset.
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
            // Resetting here means a log set during this pass raises the flag again.
            mDirtyFlags = 0;
        }
        long babyLogDuration = 0;
        long babyLogEndTimestamp = 0;
        long babyLogStartTimestamp = 0;
        com.weldetra.android.baby.storage.db.BabyLog babyLog = mBabyLog;

        // Either dirty bit recomputes both texts from the single log.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null log, both timestamps stay 0.
                if (babyLog != null) {
                    babyLogEndTimestamp = babyLog.getEndTimestamp();
                    babyLogStartTimestamp = babyLog.getStartTimestamp();
                }

                // The duration is end minus start, passed on unchanged. For example, start 3600
                // and end 9000 give 5400; a null log gives 0.
                babyLogDuration = babyLogEndTimestamp - babyLogStartTimestamp;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The start time goes to index 1.
            BabyApplication_MembersInjector.setSecondsToDayTime(this.mboundView1, babyLogStartTimestamp);
            // The derived duration goes to index 2.
            BabyApplication_MembersInjector.setSecondsToHourMin(this.mboundView2, babyLogDuration);
        }
    }
}
