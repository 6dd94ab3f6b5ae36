/*
 * Declares the pumping log screen binding, which holds two included sub-bindings, one for timer
 * mode and one for manual mode. The 2 passed to super reserves one observable slot for each child.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PumpLogActivityBinding extends ViewDataBinding {
  @NonNull
  public final PumpingLogManualModeBinding manualModeBinding;

  @NonNull
  public final PumpingLogTimerModeBinding timerModeBinding;

  public PumpLogActivityBinding(Object _bindingComponent, View _root,
      PumpingLogManualModeBinding manualModeBinding,
      PumpingLogTimerModeBinding timerModeBinding) {
    super(_bindingComponent, _root, 2);
    this.manualModeBinding = manualModeBinding;
    this.timerModeBinding = timerModeBinding;
  }
}
