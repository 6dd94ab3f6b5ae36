package common.app.ui.home.cards.click.listeners

import android.content.Intent
import android.view.View
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.article.ChapterActivity
import com.weldetra.android.baby.ui.newhome.cards.CategoryCard

/**
 * Opens the category's chapters; category 1 is free content, any other needs a premium user,
 * else the premium screen opens, as on the category list.
 */
class CategoryClickListener(private val card: CategoryCard, private val data: CategoryCard.CategoryCardData) : View.OnClickListener {
  override fun onClick(v: View?) {
    val context = card.context
    if (data.category.id != 1L && !PremiumManager.isPremium()) {
      context.startActivity(PremiumManager.createPremiumIntent(context, "articles", "premium article chapters"))
    } else {
      context.startActivity(Intent(context, ChapterActivity::class.java).putExtra(ChapterActivity.EXTRA_CATEGORY, data.category))
    }
  }
}
