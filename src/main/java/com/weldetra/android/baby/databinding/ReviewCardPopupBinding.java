/*
 * Gives typed access to the views of a review popup card: text views, a comment input, star
 * raters, images and two buttons. inflate creates the layout without attaching it, adds it to the
 * parent only when asked, and then calls bind. bind looks up each required child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.StarRater;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ReviewCardPopupBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout because bind casts the root to that class, so a root of any other
     * class makes bind throw ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView reviewBg;

    @NonNull
    public final TextView reviewTitle;

    @NonNull
    public final TextView reviewHint;

    @NonNull
    public final StarRater reviewRater;

    @NonNull
    public final Button posButton;

    @NonNull
    public final Button negButton;

    /**
     * Only stores references, and its arguments are positional, so their order must match the call
     * in bind, where several share a type and a swap would still compile.
     */
    public ReviewCardPopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
            @NonNull TextView dateText, @NonNull ImageView imageView, @NonNull TextView submitText,
            @NonNull EditText commentInput, @NonNull TextView subtitleText,
            @NonNull StarRater starRater, @NonNull TextView titleText, @NonNull ImageView reviewBg,
            @NonNull TextView reviewTitle, @NonNull TextView reviewHint, @NonNull StarRater reviewRater,
            @NonNull Button posButton, @NonNull Button negButton) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.dateText = dateText;
        this.submitText = submitText;
        this.commentInput = commentInput;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.reviewBg = reviewBg;
        this.reviewTitle = reviewTitle;
        this.reviewHint = reviewHint;
        this.reviewRater = reviewRater;
        this.posButton = posButton;
        this.negButton = negButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ReviewCardPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the view is
    // added just below, if asked.
    View root = inflater.inflate(R.layout.review_card_popup, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only below the view it is given, so it returns the same result whether or not
    // the root has just been added.
    return bind(root);
  }

  @NonNull
  public static ReviewCardPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so after a break the code below knows which view
    // was missing. Example: if dateText is absent, id still holds R.id.dateText when control
    // leaves the block.
    missingId: {
      id = R.id.cancelText;
      // A null result for any of the fourteen lookups stops binding at once, and the lookups after
      // it are not run.
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.submitText;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }
      id = R.id.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.starRater;
      StarRater starRater = ViewBindings.findChildViewById(rootView, id);
      if (starRater == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.reviewBg;
      ImageView reviewBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewBg == null) {
        break missingId;
      }
      id = R.id.reviewTitle;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }
      id = R.id.reviewHint;
      TextView reviewHint = ViewBindings.findChildViewById(rootView, id);
      if (reviewHint == null) {
        break missingId;
      }
      id = R.id.reviewRater;
      StarRater reviewRater = ViewBindings.findChildViewById(rootView, id);
      if (reviewRater == null) {
        break missingId;
      }
      id = R.id.posButton;
      Button posButton = ViewBindings.findChildViewById(rootView, id);
      if (posButton == null) {
        break missingId;
      }
      id = R.id.negButton;
      Button negButton = ViewBindings.findChildViewById(rootView, id);
      if (negButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; the layout's top view must be a
      // RelativeLayout for the cast to pass.
      return new ReviewCardPopupBinding((RelativeLayout) rootView, cancelText, dateText, imageView, submitText, commentInput, subtitleText, starRater, titleText,
          reviewBg, reviewTitle, reviewHint, reviewRater, posButton, negButton);
    }
    // Turns the numeric id into its resource name, so the message names the view, for example the
    // name of R.id.posButton when that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException instead of returning a partial binding, so every field of a
    // returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
