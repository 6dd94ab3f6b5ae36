package runnables;

import com.weldetra.android.prime.healthlib.GlowArticleActivity;

/**
 * Posted by GlowArticleActivity once the preview is expanded: scrolls so the preview shows, leaving
 * the given margin (dp) above it.
 */
public final class PostResumeRunnable implements Runnable {
  private final GlowArticleActivity activity;
  private final int marginDp;

  public PostResumeRunnable(GlowArticleActivity activity, int marginDp) {
    this.activity = activity;
    this.marginDp = marginDp;
  }

  @Override public void run() {
    int margin = (int) (marginDp * activity.getResources().getDisplayMetrics().density);
    activity.scrollView.smoothScrollTo(0, Math.max(0, activity.previewContainer.getTop() - margin));
  }
}
