/*
 * Shows one article on the home feed; setData runs on each bind and sets the title, the stats
 * line, the thumbnail's visibility and the click handler again, so a reused card keeps nothing
 * from its last article.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.article.Article
import common.app.ui.home.cards.click.listeners.ArticleClickListener
import kotlinx.android.synthetic.main.home_card_article.view.*

class ArticleCard(context: Context, attrs: AttributeSet? = null)
  : BaseCard(context) {

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_article, this, true)
  }

  fun setData(data: Article) {

    title.text = data.title
    subtitle.text = data.buildStatsText(context)

    // TextUtils.isEmpty treats null as empty, and the else branch must restore VISIBLE because a
    // reused card may have been hidden for an earlier article.
    if (TextUtils.isEmpty(data.thumbnail)) {
      image.visibility = View.GONE
    } else {
      image.visibility = View.VISIBLE
      image.setImageURI(data.thumbnail)
    }

    articleLayout.setOnClickListener(ArticleClickListener(this, data))
  }
}
