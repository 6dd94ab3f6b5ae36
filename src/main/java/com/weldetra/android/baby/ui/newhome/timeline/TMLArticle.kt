/*
 * Timeline entry that wraps one article and always uses the daily article card type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.article.Article
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLArticle(
  val article: Article
) : TMLData() {

  override val cardType: TMLCardType = TMLCardType.DAILY_ARTICLE
}
