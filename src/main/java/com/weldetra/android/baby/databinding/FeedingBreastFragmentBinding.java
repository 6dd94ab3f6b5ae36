/*
 * Holds two included bindings for the breast feeding screen, one for manual entry and one for
 * timer mode.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FeedingBreastFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FeedingBreastFragmentManualModeBinding manualModeBinding;

  @NonNull
  public final FeedingBreastFragmentTimerModeBinding timerModeBinding;

  public FeedingBreastFragmentBinding(Object _bindingComponent, View _root,
      FeedingBreastFragmentManualModeBinding manualModeBinding,
      FeedingBreastFragmentTimerModeBinding timerModeBinding) {
    // Two local fields are tracked, matching the manual and timer cases in the subclass's
    // onFieldChange.
    super(_bindingComponent, _root, 2);
    this.manualModeBinding = manualModeBinding;
    this.timerModeBinding = timerModeBinding;
  }
}
