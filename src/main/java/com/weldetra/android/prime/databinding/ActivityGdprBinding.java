/*
 * Typed access to the GDPR consent layout: a ConstraintLayout root with an accept button, body and
 * title texts, an image, a Compose host and a WebView. inflate builds the layout without attaching
 * it and hands it to bind. bind resolves the six children in order and fails on the first missing
 * one. The binding is built only when every child resolves.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class ActivityGdprBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * imageView comes before composeView here, although the fields are declared the other way round;
   * the call in bind follows this parameter order, so a reorder must change both places.
   */
  public ActivityGdprBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptButton,
      @NonNull TextView bodyText,
      @NonNull ImageView imageView, @NonNull ComposeView composeView, @NonNull TextView titleText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.bodyText = bodyText;
    this.composeView = composeView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind receives the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_gdpr, parent, false);
    // Passing attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is acceptButton, bodyText, imageView, composeView, titleText, webView. If both
    // titleText and webView are absent, only titleText is reported.
    missingId: {
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityGdprBinding((ConstraintLayout) rootView, acceptButton, bodyText, imageView, composeView, titleText, webView);
    }
    // id still holds the ID of the view that failed, and it is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
