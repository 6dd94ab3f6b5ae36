/*
 * Holds direct references to the eight views of a sleep bar layout with day, night and total time
 * texts, all taken from an already inflated root view. bind looks each child up by id in a fixed
 * order and either returns a binding holding all of them or throws. The fields are final and set
 * once by the constructor, and getRoot returns the root the binding was made from.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.DividableBar;

public final class SleepBarWithTimeTextBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BigNumberTextView dayTime;

  @NonNull
  public final ImageView icDaytime;

  @NonNull
  public final ImageView icNight;

  @NonNull
  public final TextView label;

  @NonNull
  public final BigNumberTextView night;

  @NonNull
  public final BigNumberTextView time;

  @NonNull
  public final DividableBar timeBar;

  public SleepBarWithTimeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigNumberTextView dayTime, @NonNull ImageView icDaytime,
      @NonNull ImageView icNight, @NonNull TextView label, @NonNull BigNumberTextView night,
      @NonNull BigNumberTextView time, @NonNull DividableBar timeBar) {
    this.rootView = rootView;
    this.dayTime = dayTime;
    this.icDaytime = icDaytime;
    this.icNight = icNight;
    this.label = label;
    this.night = night;
    this.time = time;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child with ViewBindings.findChildViewById. The labelled block lets the
   * first null jump out while id still holds the id that failed, so the exception names that view.
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static SleepBarWithTimeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dayTime;
      BigNumberTextView dayTime = (BigNumberTextView) ViewBindings.findChildViewById(rootView, id);
      if (dayTime == null) {
        break missingId;
      }

      id = R.id.icDaytime;
      ImageView icDaytime = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icDaytime == null) {
        break missingId;
      }

      id = R.id.icNight;
      ImageView icNight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icNight == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.night;
      BigNumberTextView night = (BigNumberTextView) ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.time;
      BigNumberTextView time = (BigNumberTextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeBar;
      DividableBar timeBar = (DividableBar) ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their view.
      return new SleepBarWithTimeTextBinding((ConstraintLayout) rootView, dayTime, icDaytime,
          icNight, label, night, time, timeBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if only timeBar is absent, the name of the timeBar id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
