/*
 * Binds the manual-mode part of the sleeping log screen to a SleepingLogActivity.Status. setStatus
 * stores the status and marks it dirty. Three ObservableBoolean values of the status are
 * registered as local fields 0 to 2, and their changes come back through onFieldChange as single
 * dirty bits. executeBindings reads the flags once, recomputes only the values whose masks are
 * hit, and then sets the start section's visibility, the root's visibility and the save button's
 * enabled state. mDirtyFlags is the state shared by these methods and is guarded by the object
 * lock.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public class SleepingLogActivityManualModeBindingImpl extends SleepingLogActivityManualModeBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 13 hold id-only views. Slots 0 to 2 are the bound views: the root,
        // startSection and saveButton.
        sViewsWithIds.put(R.id.begin, 3);
        sViewsWithIds.put(R.id.manual_begin_date, 4);
        sViewsWithIds.put(R.id.manual_begin_time, 5);
        sViewsWithIds.put(R.id.end, 6);
        sViewsWithIds.put(R.id.end_date, 7);
        sViewsWithIds.put(R.id.end_time, 8);
        sViewsWithIds.put(R.id.duration, 9);
        sViewsWithIds.put(R.id.addNoteButton, 10);
        sViewsWithIds.put(R.id.addNoteChecked, 11);
        sViewsWithIds.put(R.id.noteContainer, 12);
        sViewsWithIds.put(R.id.switchToTimerButton, 13);
    }
    /**
     * The root RelativeLayout is kept here because its visibility is bound.
     */
    @NonNull
    public final RelativeLayout mboundView0;

    public SleepingLogActivityManualModeBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 14 is the size of the bindings array: slots 0 through 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private SleepingLogActivityManualModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (MaterialDatePicker) bindings[7]
            , (MaterialTimePicker) bindings[8]
            , (MaterialDatePicker) bindings[4]
            , (MaterialTimePicker) bindings[5]
            , (ComposeView) bindings[12]
            , (Button) bindings[2]
                , (TextView) bindings[13]
            );
        this.startSection.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // Leaves only the 0x10 bit set. It is in all three branch masks, so the first pass binds
        // all three views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // 45 is the status variable id, the same id setStatus announces; any other id is rejected
        // with false.
        if (45 == variableId) {
            setStatus((SleepingLogActivity.Status) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setStatus(@Nullable SleepingLogActivity.Status Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Bit 0x8 is in every branch mask, so a new status, or null, rereads all three
            // booleans.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable 45 changed before the rebind is scheduled.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration: 0 is showStart, 1 is canSave
        // and 2 is the value from getTimerMode. For example, a canSave change calls
        // onChangeStatusCanSave, which sets 0x2, and the next pass reruns only the 0x1a branch and
        // the saveButton write.
        switch (localFieldId) {
            case 0 :
                // field id 0 means every property of the observable changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeStatusCanSave(fieldId);
            case 2 :
                return onChangeStatusShowTimerOnly(fieldId);
        }
        return false;
    }
    public final boolean onChangeStatusCanSave(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStatusShowTimerOnly(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step keeps any change that arrives during
        // this pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every result starts out false, so a null status or a null observable gives an INVISIBLE
        // startSection, a VISIBLE root and a disabled saveButton.
        SleepingLogActivity.Status status = mStatus;
        ObservableBoolean statusShowStart = null;
        boolean statusShowStartGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxStatusShowTimerOnlyGet = false;
        int statusShowTimerOnlyViewGONEViewVISIBLE = 0;
        ObservableBoolean statusCanSave = null;
        ObservableBoolean statusShowTimerOnly = null;
        boolean statusShowTimerOnlyGet = false;
        int statusShowStartViewVISIBLEViewINVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxStatusCanSaveGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxStatusShowStartGet = false;

        // 0x1f covers the five input bits, null through showStart. No value is read when none of
        // them is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the null, status and showStart bits.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (status != null) {
                        // read status.showStart
                        statusShowStart = status.getShowStart();
                    }
                    // Points slot 0 at the current showStart observable, or releases it when there
                    // is none, so later changes reach onFieldChange with local id 0.
                    updateRegistration(0, statusShowStart);


                    if (statusShowStart != null) {
                        // read status.showStart.get()
                        statusShowStartGet = statusShowStart.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(statusShowStartGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(status.showStart.get())
                    androidxDatabindingViewDataBindingSafeUnboxStatusShowStartGet = androidx.databinding.ViewDataBinding.safeUnbox(statusShowStartGet);

                // true gives VISIBLE and false gives INVISIBLE, so the start section keeps its
                // space while hidden.
                statusShowStartViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxStatusShowStartGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (status != null) {
                        // read status.canSave
                        statusCanSave = status.getCanSave();
                    }
                    // Slot 1 follows canSave. Its value needs no mapping and goes straight to
                    // setEnabled below.
                    updateRegistration(1, statusCanSave);


                    if (statusCanSave != null) {
                        // read status.canSave.get()
                        androidxDatabindingViewDataBindingSafeUnboxStatusCanSaveGet = statusCanSave.get();
                    }
            }
            // 0x1c is the null, status and timer-mode bits. The value comes from getTimerMode,
            // although the local names say showTimerOnly.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (status != null) {
                        // read status.showTimerOnly
                        statusShowTimerOnly = status.getTimerMode();
                    }
                    updateRegistration(2, statusShowTimerOnly);


                    if (statusShowTimerOnly != null) {
                        // read status.showTimerOnly.get()
                        statusShowTimerOnlyGet = statusShowTimerOnly.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(statusShowTimerOnlyGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(status.showTimerOnly.get())
                    androidxDatabindingViewDataBindingSafeUnboxStatusShowTimerOnlyGet = androidx.databinding.ViewDataBinding.safeUnbox(statusShowTimerOnlyGet);

                // true hides the whole root with GONE, so it takes no space; false shows it.
                statusShowTimerOnlyViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxStatusShowTimerOnlyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only after all reads, and only when their own mask is hit, so each
        // pass touches just the views whose inputs changed.
        if ((dirtyFlags & 0x19L) != 0) {

            this.startSection.setVisibility(statusShowStartViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView0.setVisibility(statusShowTimerOnlyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.saveButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxStatusCanSaveGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): status.showStart
        flag 1 (0x2L): status.canSave
        flag 2 (0x4L): status.showTimerOnly
        flag 3 (0x8L): status
        flag 4 (0x10L): null
        flag 5 (0x20L): status.showTimerOnly.get() is false
        flag 6 (0x40L): status.showTimerOnly.get() is true
        flag 7 (0x80L): status.showStart.get() is false
        flag 8 (0x100L): status.showStart.get() is true
    flag mapping end*/
}
