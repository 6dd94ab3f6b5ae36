/*
 * Maps a section of ten TextViews, five key views and five value views by their ids, and binds no
 * variables and observes no fields. Its only state is the dirty flag: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it, so a parent binding can invalidate,
 * query and run it like any other.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;

public class BabyProfileBirthInfoSectionBindingImpl extends BabyProfileBirthInfoSectionBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The ten ids take slots 1 to 10 and the root container takes slot 0, so mapBindings needs 11
    // slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.key_birth_weight, 1);
    sViewsWithIds.put(R.id.birth_weight, 2);
    sViewsWithIds.put(R.id.key_birth_height, 3);
    sViewsWithIds.put(R.id.birth_height, 4);
    sViewsWithIds.put(R.id.key_birth_head, 5);
    sViewsWithIds.put(R.id.birth_head, 6);
    sViewsWithIds.put(R.id.key_birth_ethnicity, 7);
    sViewsWithIds.put(R.id.ethnicity, 8);
    sViewsWithIds.put(R.id.key_birth_timezone, 9);
    sViewsWithIds.put(R.id.timezone, 10);
  }

  public BabyProfileBirthInfoSectionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private BabyProfileBirthInfoSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order; since ten of the casts are to
    // TextView, a swapped index would not fail.
    super(bindingComponent, root
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[10]
        );
    this.container.setTag(null);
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
        // Reports any variable id as handled without storing the value.
        return true;
  }


  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so there is never a change to record.
    return false;
  }

  @Override
  public final void executeBindings() {
    // No view depends on a variable, so clearing the flag is the whole pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
