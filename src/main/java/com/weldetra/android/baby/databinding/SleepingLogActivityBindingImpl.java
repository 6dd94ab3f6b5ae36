/*
 * Binds the sleeping log screen, which has no variables of its own and hosts the manual-mode and
 * timer-mode bindings inside a FrameLayout. Invalidation, pending checks, the lifecycle owner and
 * binding execution are all passed on to both children. A caller therefore only needs to drive
 * this outer binding.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;

public class SleepingLogActivityBindingImpl extends SleepingLogActivityBinding {

    /**
     * There are four slots: 0 is the root LinearLayout, 1 is the FrameLayout, and 2 and 3 are the
     * included bindings. setIncludes records that both includes sit under the view in slot 1 and
     * that their bindings go into slots 2 and 3, in the order of the names and layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    static {
        sIncludes.setIncludes(1, 
            new String[] {"sleeping_log_activity_manual_mode", "sleeping_log_activity_timer_mode"},
            new int[] {2, 3},
            new int[] {R.layout.sleeping_log_activity_manual_mode,
                R.layout.sleeping_log_activity_timer_mode});
    }
    @NonNull
    public final FrameLayout mboundView1;

    public SleepingLogActivityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private SleepingLogActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SleepingLogActivityManualModeBinding) bindings[2]
            , (LinearLayout) bindings[0]
            , (SleepingLogActivityTimerModeBinding) bindings[3]
            );
        // Linking each child to this binding means a rebind the child requests is passed up to
        // this binding.
        setContainedBinding(this.manualModeBinding);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.timerModeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the catch-all flag. Both children are invalidated as well, so a full
                // refresh also reaches their views.
                mDirtyFlags = 0x4L;
        }
        manualModeBinding.invalidateAll();
        timerModeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either child has some, even if no flag is set here.
        if (manualModeBinding.hasPendingBindings()) {
            return true;
        }
        if (timerModeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both included layouts get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        manualModeBinding.setLifecycleOwner(lifecycleOwner);
        timerModeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 sets 0x1 and id 1 sets 0x2, each only when fieldId is 0. executeBindings
        // clears these bits without reading them.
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
                return onChangeTimerModeBinding(fieldId);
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
        // Only clears its own flags, since it binds no expressions. It then runs each child's
        // pending bindings, manual mode first.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(manualModeBinding);
        executeBindingsOn(timerModeBinding);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): manualModeBinding
        flag 1 (0x2L): timerModeBinding
        flag 2 (0x4L): null
    flag mapping end*/
}
