/*
 * Parent binding of the pumping log screen; it owns both mode sub-bindings and forwards work to
 * them. The constructor receives the children from mapBindings, registers each as contained, then
 * invalidates. invalidateAll, hasPendingBindings and setLifecycleOwner each fan out to both
 * children. executeBindings clears its own flags and then runs the children's pending passes. A
 * change inside a child reaches the parent through onFieldChange, which sets the matching bit.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PumpLogActivityBindingImpl extends PumpLogActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Four slots: 0 is the LinearLayout root, 1 the FrameLayout that hosts the includes, 2 the
        // timer-mode binding and 3 the manual-mode binding. setIncludes ties the two layouts, in
        // that order, to slots 2 and 3 under the view at slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"pumping_log_timer_mode", "pumping_log_manual_mode"},
            new int[] {2, 3},
            new int[] {com.weldetra.android.baby.R.layout.pumping_log_timer_mode,
                com.weldetra.android.baby.R.layout.pumping_log_manual_mode});
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView1;

    public PumpLogActivityBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No views are looked up by id, so only the include table is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private PumpLogActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.weldetra.android.baby.databinding.PumpingLogManualModeBinding) bindings[3]
            , (com.weldetra.android.baby.databinding.PumpingLogTimerModeBinding) bindings[2]
            );
        // Registering the child as contained routes its rebind requests through this parent, so
        // both update in the parent's pass.
        setContainedBinding(this.manualModeBinding);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.timerModeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, so a full rebind redraws both modes and not just
        // the parent.
        timerModeBinding.invalidateAll();
        manualModeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if the parent or either child still has dirty flags.
        if (timerModeBinding.hasPendingBindings()) {
            return true;
        }
        if (manualModeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (45 == variableId) {
            // Only the type of the value is checked; nothing is bound from it here.
            com.weldetra.android.baby.ui.dailyLog.PumpLogActivity.Status status = (com.weldetra.android.baby.ui.dailyLog.PumpLogActivity.Status) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so any lifecycle-aware observation in them follows the
        // screen's owner.
        timerModeBinding.setLifecycleOwner(lifecycleOwner);
        manualModeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the manual-mode child and slot 1 the timer-mode child. fieldId 0 means the
        // whole object changed and sets 0x1 or 0x2; any other fieldId returns false.
        switch (localFieldId) {
            case 0 : {
                com.weldetra.android.baby.databinding.PumpingLogManualModeBinding manualMode = (com.weldetra.android.baby.databinding.PumpingLogManualModeBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                com.weldetra.android.baby.databinding.PumpingLogTimerModeBinding timerMode = (com.weldetra.android.baby.databinding.PumpingLogTimerModeBinding) object;
                return onChangeTimerModeBinding(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangeTimerModeBinding(int fieldId) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Timer mode is brought up to date before manual mode.
        executeBindingsOn(timerModeBinding);
        executeBindingsOn(manualModeBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): manualModeBinding
        flag 1 (0x2L): timerModeBinding
        flag 3 (0x8L): null
    flag mapping end*/
}
