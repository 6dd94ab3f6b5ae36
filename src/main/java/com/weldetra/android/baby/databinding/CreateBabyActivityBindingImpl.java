/*
 * Implements the create-baby binding: it maps the inflated layout into an indexed array, keeps
 * three visibility flags, and turns them into View visibilities on the next rebind. Each setter
 * stores its flag, sets one bit in mDirtyFlags under the object's lock, notifies listeners and
 * requests a rebind. executeBindings then takes and clears the bits and updates only the views
 * whose own bit, or the invalidate-all bit 0b1000, is set. The constructor calls invalidateAll so
 * that the first rebind applies all three flags.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;

public class CreateBabyActivityBindingImpl extends CreateBabyActivityBinding {

  /**
   * Maps view IDs to slots in the array that mapBindings fills; slots 0 to 6 are instead views
   * found through their binding tags, such as the root at 0 and leftSection at 1. Example:
   * R.id.toolbar maps to 8, so the constructor casts bindings[8] to Toolbar.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.create_container, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.icon_toolbar, 9);
    sViewsWithIds.put(R.id.yes, 10);
    sViewsWithIds.put(R.id.no, 11);
    sViewsWithIds.put(R.id.to_caregiver, 12);
    sViewsWithIds.put(R.id.name_section, 13);
    sViewsWithIds.put(R.id.name, 14);
    sViewsWithIds.put(R.id.due_day, 15);
    sViewsWithIds.put(R.id.relationship, 16);
    sViewsWithIds.put(R.id.tv_login, 17);
    sViewsWithIds.put(R.id.bottomSheet, 18);
  }

  // views
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bit 0 is section, bit 1 pickers, bit 2 text and bit 3 everything. It starts as all ones and is
   * narrowed to 0b1000 by invalidateAll in the constructor.
   */
  public long mDirtyFlags = -1L;

  public CreateBabyActivityBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // 19 slots cover indexes 0 through 18, the highest index used in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private CreateBabyActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (MaterialDatePicker) bindings[6], (MaterialDatePicker) bindings[15], (NoDefaultMaterialSpinner) bindings[5], (ImageView) bindings[9], (EditText) bindings[14], (TextInputLayout) bindings[13], (Button) bindings[11], (NoDefaultMaterialSpinner) bindings[16], (LinearLayout) bindings[1], (LinearLayout) bindings[2], (Button) bindings[12], (Toolbar) bindings[8], (TextView) bindings[17], (Button) bindings[10]);
    ComposeView bottomSheet = (ComposeView) bindings[18];
    LinearLayoutCompat createContainer = (LinearLayoutCompat) bindings[7];
    // Clears the tags that mapBindings used to find the tagged views, so those views end up with
    // an ordinary null tag.
    this.datePicker.setTag(null);
    this.spinner.setTag(null);
    ((RelativeLayout) bindings[0]).setTag(null);
    this.hintText = (TextView) bindings[3];
    this.hintText.setTag(null);
    this.subtitleText = (TextView) bindings[4];
    this.subtitleText.setTag(null);
    this.leftSection.setTag(null);
    this.rightSection.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidate-all bit; every group mask in executeBindings includes it, so
        // all three groups run on the next pass.
        mDirtyFlags = 0b1000L;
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
    // These are the same IDs each setter passes to notifyPropertyChanged: 27 for section, 6 for
    // pickers, 17 for text. A null or non-Boolean value fails the cast to boolean with
    // NullPointerException or ClassCastException, and any other ID returns false.
    if (27 == variableId) {
      setSectionVisible((boolean) variable);
    }
    else if (6 == variableId) {
      setPickersVisible((boolean) variable);
    }
    else if (17 == variableId) {
      setTextVisible((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPickersVisible(boolean pickersVisible) {
    // Worked example: setPickersVisible(false) sets only bit 0b10, so the next pass runs only the
    // 0b1010 group and sets datePicker and spinner to GONE without touching the other views.
    this.showPickers = pickersVisible;
    synchronized(this) {
      mDirtyFlags |= 0b10L;
    }
    notifyPropertyChanged(6);
    // requestRebind schedules the pass instead of running it now, so several setter calls in a row
    // are applied by one executeBindings.
    super.requestRebind();
  }

  @Override
  public final void setTextVisible(boolean textVisible) {
    this.showText = textVisible;
    synchronized(this) {
      mDirtyFlags |= 0b100L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public final void setSectionVisible(boolean sectionVisible) {
    this.showSection = sectionVisible;
    synchronized(this) {
      mDirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a setter that runs after this point
      // sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean showSection = this.showSection;
    boolean showPickers = this.showPickers;
    boolean showText = this.showText;
    // These defaults are used only when their group's bit is clear, and in that case the matching
    // setVisibility calls are skipped too.
    int leftSectionVisibility = 0;
    int rightSectionVisibility = 0;
    int pickersVisibility = 0;
    int textVisibility = 0;

    if ((dirtyFlags & 0b1001L) != 0) {
    if((dirtyFlags & 0b1001L) != 0) {
      if(showSection) {
            dirtyFlags |= 0b100000L;
        }
        else {
            dirtyFlags |= 0b10000L;
        }
    }
    if((dirtyFlags & 0b1001L) != 0) {
      if(showSection) {
            dirtyFlags |= 0b10000000L;
        }
        else {
            dirtyFlags |= 0b1000000L;
        }
    }
    // leftSection and rightSection always get opposite states: true shows left and hides right,
    // false does the reverse.
    rightSectionVisibility = ((showSection) ? (View.GONE) : (View.VISIBLE));
    leftSectionVisibility = ((showSection) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0b1010L) != 0) {
    if((dirtyFlags & 0b1010L) != 0) {
      if(showPickers) {
            dirtyFlags |= 0b1000000000L;
        }
        else {
            dirtyFlags |= 0b100000000L;
        }
    }
    pickersVisibility = ((showPickers) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0b1100L) != 0) {
    if((dirtyFlags & 0b1100L) != 0) {
      if(showText) {
            dirtyFlags |= 0b100000000000L;
        }
        else {
            dirtyFlags |= 0b10000000000L;
        }
    }
    textVisibility = ((showText) ? (View.VISIBLE) : (View.GONE));
    }
    // Each pair of views is touched only when its own bit or the invalidate-all bit was set in the
    // snapshot.
    if ((dirtyFlags & 0b1010L) != 0) {
        this.datePicker.setVisibility(pickersVisibility);
        this.spinner.setVisibility(pickersVisibility);
    }
    if ((dirtyFlags & 0b1100L) != 0) {
        this.hintText.setVisibility(textVisibility);
        this.subtitleText.setVisibility(textVisibility);
    }
    if ((dirtyFlags & 0b1001L) != 0) {
        this.leftSection.setVisibility(leftSectionVisibility);
        this.rightSection.setVisibility(rightSectionVisibility);
    }
  }
}
