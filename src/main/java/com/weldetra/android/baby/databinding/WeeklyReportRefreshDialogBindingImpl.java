/*
 * Builds the dialog binding from an inflated tree: mapBindings fills two slots, the LinearLayout
 * root at 0 and the spinner at 1. The constructor then stores the spinner in the superclass, tags
 * the root and requests the first rebind. Since the layout has no variables, executeBindings only
 * resets the dirty flag.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class WeeklyReportRefreshDialogBindingImpl extends WeeklyReportRefreshDialogBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the spinner is looked up by id; slot 0 holds the root.
    sViewsWithIds.put(R.id.spinner, 1);
  }

  /**
   * This value is overwritten by the constructor's invalidateAll call before it is ever read.
   */
  public long mDirtyFlags = -1L;

  public WeeklyReportRefreshDialogBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // A size of 2 is enough for the root and the one id-mapped spinner.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private WeeklyReportRefreshDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Slot 1 must be an AppCompatSpinner for this cast to succeed.
    super(bindingComponent, root, (AppCompatSpinner) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Leaves the binding dirty so that the first frame runs executeBindings once.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // A single bit 0x1 marks "everything invalid"; there are no per-variable bits.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flag under the lock is the whole rebind, so hasPendingBindings turns false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
}
