/*
 * Builds the concrete binding for a list item from its inflated view tree. mapBindings fills a
 * five-slot array: slot 0 is the root CardView and slots 1 to 4 are found by id. The slots are
 * then passed to the superclass fields. Because the layout has no variables, the dirty-flag
 * bookkeeping only tracks whether a rebind has been requested since the last executeBindings.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class WeeklyReportListItemBindingImpl extends WeeklyReportListItemBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps each view id to its slot in the bindings array: title 1, subtitle 2, newLabel 3 and
    // entryArrow 4.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.subtitle, 2);
    sViewsWithIds.put(R.id.newLabel, 3);
    sViewsWithIds.put(R.id.entryArrow, 4);
  }

  /**
   * Starts as all ones, but the constructor's invalidateAll replaces it with 0x1 before any rebind
   * runs.
   */
  public long mDirtyFlags = -1L;

  public WeeklyReportListItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // The size 5 covers the root at slot 0 plus the four id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private WeeklyReportListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // The slots are passed in reverse order to match the superclass parameters: slot 3 is
    // newLabelView, slot 2 subtitleView and slot 1 titleView.
    super(bindingComponent, root, (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    ImageView entryArrow = (ImageView) bindings[4];
    ((CardView) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports true
    // until executeBindings runs.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Writes to mDirtyFlags happen under the instance lock, because requestRebind and
        // executeBindings may touch it at different times.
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
      // There is no expression to apply, so a rebind only clears the flag, and hasPendingBindings
      // then returns false.
      mDirtyFlags = 0;
    }
  }
}
