/*
 * Binds a PumpLogActivity.Status to the manual form's visibility. setStatus stores the status and
 * sets bit 0x4. Changes to status.editable or status.timerMode arrive through onFieldChange and
 * set 0x1 or 0x2. executeBindings takes and clears the flags under the lock, re-registers
 * listeners on the current status's observables, and sets the visibility of the unit label and the
 * root. Each visibility is recomputed only when one of its inputs or a full invalidation is
 * pending.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class PumpingLogManualModeBindingImpl extends PumpingLogManualModeBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Eleven views are found by id at indices 2 to 12. Index 0 is the RelativeLayout root and
        // index 1 the unit label, both reached through tags, which makes the 13 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.time, 2);
        sViewsWithIds.put(R.id.begin_date, 3);
        sViewsWithIds.put(R.id.begin_time, 4);
        sViewsWithIds.put(R.id.duration, 5);
        sViewsWithIds.put(R.id.side_amount_label, 6);
        sViewsWithIds.put(R.id.check_edit_view, 7);
        sViewsWithIds.put(R.id.addNoteButton, 8);
        sViewsWithIds.put(R.id.save, 9);
        sViewsWithIds.put(R.id.addNoteChecked, 10);
        sViewsWithIds.put(R.id.noteContainer, 11);
        sViewsWithIds.put(R.id.duration_button, 12);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public PumpingLogManualModeBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private PumpingLogManualModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[3]
            , (com.weldetra.android.baby.ui.widget.MaterialTimePicker) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.weldetra.android.baby.ui.widget.CheckEditView) bindings[7]
            , (com.weldetra.android.baby.ui.widget.MaterialMinutesPicker) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        // The time row has no field; only its type is checked.
        android.widget.LinearLayout timeLayout = (android.widget.LinearLayout) bindings[2];
        // Only the unit label and the root are written by this binding, so only their tags are
        // cleared.
        this.unit.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It is part of both masks in executeBindings, so the
                // first pass sets both visibilities.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 45 is the status variable's id. The value must be a PumpLogActivity.Status or null, or
        // the cast throws.
        if (45 == variableId) {
            setStatus((com.weldetra.android.baby.ui.dailyLog.PumpLogActivity.Status) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                // Slot 0 watches status.editable and slot 1 watches status.timerMode, the same
                // slots updateRegistration uses below. fieldId 0 means the whole observable
                // changed.
                androidx.databinding.ObservableBoolean statusEditable = (androidx.databinding.ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                androidx.databinding.ObservableBoolean statusTimerMode = (androidx.databinding.ObservableBoolean) object;
                return onChangeStatusTimerMode(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangeStatusTimerMode(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statusEditableGet = false;
        int statusTimerModeBooleanFalseStatusTimerModeViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableBoolean statusEditable = null;
        com.weldetra.android.baby.ui.dailyLog.PumpLogActivity.Status status = mStatus;
        androidx.databinding.ObservableBoolean statusTimerMode = null;
        int statusEditableBooleanTrueStatusEditableViewVISIBLEViewINVISIBLE = 0;
        boolean statusTimerModeGet = false;

        // 0xf is the union of the four input bits, so a pass with none of them set computes
        // nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8, meaning editable changed, the status was replaced, or
            // everything was invalidated. Example: if only editable toggled, the flags are 0x1, so
            // this branch runs and the 0xe branch below is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (status != null) {
                        // read status.editable
                        statusEditable = status.editable;
                    }
                    // Each pass moves the listener to the current status's editable flag. With a
                    // null status the slot is unregistered, and no further change events arrive
                    // for it.
                    updateRegistration(0, statusEditable);


                    if (statusEditable != null) {
                        // read status.editable.get()
                        statusEditableGet = statusEditable.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(statusEditableGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // editable ? View.VISIBLE : View.INVISIBLE
                    statusEditableBooleanTrueStatusEditableViewVISIBLEViewINVISIBLE = ((statusEditableGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // 0xe = 0x2 | 0x4 | 0x8, meaning timerMode changed, there is a new status, or there
            // was a full invalidation. Example: setStatus alone gives flags 0x4, so both this
            // branch and the one above run.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (status != null) {
                        // read status.timerMode
                        statusTimerMode = status.timerMode;
                    }
                    updateRegistration(1, statusTimerMode);


                    if (statusTimerMode != null) {
                        // read status.timerMode.get()
                        statusTimerModeGet = statusTimerMode.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(statusTimerModeGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // timerMode ? View.INVISIBLE : View.VISIBLE
                    statusTimerModeBooleanFalseStatusTimerModeViewVISIBLEViewINVISIBLE = ((statusTimerModeGet) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        // In timer mode the whole manual form becomes INVISIBLE. A null status reads timerMode as
        // false, so the form shows.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView0.setVisibility(statusTimerModeBooleanFalseStatusTimerModeViewVISIBLEViewINVISIBLE);
        }
        // The unit label shows only while status.editable is true. INVISIBLE keeps its space, and
        // a null status hides it. Each view is written only when its own mask matched, so an
        // editable change leaves the root alone.
        if ((dirtyFlags & 0xdL) != 0) {

            this.unit.setVisibility(statusEditableBooleanTrueStatusEditableViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * Setting 0x4 forces both visibilities to be recomputed. notifyPropertyChanged(45) tells
     * observers of this binding that the status variable changed, before the rebind is scheduled.
     */
    @Override
    public final void setStatus(@Nullable com.weldetra.android.baby.ui.dailyLog.PumpLogActivity.Status Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status.editable
        flag 1 (0x2L): status.timerMode
        flag 2 (0x4L): status
        flag 3 (0x8L): null
        flag 4 (0x10L): status.timerMode.get() is false
        flag 5 (0x20L): status.timerMode.get() is true
        flag 6 (0x40L): status.editable.get() is false
        flag 7 (0x80L): status.editable.get() is true
    flag mapping end*/
}
