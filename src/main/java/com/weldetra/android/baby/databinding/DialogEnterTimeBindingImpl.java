/*
 * Concrete binding for the enter-time dialog. mapBindings fills a three-slot array with the tagged
 * root at 0 and the date and time pickers at 1 and 2, and the constructor passes the pickers up in
 * that order. The binding has no variables, so executeBindings only resets the dirty flag that
 * invalidateAll set.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public class DialogEnterTimeBindingImpl extends DialogEnterTimeBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots must match the constructor casts: R.id.date goes to 1 as a MaterialDatePicker and
    // R.id.time to 2 as a MaterialTimePicker. A mismatch throws ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.date, 1);
    sViewsWithIds.put(R.id.time, 2);
  }

  public long mDirtyFlags = -1L;

  public DialogEnterTimeBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private DialogEnterTimeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (MaterialDatePicker) bindings[1], (MaterialTimePicker) bindings[2]);
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // One bit is enough because there are no variables; any nonzero value makes
        // hasPendingBindings return true.
        mDirtyFlags = 0b1L;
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
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Clearing under the same lock as invalidateAll keeps the flag consistent across threads.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
