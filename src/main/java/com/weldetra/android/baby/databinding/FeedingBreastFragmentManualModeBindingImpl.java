/*
 * Connects the manual-entry breast feeding layout to a FeedingBreastFragment.Status. It watches
 * three ObservableField<Boolean> values taken from the status through isEdit(), getHasAdjustment()
 * and isTimer(). These set idleText visibility, rootLayout visibility and whether saveButton is
 * enabled. Setters and field-change callbacks only OR bits into dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and recomputes only the views they cover. Bits
 * 0x1, 0x2 and 0x4 mark a change in each watched field, 0x8 a new status, and 0x10 a full
 * invalidation.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class FeedingBreastFragmentManualModeBindingImpl extends FeedingBreastFragmentManualModeBinding  {

    /**
     * Maps layout view ids to their slots in the bindings array that mapBindings fills; slots 0 to
     * 2 are not listed here, and slot 0 is cast to the root RelativeLayout in the private
     * constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time, 3);
        sViewsWithIds.put(R.id.manual_begin_date, 4);
        sViewsWithIds.put(R.id.manual_begin_time, 5);
        sViewsWithIds.put(R.id.duration_separate, 6);
        sViewsWithIds.put(R.id.left_min, 7);
        sViewsWithIds.put(R.id.right_min, 8);
        sViewsWithIds.put(R.id.end_breast, 9);
        sViewsWithIds.put(R.id.duration, 10);
        sViewsWithIds.put(R.id.addNoteButton, 11);
        sViewsWithIds.put(R.id.addNoteChecked, 12);
        sViewsWithIds.put(R.id.noteContainer, 13);
        sViewsWithIds.put(R.id.switchToTimer, 14);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    // runtime flags
    public long dirtyFlags = -1L;
    public FeedingBreastFragmentManualModeBindingImpl(
            @NonNull View root,
            @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 15 is the bindings array size and must exceed the largest slot index used (14).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the superclass expects, so a layout whose view at a slot
     * has another type fails here with ClassCastException.
     */
    private FeedingBreastFragmentManualModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner) bindings[9]
                , (com.weldetra.android.baby.ui.widget.MaterialMinutesPicker) bindings[7]
                , (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[4]
                , (com.weldetra.android.baby.ui.widget.MaterialTimePicker) bindings[5]
                , (androidx.compose.ui.platform.ComposeView) bindings[13]
                , (com.weldetra.android.baby.ui.widget.MaterialMinutesPicker) bindings[8]
                , (android.widget.Button) bindings[2]
                , (android.widget.TextView) bindings[14]
                );
        this.idleText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // Replaces the -1 the flags field starts with by 0x10 alone, so the first executeBindings
        // pass recomputes every bound view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Overwrites rather than ORs: 0x10 lies in all three masks used by executeBindings (0x19,
        // 0x1a, 0x1c), so every view is refreshed whatever bits were pending.
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the read uses the same lock as
            // every writer of dirtyFlags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 45 is the variable id for status here; any other id stores nothing and returns false.
        if (45 == variableId) {
            setStatus((com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment.Status) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setStatus(@Nullable com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment.Status Status) {
        this.status = Status;
        synchronized(this) {
            // 0x8 lies in every mask of executeBindings, so a new status recomputes all three
            // views; notifyPropertyChanged(45) then reports the status property change to
            // observers of this binding.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for the
        // isEdit() field, 1 for getHasAdjustment(), 2 for isTimer(). Only fieldId 0, the
        // whole-value change an ObservableField reports on set(), marks a bit; other ids return
        // false.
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
                return onChangeStatusIsDurationValid(fieldId);
            case 2 :
                return onChangeStatusIsTimerPage(fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x2, which only the saveButton mask 0x1a contains, so a change to this field
     * refreshes just the button's enabled state.
     */
    public final boolean onChangeStatusIsDurationValid(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4, covered only by mask 0x1c: with flags 0x4, 0x4&0x19 is 0, 0x4&0x1a is 0 and
     * 0x4&0x1c is 4, so only rootLayout visibility is recomputed.
     */
    public final boolean onChangeStatusIsTimerPage(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> statusIsIdle = null;
        int statusIsIdleViewVISIBLEViewINVISIBLE = 0;
        int statusIsTimerPageViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> statusIsDurationValid = null;
        androidx.databinding.ObservableField<java.lang.Boolean> statusIsTimerPage = null;
        boolean statusIsIdleGet = false;
        boolean statusIsTimerPageGet = false;
        // The status is read once into a local, so every block below works on the same object.
        com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment.Status status = this.status;
        boolean statusIsDurationValidGet = false;

        // 0x1f is the union of all five request bits; with none of them set, no value is
        // recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (status != null) {
                        // read status.isIdle
                        statusIsIdle = status.isEdit();
                    }
                    // Registering slot 0 again on each pass makes the binding listen to whichever
                    // field the current status returns, so later set() calls on it reach
                    // onFieldChange.
                    updateRegistration(0, statusIsIdle);


                    // read safeUnbox(status.isIdle.get())
                    statusIsIdleGet = androidx.databinding.ViewDataBinding.safeUnbox(statusIsIdle != null ? statusIsIdle.get() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(statusIsIdleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // safeUnbox turned a null field or null value into false, so a missing status
                    // gives INVISIBLE here.
                    statusIsIdleViewVISIBLEViewINVISIBLE = ((statusIsIdleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (status != null) {
                        // read status.isDurationValid
                        statusIsDurationValid = status.getHasAdjustment();
                    }
                    updateRegistration(1, statusIsDurationValid);


                    // read safeUnbox(status.isDurationValid.get())
                    statusIsDurationValidGet = androidx.databinding.ViewDataBinding.safeUnbox(statusIsDurationValid != null ? statusIsDurationValid.get() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (status != null) {
                        // read status.isTimerPage
                        statusIsTimerPage = status.isTimer();
                    }
                    updateRegistration(2, statusIsTimerPage);


                    // read safeUnbox(status.isTimerPage.get())
                    statusIsTimerPageGet = androidx.databinding.ViewDataBinding.safeUnbox(statusIsTimerPage != null ? statusIsTimerPage.get() : null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(statusIsTimerPageGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // GONE while the isTimer() field holds true, VISIBLE otherwise, so this
                    // manual-mode layout shows only when that value is false or unavailable.
                    statusIsTimerPageViewGONEViewVISIBLE = ((statusIsTimerPageGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only after all values are computed, each guarded by the mask of the
        // bits that affect it.
        if ((dirtyFlags & 0x19L) != 0) {

            this.idleText.setVisibility(statusIsIdleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.rootLayout.setVisibility(statusIsTimerPageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The button is enabled only when the getHasAdjustment() field holds true; a null
            // status or value counts as false.
            this.saveButton.setEnabled(statusIsDurationValidGet);
        }
    }
}
