/*
 * View binding for a task card under a ConstraintLayout root, with a call-to-action text, a
 * SimpleDraweeView image and one line of text. inflate creates the layout, attaches it to any
 * non-null parent, then runs the same three id lookups that bind performs. bind runs those lookups
 * on a root that already exists. Either method builds the binding when all three views are found,
 * or throws NullPointerException naming the first id that was not.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;

public final class TmlCardBabyTaskBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ctaButton;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final AppCompatTextView line1TextView;

  public TmlCardBabyTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ctaButton, @NonNull SimpleDraweeView imageView,
      @NonNull AppCompatTextView line1TextView) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.imageView = imageView;
    this.line1TextView = line1TextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlCardBabyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is inflated with attachToParent false and then added by hand. This inflate has no
    // attach flag, so a non-null parent always receives the view.
    View rootView = inflater.inflate(R.layout.tml_card_baby_task, parent, false);
    // The view is added before the lookups run, so if a lookup fails, the exception is thrown with
    // the view already in the parent.
    if (parent != null) {
      parent.addView(rootView);
    }
    int id;
    // Lookups run in the order button_cta, image_view, text_view_line1. id is set before each one,
    // so the throw below reports the lookup that failed.
    missingId: {
      id = R.id.button_cta;
      AppCompatTextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view_line1;
      AppCompatTextView line1TextView = ViewBindings.findChildViewById(rootView, id);
      if (line1TextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new TmlCardBabyTaskBinding((ConstraintLayout) rootView, ctaButton, imageView,
          line1TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TmlCardBabyTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // These are the same checks inflate performs, applied to a root inflated elsewhere; nothing is
    // attached here.
    missingId: {
      id = R.id.button_cta;
      AppCompatTextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.text_view_line1;
      AppCompatTextView line1TextView = ViewBindings.findChildViewById(rootView, id);
      if (line1TextView == null) {
        break missingId;
      }

      return new TmlCardBabyTaskBinding((ConstraintLayout) rootView, ctaButton, imageView, line1TextView);
    }
    // Example: if button_cta and image_view are present but text_view_line1 is absent, id is
    // R.id.text_view_line1 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
