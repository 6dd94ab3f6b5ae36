/*
 * Shows one article category with a background image, title, article count and premium badge;
 * setData runs on each bind and resets all of them, then attaches a click listener that gets the
 * whole CategoryCardData.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.article.Category
import com.weldetra.android.prima.utils.PixelUtils
import com.squareup.picasso.Picasso
import common.app.ui.home.cards.click.listeners.CategoryClickListener
import kotlinx.android.synthetic.main.home_card_category.view.*

class CategoryCard(context: Context, attrs: AttributeSet? = null)
  : BaseCard(context) {

  data class CategoryCardData(val uuid: String, val category: Category, var expanded: Boolean)

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_category, this, true)
    card.radius = PixelUtils.dpToPx(resources, 4)
    card.translationZ = 0f
    card.elevation = 0f
  }

  fun setData(categoryCardData: CategoryCardData) {
    with(categoryCardData.category) {
      titleTextView.text = title
      // articleCount picks the plural form and also fills the format, so a count of 1 uses the
      // singular entry filled with 1.
      articleCountTextView.text = resources.getQuantityString(
          R.plurals.article_category_articles, articleCount, articleCount)
      if (isPremium) {
        premiumBadgeIcon.visibility = View.GONE
        premiumBadge.visibility = View.GONE
      } else {
        premiumBadgeIcon.visibility = View.VISIBLE
        premiumBadge.visibility = View.VISIBLE
      }
      Picasso.with(context)
          .run {
            // Cancelling first drops any load still pending for this reused ImageView, so an
            // earlier category's image cannot land over the new one; fit waits until bgImage has
            // been measured.
            cancelRequest(bgImage)
            load(imageUrl)
                .fit()
                .also { it.centerCrop() }
                .into(bgImage)
          }
      setOnClickListener(CategoryClickListener(this@CategoryCard, categoryCardData))
    }
  }
}
