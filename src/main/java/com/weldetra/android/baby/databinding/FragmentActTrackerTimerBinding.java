/*
 * Binds a screen holding date and time pickers, a label, a play/pause control, a linear layout and
 * a Chronometer. Callers either inflate the layout through one of the inflate methods, both of
 * which end in bind, or pass an existing root straight to bind. bind checks the six children in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.PlayPauseView;

public final class FragmentActTrackerTimerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final MaterialTimePicker timePicker;

  @NonNull
  public final TextView label;

  @NonNull
  public final PlayPauseView playPauseButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Chronometer timer;

  public FragmentActTrackerTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialDatePicker datePicker, @NonNull MaterialTimePicker timePicker,
      @NonNull TextView label, @NonNull PlayPauseView playPauseButton,
      @NonNull LinearLayout layout, @NonNull Chronometer timer) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
    this.label = label;
    this.playPauseButton = playPauseButton;
    this.layout = layout;
    this.timer = timer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentActTrackerTimerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActTrackerTimerBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params. Attaching is done separately
    // below, because inflating with attach set to true would return the parent, and bind must
    // receive the inflated root itself.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_act_tracker_timer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentActTrackerTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so the error path after this block can name whichever view
    // came back null.
    missingId: {
      id = com.weldetra.android.baby.R.id.datePicker;
      MaterialDatePicker datePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.timePicker;
      MaterialTimePicker timePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.label;
      TextView label = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.playPauseButton;
      PlayPauseView playPauseButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.layout;
      LinearLayout layout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.timer;
      Chronometer timer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout, so that must be the layout's top-level element type.
      return new FragmentActTrackerTimerBinding((RelativeLayout) rootView, datePicker, timePicker, label, playPauseButton, layout, timer);
    }
    // Turns the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
