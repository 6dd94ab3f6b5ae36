/*
 * Connects a pumping-log timer layout to a PumpLogActivity.Status variable and keeps three views'
 * visibility in step with three observable booleans on it. The constructor maps the inflated view
 * tree into a slot array, hands the views to the superclass, binds two included cards and
 * schedules a first rebind. setStatus and onFieldChange only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock, moves listeners to
 * whichever booleans the current status holds, and sets each view to VISIBLE or INVISIBLE. Bits
 * 0x1, 0x2 and 0x4 track inBegan, inFuture and inTimerMode, 0x8 the status itself and 0x10 a full
 * invalidation.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.PlayPauseView;

public class PumpingLogTimerModeBindingImpl extends PumpingLogTimerModeBinding  {

    /**
     * Maps view ids to their slot in the array that mapBindings returns; the ids listed here fill
     * slots 4 to 10, and slots 0 to 3 are not keyed by id here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.insight_entry, 4);
        sViewsWithIds.put(R.id.forecast_entry, 5);
        sViewsWithIds.put(R.id.timer_begin_date, 6);
        sViewsWithIds.put(R.id.timer_begin_time, 7);
        sViewsWithIds.put(R.id.timer, 8);
        sViewsWithIds.put(R.id.play_pause, 9);
        sViewsWithIds.put(R.id.switch_button, 10);
    }

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Builds the bindings array from the inflated tree and delegates to the private constructor,
     * which does all field setup.
     */
    public PumpingLogTimerModeBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // 11 is the slot count: one more than the highest index used, which is 10 (switch_button).
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, sViewsWithIds));
    }

    private PumpingLogTimerModeBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Each cast must match the class of the view found at that slot, or construction fails
        // with ClassCastException.
        super(root,
                (Chronometer) bindings[8],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[1],
                (TextView) bindings[3],
                (MaterialDatePicker) bindings[6],
                (MaterialTimePicker) bindings[7],
                (PlayPauseView) bindings[9],
                bindingComponent,
                (TextView) bindings[10]);
        // bind the included layouts
        if (bindings[5] != null) {
            // Skipped when the slot is null, that is when mapBindings found no view with that id;
            // the returned binding is not stored.
            ForecastCardCompactBinding.bind((View) bindings[5]);
        }
        if (bindings[4] != null) {
            LogPageInsightsEntryCardBinding.bind((View) bindings[4]);
        }
        // Clears the tags that mapBindings used to locate these views, so getTag on them returns
        // null afterwards.
        this.timeLabel.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.controlsLayout.setTag(null);
        this.containerLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings computes all three visibilities.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit; every mask tested in executeBindings (0x19,
                // 0x1a, 0x1c) includes it, so all three views are updated.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit is set and has not yet been cleared by
        // executeBindings.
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
        // 45 is the status variable id, the same value setStatus passes to notifyPropertyChanged;
        // any other id returns false to show the value was not taken.
        if (45 == variableId) {
            setStatus((PumpLogActivity.Status) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setStatus(@Nullable PumpLogActivity.Status Status) {
        // Sets 0x8, which falls inside all three masks, so executeBindings re-reads every boolean
        // from the new status and moves all three listener registrations to it.
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateRegistration in executeBindings: 0
        // for inBegan, 1 for inFuture, 2 for inTimerMode. Only fieldId 0 counts as a change.
        switch (localFieldId) {
            case 0 : {
                ObservableBoolean statusInBegan = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                ObservableBoolean statusInFuture = (ObservableBoolean) object;
                return onChangeStatusInFuture(fieldId);
            }
            case 2 : {
                ObservableBoolean statusInTimerMode = (ObservableBoolean) object;
                return onChangeStatusInTimerMode(fieldId);
            }
        }
        return false;
    }
    /**
     * Bit 0x2 lies only inside mask 0x1a, so an inFuture change recomputes timeLabel's visibility
     * and nothing else.
     */
    public final boolean onChangeStatusInFuture(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies only inside mask 0x1c, so an inTimerMode change recomputes rootLayout's
     * visibility and nothing else.
     */
    public final boolean onChangeStatusInTimerMode(int fieldId) {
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
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PumpLogActivity.Status status = mStatus;
        int statusInBeganVisibility = 0;
        int statusInFutureVisibility = 0;
        int statusInTimerModeVisibility = 0;

        // 0x1f is the union of the five input bits; with none of them set, no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is inBegan 0x1 plus status 0x8 plus full 0x10. Example: after setStatus alone,
            // dirtyFlags is 0x8, and 0x8 & 0x19 is nonzero, so this block runs.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean statusInBegan = null;
                if (status != null) {
                    // read status.inBegan
                    statusInBegan = status.inBegan;
                }
                // Moves the slot 0 listener to the current inBegan, or drops it when status or
                // inBegan is null, so that later changes to it reach onFieldChange.
                updateRegistration(0, statusInBegan);
                // A null status or a null boolean counts as false, which gives INVISIBLE.
                boolean statusInBeganGetValue = ViewDataBinding.safeUnbox(
                        Boolean.valueOf(statusInBegan != null ? statusInBegan.get() : false));
                if((dirtyFlags & 0x19L) != 0) {
                    if(statusInBeganGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read status.inBegan.get() ? View.VISIBLE : View.INVISIBLE
                statusInBeganVisibility = statusInBeganGetValue ? View.VISIBLE : View.INVISIBLE;
            }

            // 0x1a is inFuture 0x2 plus status 0x8 plus full 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean statusInFuture = null;
                if (status != null) {
                    // read status.inFuture
                    statusInFuture = status.inFuture;
                }
                updateRegistration(1, statusInFuture);
                // Defaults to false when status or inFuture is null, just as the inBegan branch
                // does.
                boolean statusInFutureGetValue = false;
                if (statusInFuture != null) {
                    // read status.inFuture.get()
                    statusInFutureGetValue = statusInFuture.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(statusInFutureGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read status.inFuture.get() ? View.VISIBLE : View.INVISIBLE
                statusInFutureVisibility = statusInFutureGetValue ? View.VISIBLE : View.INVISIBLE;
            }

            // 0x1c is inTimerMode 0x4 plus status 0x8 plus full 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean statusInTimerMode = null;
                if (status != null) {
                    // read status.inTimerMode
                    statusInTimerMode = status.inTimerMode;
                }
                updateRegistration(2, statusInTimerMode);
                boolean statusInTimerModeGetValue = ViewDataBinding.safeUnbox(
                        Boolean.valueOf(statusInTimerMode != null ? statusInTimerMode.get() : false));
                if((dirtyFlags & 0x1cL) != 0) {
                    if(statusInTimerModeGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read status.inTimerMode.get() ? View.VISIBLE : View.INVISIBLE
                statusInTimerModeVisibility = statusInTimerModeGetValue ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Each view is written only when its own mask matched, so a change to one boolean leaves
        // the other two views as they were.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.timeLabel.setVisibility(statusInFutureVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // When inTimerMode is false the whole root layout becomes INVISIBLE while still taking
            // up its space.
            this.rootLayout.setVisibility(statusInTimerModeVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.containerLayout.setVisibility(statusInBeganVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
