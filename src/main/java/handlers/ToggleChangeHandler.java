package handlers;

import android.view.View;

import com.weldetra.android.prime.healthlib.GlowArticleActivity;

import rx.functions.Action0;

/** Ends GlowArticleActivity's article load (kind 1), on success or failure: the wheel goes away. */
public final class ToggleChangeHandler implements Action0 {
  private final GlowArticleActivity activity;
  private final int kind;

  public ToggleChangeHandler(GlowArticleActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override public void call() {
    if (kind == 1) {
      activity.progressView.setVisibility(View.GONE);
    }
  }
}
