/*
 * Holds the views of the teething summary layout, namely buttons, containers, labels and a
 * TeethPicker, all passed to the constructor. The one exception is eruptionList, which the
 * constructor looks up itself under the root.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.teething.TeethPicker;

public final class ActivityTeethingSummaryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView firstLabelText;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final TextView thirdLabelText;

  @NonNull
  public final TeethPicker teethPicker;

  /**
   * Unlike the other fields, this is not a constructor parameter; it is filled by a findViewById
   * search of the root when the binding is built.
   */
  @NonNull
  public final LinearLayout eruptionList;

  /**
   * The nine views arrive in this order and are stored unchecked. firstButton and secondButton
   * share a type, as do the three containers, so swapped arguments compile.
   */
  public ActivityTeethingSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull Button firstButton, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout secondContainer, @NonNull TextView firstLabelText,
      @NonNull Button secondButton, @NonNull LinearLayout thirdContainer,
      @NonNull TextView thirdLabelText, @NonNull TeethPicker teethPicker) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstLabelText = firstLabelText;
    this.secondButton = secondButton;
    this.thirdContainer = thirdContainer;
    this.thirdLabelText = thirdLabelText;
    this.teethPicker = teethPicker;
    // The search runs once, at construction, from rootView through its descendants.
    this.eruptionList = rootView.findViewById(com.weldetra.android.baby.R.id.eruptionList);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
