/*
 * Holds the three views of one article row, a thumbnail and two text lines, under a
 * ConstraintLayout root from the article_item layout. bind resolves the ids in thumbnail, title,
 * subtitle order and throws, naming the first one absent. inflate and its one-argument overload
 * both end in bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ArticleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Unlike the other bindings here, the root comes last in the parameter list, and bind passes it
   * last, cast to ConstraintLayout.
   */
  public ArticleItemBinding(@NonNull ImageView thumbnail, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row root. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.thumbnail;
      ImageView thumbnail = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the row root is not a ConstraintLayout.
      return new ArticleItemBinding(thumbnail, titleText, subtitleText, (ConstraintLayout) rootView);
    }
    // Runs only after a break, when id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
