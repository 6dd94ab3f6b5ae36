/*
 * Binds startMillis, endMillis and averageAmount to three text views that have no ids. setVariable
 * and the two setters store a value, set its dirty bit and request a rebind. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose bits are set. Bit
 * 0x40, set by invalidateAll, makes all three views update.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.ui.binding.CustomBindingAdapter;

public class ChartDailyLogSummaryBindingImpl extends ChartDailyLogSummaryBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The four named text views take slots 4 to 7. Slots 1 to 3 are the expression-bound views
        // without ids, and slot 0 is the root, which gives 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottle_text, 4);
        sViewsWithIds.put(R.id.poo_text, 5);
        sViewsWithIds.put(R.id.pee_text, 6);
        sViewsWithIds.put(R.id.solid_text, 7);
    }
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;

    public ChartDailyLogSummaryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ChartDailyLogSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // These three views have no ids and are kept as fields because the expressions in
        // executeBindings write to them. Their binding tags are cleared after lookup.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidate bit. Each field has its own bit: 0x2 for the start,
                // 0x10 for the average and 0x20 for the end. Every mask in executeBindings
                // includes 0x40.
                mDirtyFlags = 0x40L;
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
        // Each recognised id returns true. An unknown id falls through to the else branch and
        // returns false.
        if (36 == variableId) {
            BabyLog log = (BabyLog) variable;
        }
        else if (7 == variableId) {
            // This is an unboxing cast, so a null, or a boxed value that is not a Long, throws
            // here. The branch sets the field directly and then takes the same bit, notify and
            // rebind steps that the setters take.
            this.mStartMillis = (long) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else if (47 == variableId) {
            BabyLog log = (BabyLog) variable;
        }
        else if (31 == variableId) {
            BabyLog log = (BabyLog) variable;
        }
        else if (40 == variableId) {
            // This is an unboxing cast, so the value must be a Float, not a Double or null.
            setAverageAmount((float) variable);
        }
        else if (44 == variableId) {
            setEndMillis((long) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 marks the average as changed. notifyPropertyChanged(40) informs listeners of
     * property 40, and requestRebind schedules executeBindings.
     */
    public final void setAverageAmount(float AverageAmount) {
        this.mAverageAmount = AverageAmount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Takes the same steps as setAverageAmount, using bit 0x20 and property 44.
     */
    public final void setEndMillis(long EndMillis) {
        this.mEndMillis = EndMillis;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and reset inside the lock, so a change made while the views update
        // sets a fresh bit and is picked up by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long startMillis = mStartMillis;
        float averageAmount = mAverageAmount;
        long endMillis = mEndMillis;
        // Each mask pairs a field's bit with 0x40. For example, after setEndMillis alone
        // dirtyFlags is 0x20, so 0x60 matches and only the end-time view is rewritten, while 0x42
        // and 0x50 both give 0.
        long dirtyFlagsAverageAmount = dirtyFlags & 0x50L;
        long dirtyFlagsEndMillis = dirtyFlags & 0x60L;

        if ((dirtyFlags & 0x42L) != 0) {
            CustomBindingAdapter.bindSecondToHourMin(this.mboundView1, startMillis);
        }
        if (dirtyFlagsEndMillis != 0) {
            CustomBindingAdapter.bindSecondToHourMin(this.mboundView2, endMillis);
        }
        if (dirtyFlagsAverageAmount != 0) {
            // A negative average is shown as 0. Each update builds a new LocalPrefs from the
            // view's context to format the amount.
            this.mboundView3.setText(((new LocalPrefs(this.mboundView3.getContext())).formatMilkDisplay(Math.max(0f, averageAmount))));
        }
    }
    // dirty flags, all set until the first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
