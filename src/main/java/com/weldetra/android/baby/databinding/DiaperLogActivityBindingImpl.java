/*
 * Builds the concrete diaper log binding. mapBindings walks the inflated view tree into an 11-slot
 * array indexed by the static tables, and the constructor casts each slot into the parent's
 * fields. A bit mask records pending work, and each step is passed on to the included poo binding.
 * invalidateAll marks everything dirty and the included binding too. onFieldChange sets a bit when
 * the included binding changes. executeBindings clears the mask and runs the included binding,
 * because this screen has no expressions of its own.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.weldetra.android.baby.R;

public class DiaperLogActivityBindingImpl extends DiaperLogActivityBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Size 11 matches the slot count given to mapBindings, so slots 0 to 10 can all be filled.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // Slot 1, the LinearLayout, contains the diaper_log_poo include, and its binding is placed in
    // slot 2.
    sIncludes.setIncludes(1, 
        new String[] {"diaper_log_poo"},
        new int[] {2},
        new int[] {R.layout.diaper_log_poo});
    // Maps each view id to its slot in the bindings array; the constructor reads the same indices,
    // for example R.id.save maps to slot 9, which becomes saveButton.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.date, 3);
    sViewsWithIds.put(R.id.time, 4);
    sViewsWithIds.put(R.id.poo, 5);
    sViewsWithIds.put(R.id.pee, 6);
    sViewsWithIds.put(R.id.addNoteButton, 7);
    sViewsWithIds.put(R.id.addNoteChecked, 8);
    sViewsWithIds.put(R.id.save, 9);
    sViewsWithIds.put(R.id.noteContainer, 10);
  }
  // views
  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Starts with all bits set so the binding counts as dirty until the constructor's invalidateAll
   * sets a defined mask.
   */
  public long mDirtyFlags = -1L;

  public DiaperLogActivityBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private DiaperLogActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts depend on the slot numbers in sViewsWithIds and sIncludes; if a slot and its type
    // disagree, construction throws ClassCastException.
    super(bindingComponent, root
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[3]
        , (androidx.compose.ui.platform.ComposeView) bindings[10]
        , (com.weldetra.android.baby.ui.widget.CenteredCheckBox) bindings[6]
        , (com.weldetra.android.baby.ui.widget.CenteredCheckBox) bindings[5]
        , (com.weldetra.android.baby.databinding.DiaperLogPooBinding) bindings[2]
        , (android.widget.Button) bindings[9]
        , (com.weldetra.android.baby.ui.widget.MaterialTimePicker) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tags so layout markers used while mapping do not stay on the views.
    this.mboundView0.setTag(null);
    ((android.widget.LinearLayout) bindings[1]).setTag(null);
    // Links pooBinding to this binding as its container, so the two bindings' pending work is
    // handled together.
    setContainedBinding(this.pooBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit and 0x1 is the poo-change bit, so after this call the mask
        // is 2, and a later poo change makes it 3.
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so one rebind refreshes both.
    pooBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checks the included binding as well, so pending work in the child keeps the parent dirty.
    if (pooBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // No binding variables exist, so any id is reported as set without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included layout follows the same lifecycle.
    pooBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the poo binding, is handled; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangePoo((com.weldetra.android.baby.databinding.DiaperLogPooBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePoo(com.weldetra.android.baby.databinding.DiaperLogPooBinding Poo, int fieldId) {
    // field id 0 stands for a change of the whole included binding
    if (fieldId == 0) {
      synchronized(this) {
          // Ors in bit 0x1 without clearing other bits, so an earlier invalidate-all bit survives
          // until executeBindings.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the child runs, so a change raised during the child's run marks
      // the binding dirty again rather than being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(pooBinding);
  }
}
