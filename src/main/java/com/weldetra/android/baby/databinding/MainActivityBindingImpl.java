/*
 * Concrete data binding for the BottomBar layout: its constructor maps the views that carry ids or
 * tags, tags the root with this binding and schedules a first binding pass. The layout has no
 * variables and no observed fields, so executeBindings only clears the dirty flags that
 * invalidateAll sets.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.roughike.bottombar.BottomBar;
import com.weldetra.android.baby.R;

public class MainActivityBindingImpl extends MainActivityBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Tells mapBindings to place the view with id bottomBar at index 1 of the bindings array.
    sViewsWithIds.put(R.id.bottomBar, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * -1L sets every bit, so hasPendingBindings reports true from construction until the first
   * executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a two-slot array: index 0 holds the root, read below as a FrameLayout, and
    // index 1 holds the BottomBar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (BottomBar) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are changed under this object's lock because the rebind that requestRebind
    // schedules may run executeBindings later on the main thread while invalidateAll is called
    // from elsewhere.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id without storing anything, since no variables are kept by this binding.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
