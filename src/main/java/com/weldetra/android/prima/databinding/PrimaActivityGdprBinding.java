/*
 * Holds the GDPR screen's views from layout prima_activity_gdpr: the accept button, the close
 * button, the Compose extra-terms view and the web view, kept as final fields beside the root
 * FrameLayout. Callers either inflate the layout through this class or bind a root that is already
 * inflated. In both cases bind finds all four views by id once, so a layout that lacks any of them
 * fails right away instead of at first use.
 */
package com.weldetra.android.prima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class PrimaActivityGdprBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ComposeView extraTerms;

  @NonNull
  public final WebView webview;

  public PrimaActivityGdprBinding(@NonNull FrameLayout rootView,
      @NonNull TextView acceptButton,
      @NonNull View closeButton,
      @NonNull ComposeView extraTerms,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButton = closeButton;
    this.extraTerms = extraTerms;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaActivityGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaActivityGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that the layout's own root is returned,
    // not the parent; it is attached on the next lines when asked.
    View root = inflater.inflate(R.layout.prima_activity_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaActivityGdprBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the missing id,
    // which the code below reports.
    missingId: {
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.extraTerms;
      ComposeView extraTerms = ViewBindings.findChildViewById(rootView, id);
      if (extraTerms == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new PrimaActivityGdprBinding((FrameLayout) rootView, acceptButton, closeButton, extraTerms, webview);
    }
    // getResourceName gives the full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
