/*
 * Builds the poo details binding. The view tree is mapped into four slots, and those slots fill
 * the parent's three view fields. A dirty mask with a single bit records whether a rebind is
 * pending. executeBindings only clears that mask, because the layout has no expressions.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;

public class DiaperLogPooBindingImpl extends DiaperLogPooBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root LinearLayout; ids map to slots 1 to 3, read back in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.preview, 1);
    sViewsWithIds.put(R.id.poo_color_picker, 2);
    sViewsWithIds.put(R.id.poo_texture_picker, 3);
  }

  /**
   * All bits set until the constructor's invalidateAll sets it to 1.
   */
  public long mDirtyFlags = -1L;

  public DiaperLogPooBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Four slots with no includes: the root plus the three views named in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private DiaperLogPooBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (com.weldetra.android.baby.ui.dailyLog.PooColorPicker) bindings[2]
        , (com.weldetra.android.baby.ui.dailyLog.PooTexturePicker) bindings[3]
        , (android.widget.ImageView) bindings[1]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Leaves the binding dirty, so the first rebind or executeBindings call clears the mask.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because there are no variables or observed fields.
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
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every change is reported as not handled.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the mask is the whole rebind; hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }
}
