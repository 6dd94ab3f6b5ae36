/*
 * Maps the tutorial overlay layout into five slots. The root frame and the text view go to the
 * superclass, while the hollow-out view, bubble and arrow are only cast into locals. With no bound
 * variables, the dirty bit raised by invalidateAll is simply cleared in executeBindings.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.newhome.tabs.HollowOutTutorialView;

public class HomeAnalysisTutorialFragmentBindingImpl extends HomeAnalysisTutorialFragmentBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 4 come from this table; slot 0 is the root, which is why the root FrameLayout is
    // bindings[0] and 5 slots are requested.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.hollow_out, 1);
    sViewsWithIds.put(R.id.bubble, 2);
    sViewsWithIds.put(R.id.text, 3);
    sViewsWithIds.put(R.id.arrow, 4);
  }

  public HomeAnalysisTutorialFragmentBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private HomeAnalysisTutorialFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root FrameLayout becomes container, and slot 3 (R.id.text) becomes text.
    super(bindingComponent, root
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        );
    // These casts check view types while the binding is built; a layout that swaps one of these
    // views for another type makes construction throw ClassCastException.
    ImageView arrow = (ImageView) bindings[4];
    RelativeLayout bubble = (RelativeLayout) bindings[2];
    HollowOutTutorialView hollowOut = (HollowOutTutorialView) bindings[1];
    // container is the root view, so this clears the root's tag once mapping is done.
    this.container.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value of the flag with 0x1 and asks for a rebind.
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
