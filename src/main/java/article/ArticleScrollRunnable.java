/*
 * Each run scrolls the article activity's scroll view smoothly down by 300 pixels, with no
 * horizontal movement.
 */
package article;

import com.weldetra.android.prime.healthlib.GlowArticleActivity;

public final class ArticleScrollRunnable implements Runnable {
  public final GlowArticleActivity activity;

  public ArticleScrollRunnable(GlowArticleActivity glowArticleActivity) {
    this.activity = glowArticleActivity;
  }

  @Override
  public final void run() {
    this.activity.scrollView.smoothScrollBy(0, 300);
  }
}
