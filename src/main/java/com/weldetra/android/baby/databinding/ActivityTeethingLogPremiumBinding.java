/*
 * Binds the premium teething section: a FrameLayout root with a date picker, a note field, a teeth
 * list and a TeethPicker, a loading indicator, a save button and a scroll container. It can be
 * inflated alone or nested in ActivityTeethingLogBinding through bind. bind looks up the seven ids
 * in order and returns a binding only if all exist, otherwise it throws, naming the first missing
 * id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.teething.TeethPicker;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;

public final class ActivityTeethingLogPremiumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The app's own MaterialDatePicker from its widget package, not a library picker; the layout
   * entry must be that class.
   */
  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final RecyclerView teethList;

  /**
   * An app-specific view from the teething package; bind needs the layout to declare exactly this
   * class under the id.
   */
  @NonNull
  public final TeethPicker teethPicker;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView contentScroll;

  public ActivityTeethingLogPremiumBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialDatePicker datePicker, @NonNull EditText noteEditText,
      @NonNull RecyclerView teethList, @NonNull TeethPicker teethPicker,
      @NonNull ProgressBar loadingProgress, @NonNull Button saveButton,
      @NonNull ScrollView contentScroll) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.noteEditText = noteEditText;
    this.teethList = teethList;
    this.teethPicker = teethPicker;
    this.loadingProgress = loadingProgress;
    this.saveButton = saveButton;
    this.contentScroll = contentScroll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeethingLogPremiumBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeethingLogPremiumBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The returned view is the section root, because attachToRoot is false; attaching through
    // addView needs a non-null parent.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_teething_log_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeethingLogPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.datePicker;
      // A layout entry under this id of any other class fails with ClassCastException, not with
      // the missing-view error.
      MaterialDatePicker datePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.noteEditText;
      EditText noteEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.teethList;
      RecyclerView teethList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (teethList == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.teethPicker;
      // The TeethPicker is looked up after the list, so if both are missing, teethList is the one
      // reported.
      TeethPicker teethPicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (teethPicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.loadingProgress;
      ProgressBar loadingProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.saveButton;
      Button saveButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.contentScroll;
      ScrollView contentScroll = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }
      // Arguments follow the constructor's order; the FrameLayout cast throws ClassCastException
      // for any other root type.
      return new ActivityTeethingLogPremiumBinding((FrameLayout) rootView, datePicker, noteEditText, teethList, teethPicker, loadingProgress, saveButton, contentScroll);
    }
    // The failing id is converted to its resource name for the message; inside
    // ActivityTeethingLogBinding.bind this error surfaces unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
