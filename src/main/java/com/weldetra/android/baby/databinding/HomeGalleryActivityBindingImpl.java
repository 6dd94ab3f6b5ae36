/*
 * Connects the gallery layout to its binding. The id table gives four views slots 1 to 4, with the
 * root at slot 0, and the constructor passes all four to the superclass. setVariable accepts two
 * variable ids without storing them. Because nothing is bound, executeBindings only clears the
 * dirty flags.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.milestone.CreationActivity;

public class HomeGalleryActivityBindingImpl extends HomeGalleryActivityBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // These slot numbers are the indexes the constructor reads, so changing one requires changing
    // the matching cast below.
    sViewsWithIds.put(R.id.gallery, 1);
    sViewsWithIds.put(R.id.actions, 2);
    sViewsWithIds.put(R.id.action_more, 3);
    sViewsWithIds.put(R.id.share_button, 4);
  }

  public HomeGalleryActivityBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private HomeGalleryActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (action_more) becomes actionMoreButton, 2 becomes actions, 1 gallery and 4
    // share_button.
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (com.weldetra.android.baby.ui.milestone.GalleryView) bindings[1]
        , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[4]
        );
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Sets bit 0x4 in place of the all-ones start value, so hasPendingBindings reports true
      // until executeBindings runs.
      mDirtyFlags = 0x4L;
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
    // both variables are accepted but not bound to any view
    if (28 == variableId) {
      // The cast throws ClassCastException for an object of another type, while null passes
      // through.
      MilestoneView milestone = (MilestoneView) variable;
    }
    else if (15 == variableId) {
      CreationActivity.Handlers handlers = (CreationActivity.Handlers) variable;
    }
    else {
      // Any id other than 28 or 15 returns false, telling the caller that this layout does not
      // take the variable.
      variableSet = false;
    }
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
