/*
 * Maps a bottom sheet of five entries, each a RelativeLayout row with its own icon, into eleven
 * slots, checking every view's type during construction. The superclass receives only the
 * component and the root. Nothing is bound, and the dirty flag moves between 0x1 after
 * invalidation and 0 after execution.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class HomeMoreBottomSheetBindingImpl extends HomeMoreBottomSheetBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Rows take odd slots and their icons the next even slot: pumping 1 and 2, symptoms 3 and 4,
    // temperature 5 and 6, note 7 and 8, medicine 9 and 10; slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.add_pumping, 1);
    sViewsWithIds.put(R.id.ic_pump, 2);
    sViewsWithIds.put(R.id.add_symptoms, 3);
    sViewsWithIds.put(R.id.ic_symptoms, 4);
    sViewsWithIds.put(R.id.add_temperature, 5);
    sViewsWithIds.put(R.id.ic_temperature, 6);
    sViewsWithIds.put(R.id.add_note, 7);
    sViewsWithIds.put(R.id.ic_note, 8);
    sViewsWithIds.put(R.id.add_medicine, 9);
    sViewsWithIds.put(R.id.ic_medicine, 10);
  }

  public HomeMoreBottomSheetBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // 11 slots: the ten ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private HomeMoreBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    // Each cast throws ClassCastException if the layout uses another view type for that id.
    RelativeLayout addMedicine = (RelativeLayout) bindings[9];
    RelativeLayout addNote = (RelativeLayout) bindings[7];
    RelativeLayout addPumping = (RelativeLayout) bindings[1];
    RelativeLayout addSymptoms = (RelativeLayout) bindings[3];
    RelativeLayout addTemperature = (RelativeLayout) bindings[5];
    ImageView icMedicine = (ImageView) bindings[10];
    ImageView icNote = (ImageView) bindings[8];
    ImageView icPump = (ImageView) bindings[2];
    ImageView icSymptoms = (ImageView) bindings[4];
    ImageView icTemperature = (ImageView) bindings[6];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones start value with 0x1, so hasPendingBindings reports true until
      // executeBindings zeroes it.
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
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
