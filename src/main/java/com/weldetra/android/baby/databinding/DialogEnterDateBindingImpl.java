/*
 * Concrete binding for the enter-date dialog. The constructor maps the root into a two-slot array,
 * takes the date picker from slot 1 and the RelativeLayout root from slot 0, then invalidates.
 * With no variables, executeBindings only clears the dirty flag, so hasPendingBindings returns
 * true only until the first pass runs.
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

public class DialogEnterDateBindingImpl extends DialogEnterDateBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // R.id.date maps to slot 1 and slot 0 is the tagged root, so mapBindings needs two slots.
    sViewsWithIds.put(R.id.date, 1);
  }

  public long mDirtyFlags = -1L;

  public DialogEnterDateBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private DialogEnterDateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[1] is the date picker; the root in slot 0 has its binding tag cleared right after
    // this call.
    super(bindingComponent, root, (MaterialDatePicker) bindings[1]);
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // A single bit stands for everything, since there are no variables to mark separately.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
