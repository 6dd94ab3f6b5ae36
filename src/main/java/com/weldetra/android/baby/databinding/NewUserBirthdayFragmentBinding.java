/*
 * Holds typed references to the birthday entry screen under a ConstraintLayout root: the birthday
 * text, a DatePicker, description and label texts and a next button. bind finds each by id in a
 * fixed order and throws a NullPointerException naming the first id not found. Several field names
 * differ from their ids: birthday feeds birthdayText, desc feeds descriptionText and label feeds
 * labelText. Callers pass an already inflated root to bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class NewUserBirthdayFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final DatePicker birthdayPicker;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nextButton;

  public NewUserBirthdayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView birthdayText, @NonNull DatePicker birthdayPicker,
      @NonNull TextView descriptionText, @NonNull TextView labelText,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.birthdayText = birthdayText;
    this.birthdayPicker = birthdayPicker;
    this.descriptionText = descriptionText;
    this.labelText = labelText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserBirthdayFragmentBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // Example: if birthday and birthdayPicker are found but desc is not, id is R.id.desc, and
    // label and nextButton are never searched.
    missingId: {
      id = R.id.birthday;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.birthdayPicker;
      DatePicker birthdayPicker = ViewBindings.findChildViewById(rootView, id);
      if (birthdayPicker == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast runs only after all five children are found; a root that is not a
      // ConstraintLayout throws a ClassCastException.
      return new NewUserBirthdayFragmentBinding((ConstraintLayout) rootView, birthdayText,
          birthdayPicker, descriptionText, labelText, nextButton);
    }
    // getResourceName gives the full name, for example com.weldetra.android.baby:id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
