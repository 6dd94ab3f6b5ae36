/*
 * Builds the bottle feeding binding. The view tree is mapped into ten slots, which are cast into
 * the parent's eight view fields; the root slot and the date_time container get no field. A
 * one-bit dirty mask records whether a rebind is pending. executeBindings only clears it, since
 * the layout has no expressions or included layouts.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldetra.android.baby.R;

public class FeedingBottleFragmentBindingImpl extends FeedingBottleFragmentBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root RelativeLayout; the ids below map to slots 1 to 9.
    sViewsWithIds = new SparseIntArray();
    // The date_time container takes slot 1, but the constructor never reads slot 1, so it has no
    // field.
    sViewsWithIds.put(R.id.date_time, 1);
    sViewsWithIds.put(R.id.start_date, 2);
    sViewsWithIds.put(R.id.start_time, 3);
    sViewsWithIds.put(R.id.milk_type, 4);
    sViewsWithIds.put(R.id.milk_bottle, 5);
    sViewsWithIds.put(R.id.addNoteButton, 6);
    sViewsWithIds.put(R.id.addNoteChecked, 7);
    sViewsWithIds.put(R.id.save, 8);
    sViewsWithIds.put(R.id.noteContainer, 9);
  }

  /**
   * All bits set until invalidateAll in the constructor sets the mask to 1.
   */
  public long mDirtyFlags = -1L;

  public FeedingBottleFragmentBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Ten slots: the root plus the nine ids above; null means there are no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private FeedingBottleFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order must match the parent constructor; for example, slot 6 goes to
    // addNoteButton and slot 8 to saveButton.
    super(bindingComponent, root
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.weldetra.android.baby.ui.dailyLog.AdvancedMilkBottle) bindings[5]
        , (com.weldetra.android.baby.ui.widget.SlideSwitch) bindings[4]
        , (androidx.compose.ui.platform.ComposeView) bindings[9]
        , (android.widget.Button) bindings[8]
        , (com.weldetra.android.baby.ui.widget.MaterialDatePicker) bindings[2]
        , (com.weldetra.android.baby.ui.widget.MaterialTimePicker) bindings[3]
        );
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, which only clears the mask.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // A single bit is used, since there is nothing else to track.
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
    // No observed fields, so no change is handled.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the mask is the whole rebind here.
      mDirtyFlags = 0;
    }
  }
}
