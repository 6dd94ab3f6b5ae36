/*
 * Hides the loading view of an article screen when run as an Rx action. The type field decides
 * which activity class the stored activity is cast to.
 */
package article;

import com.weldetra.android.prime.healthlib.GlowArticleActivity;
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity;
import com.weldetra.android.trion.base.BaseActivity;

import rx.functions.Action0;

public final class ArticleHideAction implements Action0 {
  // Selects which activity's view call() hides
  public final int type;
  public final BaseActivity activity;

  public ArticleHideAction(BaseActivity baseActivity, int i) {
    this.type = i;
    this.activity = baseActivity;
  }

  @Override
  public final void call() {
    BaseActivity baseActivity = this.activity;
    switch (this.type) {
      // Type 0 expects a GlowArticleActivity and any other value expects a
      // GlowArticleHomeActivity; a mismatched activity throws ClassCastException.
      case 0:
        ((GlowArticleActivity) baseActivity).loadingView.setVisibility(8);
        return;
      default:
        ((GlowArticleHomeActivity) baseActivity).loadingView.setVisibility(8);
        return;
    }
  }
}
