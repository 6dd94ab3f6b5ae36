/*
 * Wraps an AppCompatCheckBox in a clickable frame and keeps the checked state in step between
 * them. A click on the frame toggles the inner box. The box's change callback calls setChecked,
 * which refreshes the frame's drawable state and notifies this class's one-method listener. The
 * inner box is built from the same attrs, so it can share the frame's id. Child states are saved
 * in SavedState rather than the shared container, so instances do not overwrite each other's child
 * entries.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.weldetra.android.prime.utils.ResourceUtil;

/**
 * A clickable container holding a centered, non-clickable checkbox that toggles when the
 * container is clicked.
 */
public class CenteredCheckBox extends FrameLayout implements Checkable, CompoundButton
    .OnCheckedChangeListener {

  public interface OnCheckedChangeListener {
    void onChecked(boolean checked);
  }

  public static final int[] CHECKED_STATE =
      {android.R.attr.state_checked};

  public final AppCompatCheckBox checkBox;

  public OnCheckedChangeListener checkedChangeListener;

  public CenteredCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;

    // The 8 dp padding goes on the right edge only.
    int endPadding = new ResourceUtil(context).dpToPx(8);

    checkBox = new AppCompatCheckBox(context, attrs);
    checkBox.setLayoutParams(params);
    checkBox.setPadding(0, 0, endPadding, 0);
    checkBox.setBackgroundResource(0);
    // The box takes no touches itself, so every click lands on the frame and goes through
    // performClick.
    checkBox.setClickable(false);
    checkBox.setOnCheckedChangeListener(this);
    addView(checkBox);
    setClickable(true);
  }

  @Override
  public final boolean performClick() {
    // Toggling before super.performClick lets click listeners see the new state.
    toggle();

    return super.performClick();
  }


  @Override
  public final boolean isChecked() {
    // Returns false while checkBox is unassigned, as it is during the superclass constructor.
    return checkBox == null ? false : checkBox.isChecked();
  }

  @Override
  public final void toggle() {
    checkBox.toggle();
  }

  @Override
  public void setChecked(boolean checked) {
    // If the value changes, the box calls onCheckedChanged, which comes back here. The box's
    // second setChecked sees no change, so the recursion ends.
    checkBox.setChecked(checked);

    refreshDrawableState();

    if (checkedChangeListener != null) {
      checkedChangeListener.onChecked(checked);
    }
  }

  public OnCheckedChangeListener getOnCheckedChangeListener() {
    return checkedChangeListener;
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
    this.checkedChangeListener = checkedChangeListener;
  }

  @Override
  public final int[] onCreateDrawableState(int extraSpace) {
    // The extra slot leaves room for state_checked to be merged in.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      View.mergeDrawableStates(drawableState, CHECKED_STATE);
    }
    return drawableState;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    setChecked(isChecked);
  }

  // Make sure our children's state is saved
  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState);
    savedState.childStates = new SparseArray();
    for (int i = 0; i < getChildCount(); i++) {
      // Each child writes into this private array instead of the container the parent passes down.
      getChildAt(i).saveHierarchyState(savedState.childStates);
    }

    return savedState;
  }

  // Make sure our children's UI state is saved
  @Override
  public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    // Only this view is frozen into the shared container, and its children are saved through
    // onSaveInstanceState instead.
    dispatchFreezeSelfOnly(container);
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState above.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).restoreHierarchyState(savedState.childStates);
    }
  }

  // Make sure our children's UI state is restored
  @Override
  public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    dispatchThawSelfOnly(container);
  }

  @SuppressWarnings("WeakerAccess")
  public static class SavedState extends BaseSavedState {
    public static final ClassLoaderCreator<SavedState> CREATOR
        = new ClassLoaderCreator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel parcel) {
        // Delegates with a null class loader.
        return createFromParcel(parcel, null);
      }

      @Override
      public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new SavedState(parcel, loader);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
    public SparseArray childStates;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel source, ClassLoader loader) {
      super(source);
      childStates = source.readSparseArray(loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeSparseArray(childStates);
    }
  }
}
