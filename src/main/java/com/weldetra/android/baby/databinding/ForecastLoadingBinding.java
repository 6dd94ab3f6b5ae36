/*
 * Binds the forecast loading layout, an animation view and a loading icon. inflate adds the
 * layout's views into a caller-supplied parent and then binds that parent, so the parent itself
 * becomes the binding's root; bind can also be used on any view that already holds both children.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.qgame.animplayer.AnimView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ForecastLoadingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AnimView animView;

  @NonNull
  public final ImageView loadingIcon;

  public ForecastLoadingBinding(@NonNull View rootView, @NonNull AnimView animView,
      @NonNull ImageView loadingIcon) {
    this.rootView = rootView;
    this.animView = animView;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout is attached into it and the same
    // parent becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to it, so the
    // return value is not needed.
    inflater.inflate(R.layout.forecast_loading, parent);
    // Binding the parent, not a freshly inflated child, is why getRoot returns the container
    // passed in.
    return bind(parent);
  }

  @NonNull
  public static ForecastLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.animView;
      AnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }
      id = R.id.loadingIcon;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // No cast is made here, so the root may be any View type, matching inflate, which passes the
      // parent container.
      return new ForecastLoadingBinding(rootView, animView, loadingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
