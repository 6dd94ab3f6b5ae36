/*
 * Binds an image and a cover text that sit inside a caller-supplied parent. inflate requires a
 * non-null parent, inflates square_imageview_with_cover into it and then binds the parent itself,
 * so getRoot returns that parent rather than a new child. bind throws a NullPointerException
 * naming the first of image or coverText it cannot find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class SquareImageviewWithCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView coverText;

  public SquareImageviewWithCoverBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView coverText) {
    this.rootView = rootView;
    this.image = image;
    this.coverText = coverText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareImageviewWithCoverBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the layout is always inflated into this parent
    // and then bound through it. The exception message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // which is why bind receives parent.
    inflater.inflate(R.layout.square_imageview_with_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static SquareImageviewWithCoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id set to the absent view's id, so the message below names
    // it.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.coverText;
      TextView coverText = ViewBindings.findChildViewById(rootView, id);
      if (coverText == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any view type can serve as the root.
      return new SquareImageviewWithCoverBinding(rootView, image, coverText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
