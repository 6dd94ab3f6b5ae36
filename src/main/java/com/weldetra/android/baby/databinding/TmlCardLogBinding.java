/*
 * Binds a LinearLayout card layout to typed fields: date and time pickers, a note ComposeView, an
 * image grid, an ingredients list, content, description and location texts, and a nested binding
 * for an included header. bind checks the required children one after another in a fixed order,
 * wraps the header view in its own TmlCompHeaderBinding, and builds the holder only after every
 * lookup succeeds. The first missing view is reported by a NullPointerException with its resource
 * name, and callers must pass an already inflated root.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public final class TmlCardLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeViewNote;

  @NonNull
  public final View containerDesc;

  @NonNull
  public final GridLayout containerImage;

  /**
   * Typed as a nested binding rather than a View; its own getRoot gives the header's root view.
   */
  @NonNull
  public final TmlCompHeaderBinding containerInfo;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final LinearLayout ingredients;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewDescMore;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final MaterialTimePicker timePicker;

  public TmlCardLogBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeViewNote,
      @NonNull View containerDesc,
      @NonNull GridLayout containerImage,
      @NonNull TmlCompHeaderBinding containerInfo,
      @NonNull MaterialDatePicker datePicker,
      @NonNull LinearLayout ingredients,
      @NonNull TextView textViewContent,
      @NonNull TextView textViewDesc,
      @NonNull TextView textViewDescMore,
      @NonNull TextView textViewLocation,
      @NonNull MaterialTimePicker timePicker) {
    this.rootView = rootView;
    this.composeViewNote = composeViewNote;
    this.containerDesc = containerDesc;
    this.containerImage = containerImage;
    this.containerInfo = containerInfo;
    this.datePicker = datePicker;
    this.ingredients = ingredients;
    this.textViewContent = textViewContent;
    this.textViewDesc = textViewDesc;
    this.textViewDescMore = textViewDescMore;
    this.textViewLocation = textViewLocation;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlCardLogBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so that a break leaves the missing child's id for the
    // error message.
    int id;
    missingId: {
      id = R.id.composeViewNote;
      ComposeView composeViewNote = ViewBindings.findChildViewById(rootView, id);
      if (composeViewNote == null) {
        break missingId;
      }

      id = R.id.containerDesc;
      View containerDesc = ViewBindings.findChildViewById(rootView, id);
      if (containerDesc == null) {
        break missingId;
      }

      id = R.id.containerImage;
      GridLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.containerInfo;
      // The included header is first found as a plain View so that a missing header is reported
      // under containerInfo before any of its inner views are bound.
      View containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, and any exception it throws passes out
      // of this method unchanged, so the views checked after it are never reached.
      TmlCompHeaderBinding binding_containerInfo = TmlCompHeaderBinding.bind(containerInfo);

      id = R.id.datePicker;
      MaterialDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.ingredients;
      LinearLayout ingredients = ViewBindings.findChildViewById(rootView, id);
      if (ingredients == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewDesc;
      TextView textViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = R.id.textViewDescMore;
      TextView textViewDescMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescMore == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.timePicker;
      MaterialTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; only here, with all eleven children found,
      // is the holder constructed.
      return new TmlCardLogBinding((LinearLayout) rootView, composeViewNote, containerDesc, containerImage, binding_containerInfo, datePicker, ingredients, textViewContent, textViewDesc, textViewDescMore, textViewLocation, timePicker);
    }
    // With containerImage and timePicker both absent, id still holds R.id.containerImage at the
    // break, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
