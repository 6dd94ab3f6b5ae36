/*
 * Builds the card binding from four slots: the root LinearLayout, title, content and a button.
 * Title and content go to the superclass, and the button is only type-checked. Since nothing is
 * bound, the single dirty bit is raised on invalidation and cleared on execution.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

public class HomeBabyBornCardBindingImpl extends HomeBabyBornCardBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, so title, content and button take slots 1, 2 and 3, and mapBindings is
    // asked for 4.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.button, 3);
  }

  public HomeBabyBornCardBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private HomeBabyBornCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes content first, so slot 2 is passed before slot 1.
    super(bindingComponent, root
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The cast checks that the view with R.id.button is a Button; another type makes construction
    // throw ClassCastException.
    Button button = (Button) bindings[3];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Swaps the all-ones start value of the flag for 0x1, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
