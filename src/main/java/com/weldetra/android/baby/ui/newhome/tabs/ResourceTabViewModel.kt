/*
 * Builds the resource tab's card list from two live sources: the daily articles held by
 * DailyArticleDataManager and the categories fetched through UserAPI. The mediator rebuilds the
 * whole list whenever either source changes. The list holds a section header with article cards
 * first, then a section header with category cards. Categories arrive through
 * LoadDataResponseHandler, which posts into categories. The fetch is started by loadData, or by
 * setExpanded when no cards exist yet. The expanded flag is stored, so rebuilt category cards keep
 * the current expansion state.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.baby.R
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.ui.article.Article
import com.weldetra.android.baby.ui.article.Category
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.CategoryCard.CategoryCardData
import com.weldetra.android.baby.ui.newhome.datamanager.DailyArticleDataManager
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.JsonObject
import android.util.Log
import app.livedata.BabyUtils
import rx.Observable

class ResourceTabViewModel(
  app: Application,
  @JvmField var userAPI: UserAPI,
  @JvmField var dailyArticleDataManager: DailyArticleDataManager
) : AndroidViewModel(app) {
  val resources: Resources = app.getResources()
  val categories: MutableLiveData<List<Category>> = MutableLiveData<List<Category>>()
  /**
   * setExpanded edits this list in place and refreshCards replaces it.
   */
  val cardItems = MediatorLiveData<MutableList<CardItemWithType>>()
  val today: SimpleDate = SimpleDate.now()
  private var expanded = false

  /**
   * Each source change rebuilds the entire list, so a section appears only while its source is
   * non-empty.
   */
  init {
    cardItems.addSource(dailyArticleDataManager.articles) {
      refreshCards(this@ResourceTabViewModel)
    }
    cardItems.addSource(categories) {
      refreshCards(this@ResourceTabViewModel)
    }
  }

  /**
   * Publishes with setValue, so it must run on the main thread, as the mediator callbacks do;
   * model is always this view model.
   */
  private fun refreshCards(model: ResourceTabViewModel) {
    val cardItems = mutableListOf<CardItemWithType>()
    // MIDDLE is applied to every section and article card.
    val BOTH_SIDE : ResourceTabViewModel.PositionType = ResourceTabViewModel.PositionType.MIDDLE
    val articles: List<Article>? = model.dailyArticleDataManager.articles.getValue()
    val resources: Resources = model.resources
    // Null or empty articles skip both the header and the article cards.
    if (!(articles == null) && !articles.isEmpty()) {
      val section: BaseCard.CardItem = model.createCardItem(CardType.SECTION,
        resources.getString(R.string.daily_baby_article_card_title))
      cardItems.add(ResourceTabViewModel.CardItemWithType(section, BOTH_SIDE))
      val articleCards: MutableList<ResourceTabViewModel.CardItemWithType> =
        ArrayList(articles.size)
      val articleIterator = articles.iterator()
      while (articleIterator.hasNext()) {
        val article: Article = articleIterator.next()
        articleCards.add(ResourceTabViewModel.CardItemWithType(
          model.createCardItem(CardType.ARTICLE, article), BOTH_SIDE))
      }
      cardItems.addAll(articleCards)
    }

    val categories: List<Category>? = model.categories.getValue()
    if (!(categories == null) && !categories.isEmpty()) {
      val section: BaseCard.CardItem = model.createCardItem(CardType.SECTION,
        resources.getString(R.string.article_category_section))
      cardItems.add(ResourceTabViewModel.CardItemWithType(section, BOTH_SIDE))
      val categoryCards: MutableList<ResourceTabViewModel.CardItemWithType> =
        ArrayList(categories.size)
      // Categories alternate by index: 0, 2 and 4 go LEFT while 1 and 3 go RIGHT, so five
      // categories end with a lone LEFT card. Each card copies the current expanded flag.
      for ((index, category) in categories.withIndex()) {
        categoryCards.add(ResourceTabViewModel.CardItemWithType(
          model.createCardItem(CardType.RESOURCE,
            CategoryCardData(category.id.toString(), category, model.expanded)),
          if (index % 2 == 0) ResourceTabViewModel.PositionType.LEFT else ResourceTabViewModel.PositionType.RIGHT
          ))
      }
      cardItems.addAll(categoryCards)
    }
    // The new list instance replaces the old one, and because cards read expanded again, the
    // expansion state survives the rebuild.
    model.cardItems.setValue(cardItems)
  }

  /**
   * The key is the type name, with the category uuid appended for RESOURCE cards, so every SECTION
   * card shares the key "SECTION". For RESOURCE, obj must be a CategoryCardData or the cast
   * throws.
   */
  fun createCardItem(type: CardType, obj: Any): BaseCard.CardItem {
    val longVal = today.toEpochSecondsFromMillis()
    System.currentTimeMillis()
    // Values too large to convert to milliseconds fall back to the current date
    val simpleDate = if (longVal >= Long.MAX_VALUE / 1000) {
      SimpleDate.now()
    } else {
      SimpleDate.fromEpochSeconds(longVal)
    }
    var key = ""
    if (type == CardType.RESOURCE) {
      var category = obj as CategoryCardData
      key = "${type.name}${category.uuid}"
    } else
        key = type.name
    simpleDate.toString()
    return BaseCard.CardItem(key, type, obj, simpleDate)
  }

  /**
   * With cards present, it flips expansion on each category card in place while holding a lock on
   * the list, then re-posts the same list so observers redraw. Without cards, it starts a category
   * fetch instead, and the result builds cards using the stored flag.
   */
  fun setExpanded(expand: Boolean) {
    expanded = expand
    val cards : MutableList<CardItemWithType>? = cardItems.getValue()
    if (!(cards == null)) {
      synchronized(cards) {
        for (card in cards) {
          val item = card.cardItem
          if (item.data is CategoryCardData) {
            (item.data as CategoryCardData).expanded = expand
          }
        }
      }
      // postValue allows calls from any thread.
      cardItems.postValue(cards)
    } else {
      val call: Observable<JsonDataResponse<JsonObject>> = userAPI.getArticleCategories()
      val response = BabyUtils.rxCall(call, call) as Observable<JsonDataResponse<JsonObject>>
      // Fetch failures here are not logged, unlike in loadData.
      response.subscribe(LoadDataResponseHandler(this@ResourceTabViewModel), { })
    }
  }

  /** The page's cards (the cards list's other name). */
  val articleList: LiveData<MutableList<CardItemWithType>>
    get() = cardItems

  /** Fetches the categories; posting them rebuilds the cards through the mediator. */
  fun loadData() {
    val call: Observable<JsonDataResponse<JsonObject>> = userAPI.getArticleCategories()
    val response = BabyUtils.rxCall(call, call) as Observable<JsonDataResponse<JsonObject>>
    // On failure only a warning is logged, and categories keeps its previous value.
    response.subscribe(LoadDataResponseHandler(this@ResourceTabViewModel), { error ->
      Log.w("ResourceTabViewModel", "Failed to load article categories", error)
    })
  }

  /**
   * Pairs a card with the PositionType that places it.
   */
  data class CardItemWithType(val cardItem: BaseCard.CardItem, val type: PositionType)

  enum class PositionType {
    LEFT,
    RIGHT,
    MIDDLE
  }

}
