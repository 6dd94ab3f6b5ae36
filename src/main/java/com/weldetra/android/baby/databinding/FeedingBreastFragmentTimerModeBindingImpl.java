/*
 * Connects the timer-mode breast feeding layout to a FeedingBreastFragment.Status and a plain
 * timerActive boolean. The status's isEdit() and isTimer() fields are observed and drive idleText
 * and rootLayout visibility. timerActive is not observable; it changes only through setTimerActive
 * and drives timerActiveLayout. As in the manual-mode binding, setters and field callbacks OR bits
 * into dirtyFlags, and executeBindings applies them: 0x1 and 0x2 for the two fields, 0x4 for a new
 * status, 0x8 for a new timerActive, and 0x10 for a full invalidation.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class FeedingBreastFragmentTimerModeBindingImpl extends FeedingBreastFragmentTimerModeBinding  {

    /**
     * Slots 0 to 3 are not listed here; slot 0 is cast to the root RelativeLayout, and slots 4 and
     * 5 hold the included cards checked in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.insight_entry, 4);
        sViewsWithIds.put(R.id.forecast_entry, 5);
        sViewsWithIds.put(R.id.begin_date, 6);
        sViewsWithIds.put(R.id.begin_time, 7);
        sViewsWithIds.put(R.id.timer, 8);
        sViewsWithIds.put(R.id.last_used_indicator, 9);
        sViewsWithIds.put(R.id.left_indicator, 10);
        sViewsWithIds.put(R.id.right_indicator, 11);
        sViewsWithIds.put(R.id.timers, 12);
        sViewsWithIds.put(R.id.left_timer, 13);
        sViewsWithIds.put(R.id.right_timer, 14);
        sViewsWithIds.put(R.id.twinPlayPause, 15);
        sViewsWithIds.put(R.id.save, 16);
        sViewsWithIds.put(R.id.switchToManual, 17);
        sViewsWithIds.put(R.id.startHint, 18);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    // runtime flags
    public long dirtyFlags = -1L;
    public FeedingBreastFragmentTimerModeBindingImpl(
            @NonNull View root,
            @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 19 slots, one more than the largest index (18).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private FeedingBreastFragmentTimerModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[6]
                , (com.weldetra.android.baby.ui.widget.MaterialTimePicker) bindings[7]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.Chronometer) bindings[13]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.Chronometer) bindings[14]
                , (android.widget.Button) bindings[16]
                , (android.widget.Chronometer) bindings[8]
                , (com.weldetra.android.baby.ui.widget.TwinPlayPauseView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                );
        // the included cards are bound only to check that their required views exist
        if (bindings[5] != null) {
            ForecastCardCompactBinding.bind((View) bindings[5]);
        }
        // A slot is null when mapBindings found no view for it, and then no check runs; otherwise
        // bind throws NullPointerException naming the first missing child, and the binding it
        // returns is discarded.
        if (bindings[4] != null) {
            LogPageInsightsEntryCardBinding.bind((View) bindings[4]);
        }
        this.timerActiveLayout.setTag(null);
        this.idleText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x10, so the first pass updates all three views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask of executeBindings (0x15, 0x16, 0x18), so all views are
                // recomputed.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 42 carries timerActive and 45 carries status. The boolean cast unboxes the value for 42,
        // so it must be a non-null Boolean; any other id returns false.
        if (42 == variableId) {
            setTimerActive((boolean) variable);
        }
        else if (45 == variableId) {
            setStatus((com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment.Status) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTimerActive(boolean TimerActive) {
        this.timerActive = TimerActive;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x18, so a new timerActive refreshes just
            // timerActiveLayout and leaves the status-driven views alone.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public final void setStatus(@Nullable com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment.Status Status) {
        this.status = Status;
        synchronized(this) {
            // Bit 0x4 lies in masks 0x15 and 0x16 but not in 0x18: a new status recomputes
            // idleText and rootLayout, not timerActiveLayout.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isEdit() field and slot 1 the isTimer() field, matching updateRegistration
        // in executeBindings; only fieldId 0, the whole-value change, marks a bit.
        switch (localFieldId) {
            case 0 :
                // status.isIdle changed
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeStatusIsTimerPage(fieldId);
        }
        return false;
    }
    /**
     * Bit 0x2 is covered only by mask 0x16, so only rootLayout visibility is recomputed.
     */
    public final boolean onChangeStatusIsTimerPage(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Takes and clears the flags together, so bits set during this pass trigger another
        // rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> statusIsIdle = null;
        int statusIsIdleViewVISIBLEViewGONE = 0;
        int statusIsTimerPageViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> statusIsTimerPage = null;
        boolean statusIsIdleGet = false;
        int timerActiveViewVISIBLEViewINVISIBLE = 0;
        boolean statusIsTimerPageGet = false;
        com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment.Status status = this.status;


        // 0x17 gathers every bit that touches the status fields; flags of 0x8 alone, from
        // setTimerActive, skip to the timerActive block.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (status != null) {
                        // read status.isIdle
                        statusIsIdle = status.isEdit();
                    }
                    // Registering again on each pass follows whichever field the current status
                    // returns.
                    updateRegistration(0, statusIsIdle);


                    // read safeUnbox(status.isIdle.get())
                    statusIsIdleGet = androidx.databinding.ViewDataBinding.safeUnbox(statusIsIdle != null ? statusIsIdle.get() : null);
                if((dirtyFlags & 0x15L) != 0) {
                    if(statusIsIdleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // Unlike the manual-mode idleText, this one is removed with GONE rather than
                    // INVISIBLE when the value is false or unavailable.
                    statusIsIdleViewVISIBLEViewGONE = ((statusIsIdleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x16L) != 0) {


                    if (status != null) {
                        // read status.isTimerPage
                        statusIsTimerPage = status.isTimer();
                    }
                    updateRegistration(1, statusIsTimerPage);


                    // read safeUnbox(status.isTimerPage.get())
                    statusIsTimerPageGet = androidx.databinding.ViewDataBinding.safeUnbox(statusIsTimerPage != null ? statusIsTimerPage.get() : null);
                if((dirtyFlags & 0x16L) != 0) {
                    if(statusIsTimerPageGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // This is the reverse of the manual-mode root: this layout shows only when
                    // isTimer() holds true, so under one status the two layouts take opposite
                    // visibilities.
                    statusIsTimerPageViewVISIBLEViewGONE = ((statusIsTimerPageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // timerActive is a plain field read directly, with no registration. For example,
        // setTimerActive(false) sets 0x8; 0x8&0x18 is nonzero, so timerActiveLayout becomes
        // INVISIBLE and keeps its space in the layout.
        if ((dirtyFlags & 0x18L) != 0) {

                if((dirtyFlags & 0x18L) != 0) {
                    if(timerActive) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                timerActiveViewVISIBLEViewINVISIBLE = ((timerActive) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.timerActiveLayout.setVisibility(timerActiveViewVISIBLEViewINVISIBLE);
        }
        // Each view is written only if one of its bits was pending; flags of 0x2, from an
        // isTimer() change, touch rootLayout alone.
        if ((dirtyFlags & 0x15L) != 0) {

            this.idleText.setVisibility(statusIsIdleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.rootLayout.setVisibility(statusIsTimerPageViewVISIBLEViewGONE);
        }
    }
}
