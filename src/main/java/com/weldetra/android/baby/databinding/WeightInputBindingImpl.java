/*
 * Builds the weight-input binding and toggles which input group is shown. mapBindings fills ten
 * slots: 0 to 2 are views the layout marks for binding, and 3 to 9 come from the id table.
 * setIsImperial or setVariable store the flag and set dirty bit 0x1; invalidateAll sets 0x2.
 * executeBindings reads and clears the flags under the lock, then sets both layouts' visibility
 * from mIsImperial whenever either bit was set.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.google.android.material.textfield.TextInputLayout;

public class WeightInputBindingImpl extends WeightInputBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 3 to 9 are looked up by id. Slots 0, 1 and 2 are not in this table, so mapBindings
    // fills them from the layout's binding markers.
    sViewsWithIds.put(R.id.weight_input_kg, 3);
    sViewsWithIds.put(R.id.weight_input_lb_outer, 4);
    sViewsWithIds.put(R.id.weight_input_lb, 5);
    sViewsWithIds.put(R.id.unit_lb, 6);
    sViewsWithIds.put(R.id.weight_input_oz_outer, 7);
    sViewsWithIds.put(R.id.weight_input_oz, 8);
    sViewsWithIds.put(R.id.weight_unit, 9);
  }

  /**
   * Replaced by 0x2 in the constructor's invalidateAll before any rebind reads it.
   */
  public long mDirtyFlags = -1L;

  public WeightInputBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // Ten slots: indices 0 to 9, covering the three marked views and the seven id-mapped ones.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private WeightInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Slot-to-field order: 2 containerLayout, 6 unitLabel, 3 kgInput, 1 pairedInputLayout, 5
    // lbInput, 8 ozInput, 9 unitSpinner.
    super(bindingComponent, root, (ConstraintLayout) bindings[2], (TextView) bindings[6], (EditText) bindings[3]
        , (TextInputLayout) bindings[1], (EditText) bindings[5], (EditText) bindings[8], (AppCompatSpinner) bindings[9]
        );
    TextInputLayout lbOuterLayout = (TextInputLayout) bindings[4];
    TextInputLayout ozOuterLayout = (TextInputLayout) bindings[7];
    this.containerLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.pairedInputLayout.setTag(null);
    setRootTag(root);
    // Sets bit 0x2, so the first executeBindings applies visibility even if setIsImperial is never
    // called. In that case mIsImperial is false, so the kg container shows and the paired layout
    // is hidden.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means "rebind everything", separate from 0x1, which means that mIsImperial
        // changed.
        mDirtyFlags = 0x2L;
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
    // 24 is the id this binding uses for the isImperial variable. Any other id returns false. A
    // null value for id 24 throws when the Boolean is unboxed.
    if (24 == variableId) {
      setIsImperial((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setIsImperial(boolean isImperial) {
    this.mIsImperial = isImperial;
    synchronized(this) {
      // Bit 0x1 is ORed in, so an invalidateAll that is still pending (0x2) is kept alongside it.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners with the same id 24 before the rebind is scheduled.
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a change made during the rest of this
      // method sets a fresh bit and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isImperial = mIsImperial;
    int containerVisibility = 0;
    int pairedVisibility = 0;

    // The mask 0x3 fires on either a flag change (0x1) or a full invalidation (0x2). For example,
    // after the constructor, dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so visibility is computed.
    if ((dirtyFlags & 0x3L) != 0) {
      if ((dirtyFlags & 0x3L) != 0) {
        if(isImperial) {
          // These bits are added only to the local copy. The apply step below tests only the 0x3
          // mask.
          dirtyFlags = dirtyFlags | 0x8L | 0x20L;
        }
        else {
          dirtyFlags = dirtyFlags | 0x4L | 0x10L;
        }
      }
      // The two groups are opposite: with isImperial true, the kg container is GONE and the lb/oz
      // layout is VISIBLE; with false, the reverse.
      containerVisibility = (isImperial) ? View.GONE : View.VISIBLE;
      pairedVisibility = (isImperial) ? View.VISIBLE : View.GONE;
    }
    // The same mask as above, so visibility is set only when one of the two real dirty bits was
    // present.
    if ((dirtyFlags & 0x3L) != 0) {
      this.containerLayout.setVisibility(containerVisibility);
      this.pairedInputLayout.setVisibility(pairedVisibility);
    }
  }
}
