package callbacks;

import android.text.TextUtils;
import android.view.View;

import com.weldetra.android.prime.healthlib.Article;
import com.weldetra.android.prime.healthlib.ArticleResponse;
import com.weldetra.android.prime.healthlib.GlowArticleActivity;

import rx.functions.Action1;

/**
 * GlowArticleActivity's article answer (kind 0): binds the article, renders its full content when
 * the reader may access it and its introduction otherwise, with the continue and purchase bars
 * shown only then; the reference preview shows when the article has a reference.
 */
public final class ArticleResponseAction implements Action1 {
  private final GlowArticleActivity activity;
  private final int kind;

  public ArticleResponseAction(GlowArticleActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override public void call(Object value) {
    ArticleResponse response = (ArticleResponse) value;
    if (kind != 0 || response.getRc() != 0 || response.getData() == null) return;
    Article article = response.getData();
    activity.article = article;
    activity.bindArticle();
    boolean canAccess = article.getCanAccess();
    String body = canAccess ? article.getContent() : article.getIntroduction();
    activity.contentWebView.loadDataWithBaseURL(null,
        activity.renderContent(body == null ? "" : body), "text/html", "utf-8", null);
    boolean hasReference = !TextUtils.isEmpty(article.getReference());
    activity.previewContainer.setVisibility(hasReference ? View.VISIBLE : View.GONE);
    if (hasReference) {
      String preview = article.getPreviewContent();
      activity.previewWebView.loadDataWithBaseURL(null,
          activity.renderContent(preview == null ? "" : preview), "text/html", "utf-8", null);
    }
    activity.continueContainer.setVisibility(canAccess ? View.GONE : View.VISIBLE);
    activity.bottomBar.setVisibility(canAccess ? View.GONE : View.VISIBLE);
  }
}
