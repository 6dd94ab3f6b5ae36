/*
 * Clicking an article card opens the topic of the bound article, using the card's own context
 * rather than the clicked view, which is ignored.
 */
package common.app.ui.home.cards.click.listeners

import android.view.View
import com.weldetra.android.baby.ui.article.Article
import com.weldetra.android.baby.ui.newhome.cards.ArticleCard
import com.weldetra.android.freeway.util.NativeNavigatorUtil

/** Opens the article's topic. */
class ArticleClickListener(private val card: ArticleCard, private val article: Article) : View.OnClickListener {
  override fun onClick(v: View?) {
    NativeNavigatorUtil.openTopic(card.context, article.topicId)
  }
}
