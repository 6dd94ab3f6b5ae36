/*
 * Builds the breast feeding binding from a ScrollView root whose FrameLayout child includes both
 * the manual mode and timer mode layouts. A three-bit mask tracks pending work: bit 0x1 is set
 * when the manual binding changes, 0x2 when the timer binding changes, and 0x4 by invalidateAll.
 * Every invalidate, pending check, lifecycle owner and execute call goes on to both included
 * bindings in the same order, manual first and then timer. This screen has no expressions, so
 * executeBindings clears the mask and runs the two children.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;

public class FeedingBreastFragmentBindingImpl extends FeedingBreastFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Four slots: the ScrollView at 0, the FrameLayout at 1, and the two includes.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Both includes sit inside slot 1, with manual mode placed in slot 2 and timer mode in slot 3,
    // the slots the constructor reads.
    sIncludes.setIncludes(1, 
        new String[] {"feeding_breast_fragment_manual_mode", "feeding_breast_fragment_timer_mode"},
        new int[] {2, 3},
        new int[] {R.layout.feeding_breast_fragment_manual_mode, R.layout.feeding_breast_fragment_timer_mode});
  }

  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final FrameLayout mboundView1;

  public FeedingBreastFragmentBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // No view ids need mapping; every slot comes from the root, the FrameLayout or an include.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
  }
  private FeedingBreastFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (com.weldetra.android.baby.databinding.FeedingBreastFragmentManualModeBinding) bindings[2]
        , (com.weldetra.android.baby.databinding.FeedingBreastFragmentTimerModeBinding) bindings[3]
        );
    // Links the manual binding to this one as its container; the timer binding is linked the same
    // way below.
    setContainedBinding(this.manualModeBinding);
    ((android.widget.ScrollView) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    // Clears the FrameLayout's tag, as for the root, so mapping markers do not remain.
    this.mboundView1.setTag(null);
    setContainedBinding(this.timerModeBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x4 sits above the two per-child bits, so a full invalidate can be told apart from a
        // single child change: a timer change after this gives 0x6.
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
    // Either child having pending work keeps the parent dirty.
    if (manualModeBinding.hasPendingBindings()) {
        return true;
    }
    if (timerModeBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    manualModeBinding.setLifecycleOwner(lifecycleOwner);
    // Both children get the same owner, so their lifecycle matches this binding's.
    timerModeBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the manual mode binding and 1 is the timer mode binding; any other id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeManualMode((com.weldetra.android.baby.databinding.FeedingBreastFragmentManualModeBinding) object, fieldId);
      case 1 :
        return onChangeTimerMode(fieldId);
    }
    return false;
  }
  private boolean onChangeManualMode(com.weldetra.android.baby.databinding.FeedingBreastFragmentManualModeBinding ManualMode, int fieldId) {
    // field id 0 stands for a change of the whole included binding
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 marks a manual mode change; other bits are kept.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Takes only fieldId, because the timer case needs nothing from the changed object.
   */
  public final boolean onChangeTimerMode(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x2 marks a timer mode change; other bits are kept.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the children run, so changes they raise mark the binding dirty
      // again.
      mDirtyFlags = 0;
    }
    executeBindingsOn(manualModeBinding);
    // Runs after the manual binding, matching the order used by invalidateAll.
    executeBindingsOn(timerModeBinding);
  }
}
