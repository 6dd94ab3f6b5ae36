/*
 * Maps the promotion card into seven slots. The title and description views go to the superclass,
 * and the content area, icon and the not-now and download buttons are only type-checked. No
 * variables are bound: setVariable stores nothing, and executeBindings just clears the dirty bit
 * that invalidateAll raised.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.weldetra.android.baby.R;

public class HomeGlowPromCardBindingImpl extends HomeGlowPromCardBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root card, so these six ids fill slots 1 to 6 and 7 slots are requested.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.glow_prom_not_now_button, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.icon, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.description, 5);
    sViewsWithIds.put(R.id.glow_prom_download_button, 6);
  }

  public HomeGlowPromCardBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private HomeGlowPromCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // This superclass takes the root first and the component last; slot 5 is the description and
    // slot 4 the title.
    super(root, (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , bindingComponent);
    RelativeLayout content = (RelativeLayout) bindings[2];
    // The download and not-now buttons are cast only to check their types; this class attaches no
    // listener to them.
    Button downloadButton = (Button) bindings[6];
    ImageView notNowButton = (ImageView) bindings[1];
    ImageView icon = (ImageView) bindings[3];
    ((CardView) bindings[0]).setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value of the flag with 0x1 and requests a rebind.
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
