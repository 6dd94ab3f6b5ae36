/*
 * Base binding for the sleeping log screen, holding its container layout and the bindings of its
 * manual-mode and timer-mode included layouts as final fields set once by the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SleepingLogActivityBinding extends ViewDataBinding {
    @NonNull
    public final SleepingLogActivityManualModeBinding manualModeBinding;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final SleepingLogActivityTimerModeBinding timerModeBinding;

    public SleepingLogActivityBinding(Object _bindingComponent, View _root, SleepingLogActivityManualModeBinding manualModeBinding, LinearLayout container, SleepingLogActivityTimerModeBinding timerModeBinding) {
        // 2 is the number of observable field slots reserved; the implementation's onFieldChange
        // handles local ids 0 and 1.
        super(_bindingComponent, _root, 2);
        this.manualModeBinding = manualModeBinding;
        this.container = container;
        this.timerModeBinding = timerModeBinding;
    }
}
