package callbacks;

import android.view.View;

import com.weldetra.android.prime.healthlib.GlowArticleActivity;
import com.weldetra.android.swerve.Swerve;

/**
 * The purchase sheet's buttons in GlowArticleActivity: kind 0 (price) buys this article, answered
 * under request code 711; kind 1 opens the premium purchase, answered under 712. Both go through
 * the purchase screen, which makes the checks.
 */
public final class SheetClickListener implements View.OnClickListener {
  private final GlowArticleActivity activity;
  private final int kind;

  public SheetClickListener(GlowArticleActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override public void onClick(View v) {
    if (activity.article == null) return;
    if (kind == 0) {
      activity.startActivityForResult(Swerve.createPurchaseIntent(activity,
          activity.article.getAndroidProductId(), activity.article.getAlcGlowId(),
          activity.pageSource), 711);
    } else {
      activity.startActivityForResult(Swerve.createPurchaseIntent(activity, "alc article"), 712);
    }
  }
}
