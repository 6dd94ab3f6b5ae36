/*
 * Maps the family member item layout, which has no variables. The constructor fills four slots and
 * the superclass keeps three of the views, while the remaining methods only set, report and clear
 * one dirty flag, so a containing binding can invalidate, query and run it like any other.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.Avatar;

public class BabyProfileFamilyMemberItemBindingImpl extends BabyProfileFamilyMemberItemBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 3 hold the views with ids and slot 0 the root layout, so mapBindings is given 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.details, 2);
    sViewsWithIds.put(R.id.disconnect, 3);
  }

  public BabyProfileFamilyMemberItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private BabyProfileFamilyMemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (Avatar) bindings[1]
        , (TextView) bindings[2]
        , (Button) bindings[3]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // Stores this binding on the root; invalidateAll then marks the one flag, so
    // hasPendingBindings reports true until the first pass.
    setRootTag(root);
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
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as handled and the value is ignored.
        return true;
  }


  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // No view has a bound value, so the pass only clears the flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
