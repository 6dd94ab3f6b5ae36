package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.qgame.animplayer.AnimView;

/**
 * Has no bind method. Callers pass already-found views to the constructor, and nothing here checks
 * that they exist in one layout.
 */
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
}
