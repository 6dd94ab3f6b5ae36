/*
 * Binds a dialog layout to a title string and an observable selected flag. Each setter sets a bit
 * in mDirtyFlags and asks for a rebind, and executeBindings later reads and clears those bits and
 * updates only the views they affect. While the flag is false, the two text views show strings
 * formatted with the title and the cancel and confirm buttons are shown. While it is true, fixed
 * strings are used and the date picker, spinner and skip button are shown instead.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;

public class BabyBornDialogFragmentBindingImpl extends BabyBornDialogFragmentBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Views with ids but no bound expressions take slots 8 and 9, after slots 0 to 7 used by bound
    // views, so mapBindings needs 10 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 8);
    sViewsWithIds.put(R.id.content, 9);
  }
  @NonNull
  public final TextView mboundView1;
  @NonNull
  public final TextView mboundView2;

  public BabyBornDialogFragmentBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings walks the view tree once and fills a 10-slot array indexed as above; the private
    // constructor then casts each slot to its type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private BabyBornDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order, not slot order; swapping two
    // of the Button indexes would not fail a cast and would bind the wrong view.
    super(bindingComponent, root
        , (MaterialDatePicker) bindings[3]
        , (Button) bindings[5]
        , (NoDefaultMaterialSpinner) bindings[4]
        , (Button) bindings[6]
        , (Button) bindings[7]
        );
    // Clears the markers mapBindings used to find each view; setRootTag then stores this binding
    // on the root.
    this.datePicker.setTag(null);
    this.cancelButton.setTag(null);
    this.spinner.setTag(null);
    ((RelativeLayout) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.confirmButton.setTag(null);
    this.skipButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than OR-ing them: 0x4 alone matches both top-level masks, 0x7
        // and 0x5, in executeBindings.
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
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Ids 4 and 6 are the same ids the setters pass to notifyPropertyChanged; any other id
      // returns false, and a value of the wrong type throws ClassCastException.
      if (4 == variableId) {
        setTitle((String) variable);
      }
      else if (6 == variableId) {
        setSelected((ObservableBoolean) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public final void setTitle(@Nullable String Title) {
    // The title is a plain string with no observer, so the views change only when this setter runs
    // again.
    this.title = Title;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public final void setSelected(@Nullable ObservableBoolean Selected) {
    // Registers selected as local field 0, so later set() calls on it reach onFieldChange.
    updateRegistration(0, Selected);
    this.selected = Selected;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is observed, and only fieldId 0, the id a whole-value change reports,
    // marks it dirty; true tells the caller a rebind is needed.
    if (localFieldId != 0) {
        return false;
    }
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and clearing together under the lock means a setter running during this pass
        // marks bits for the next pass instead of losing them.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String title = this.title;
    ObservableBoolean selected = this.selected;
    boolean selectedValue = false;
    int visibleWhenSelected = 0;
    int goneWhenSelected = 0;
    String defaultContentStr = null;
    String contentStr = null;
    String titleStr = null;

    // A null selected counts as false. Example: setTitle alone with selected false gives dirty
    // 0x2, so 0x8 and 0x80 are added, the visibility block is skipped because 0x5 is clear, and
    // both texts are formatted from the title.
    if ((dirtyFlags & 0x7L) != 0) {
        if (selected != null) {
            selectedValue = selected.get();
        }
        if (selectedValue) {
            dirtyFlags |= 0x10L | 0x100L;
        }
        else {
            dirtyFlags |= 0x8L | 0x80L;
        }
        // Visibility depends only on selected, so it is recomputed only for bit 0x1 or a full
        // invalidate.
        if ((dirtyFlags & 0x5L) != 0) {
            if (selectedValue) {
                dirtyFlags |= 0x40L | 0x400L;
            }
            else {
                dirtyFlags |= 0x20L | 0x200L;
            }
            visibleWhenSelected = selectedValue ? View.VISIBLE : View.GONE;
            goneWhenSelected = selectedValue ? View.GONE : View.VISIBLE;
        }
    }
    // the texts built from the title are only needed while nothing is selected
    if ((dirtyFlags & 0x88L) != 0) {
        if ((dirtyFlags & 0x8L) != 0) {
            defaultContentStr = mboundView2.getResources().getString(R.string.baby_born_dialog_content, title);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            titleStr = mboundView1.getResources().getString(R.string.baby_born_dialog_title, title);
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // With selected true, the title is never formatted and both texts come from fixed
        // resources; with false, they keep the formatted strings.
        contentStr = selectedValue ? mboundView2.getResources().getString(R.string.baby_born_dialog_next_content) : defaultContentStr;
        if (selectedValue) {
            titleStr = mboundView1.getResources().getString(R.string.congratulations);
        }
    }
    else {
        titleStr = null;
    }
    // The cancel and confirm buttons are shown only while selected is false; the date picker,
    // spinner and skip button only while it is true.
    if ((dirtyFlags & 0x5L) != 0) {
        this.datePicker.setVisibility(visibleWhenSelected);
        this.cancelButton.setVisibility(goneWhenSelected);
        this.spinner.setVisibility(visibleWhenSelected);
        this.confirmButton.setVisibility(goneWhenSelected);
        this.skipButton.setVisibility(visibleWhenSelected);
    }
    // Both texts are written whenever any input changed, because the title text depends on
    // selected as well as on title.
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, titleStr);
        TextViewBindingAdapter.setText(this.mboundView2, contentStr);
    }
  }
  // bit 0x1: selected, 0x2: title, 0x4: invalidate all
  public long mDirtyFlags = 0xffffffffffffffffL;
}
