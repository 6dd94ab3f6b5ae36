package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the debug screen's views, with a ScrollView as root. The whole screen scrolls as one.
 */
public final class DebugActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button seventhButton;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Button eighthButton;

  @NonNull
  public final EditText fifthEditText;

  @NonNull
  public final Button ninthButton;

  @NonNull
  public final Button tenthButton;

  @NonNull
  public final EditText sixthEditText;

  @NonNull
  public final Button eleventhButton;

  @NonNull
  public final Button twelfthButton;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final EditText seventhEditText;

  @NonNull
  public final EditText eighthEditText;

  @NonNull
  public final Button thirteenthButton;

  @NonNull
  public final Button fourteenthButton;

  @NonNull
  public final Button fifteenthButton;

  @NonNull
  public final Button sixteenthButton;

  @NonNull
  public final Button seventeenthButton;

  @NonNull
  public final Button eighteenthButton;

  @NonNull
  public final EditText ninthEditText;

  @NonNull
  public final EditText tenthEditText;

  @NonNull
  public final EditText eleventhEditText;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final Button nineteenthButton;

  /**
   * The parameters follow the field order. There are 19 buttons, 11 edit texts and 4 labels (34
   * views plus the root). Many share a type, so swapping two arguments still compiles but wires
   * the wrong view to a field. Add or move views in the fields, the parameter list and the
   * assignments together, keeping the same ordinal position in each.
   */
  public DebugActivityBinding(@NonNull ScrollView rootView, @NonNull Button firstButton,
      @NonNull EditText firstEditText, @NonNull TextView firstLabel,
      @NonNull Button secondButton, @NonNull EditText secondEditText,
      @NonNull EditText thirdEditText, @NonNull EditText fourthEditText,
      @NonNull Button thirdButton, @NonNull Button fourthButton, @NonNull Button fifthButton,
      @NonNull Button sixthButton, @NonNull Button seventhButton,
      @NonNull TextView secondLabel, @NonNull Button eighthButton,
      @NonNull EditText fifthEditText, @NonNull Button ninthButton,
      @NonNull Button tenthButton, @NonNull EditText sixthEditText,
      @NonNull Button eleventhButton, @NonNull Button twelfthButton,
      @NonNull TextView thirdLabel, @NonNull EditText seventhEditText,
      @NonNull EditText eighthEditText, @NonNull Button thirteenthButton,
      @NonNull Button fourteenthButton, @NonNull Button fifteenthButton,
      @NonNull Button sixteenthButton, @NonNull Button seventeenthButton,
      @NonNull Button eighteenthButton, @NonNull EditText ninthEditText,
      @NonNull EditText tenthEditText, @NonNull EditText eleventhEditText,
      @NonNull TextView fourthLabel, @NonNull Button nineteenthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstEditText = firstEditText;
    this.firstLabel = firstLabel;
    this.secondButton = secondButton;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.secondLabel = secondLabel;
    this.eighthButton = eighthButton;
    this.fifthEditText = fifthEditText;
    this.ninthButton = ninthButton;
    this.tenthButton = tenthButton;
    this.sixthEditText = sixthEditText;
    this.eleventhButton = eleventhButton;
    this.twelfthButton = twelfthButton;
    this.thirdLabel = thirdLabel;
    this.seventhEditText = seventhEditText;
    this.eighthEditText = eighthEditText;
    this.thirteenthButton = thirteenthButton;
    this.fourteenthButton = fourteenthButton;
    this.fifteenthButton = fifteenthButton;
    this.sixteenthButton = sixteenthButton;
    this.seventeenthButton = seventeenthButton;
    this.eighteenthButton = eighteenthButton;
    this.ninthEditText = ninthEditText;
    this.tenthEditText = tenthEditText;
    this.eleventhEditText = eleventhEditText;
    this.fourthLabel = fourthLabel;
    this.nineteenthButton = nineteenthButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
