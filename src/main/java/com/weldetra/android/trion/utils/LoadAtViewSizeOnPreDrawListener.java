package com.weldetra.android.trion.utils;

import android.view.ViewTreeObserver;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads an image once its view has been laid out, at the view's size, then stops listening. The
 * third argument is not used.
 */
public final class LoadAtViewSizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  private final SimpleDraweeView view;
  private final String url;

  public LoadAtViewSizeOnPreDrawListener(SimpleDraweeView view, String url, Object unused) {
    this.view = view;
    this.url = url;
  }

  @Override public boolean onPreDraw() {
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    FrescoUtil.loadResizedImage(view, url, view.getWidth(), view.getHeight());
    return true;
  }
}
