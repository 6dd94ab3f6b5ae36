/*
 * Fetches the baby's daily articles from the user API and turns them into a daily-article card
 * item, or returns null. The response must have rc 0 and non-null data. Its "articles" array is
 * parsed with Gson, and each title becomes a "- " bullet line. The card also carries the baby's
 * described age and a random sticker number. Any exception inside runCatching, such as a network
 * or parse error, also yields null.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.article.Article
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.DailyArticleCard
import com.weldetra.android.baby.util.TimeUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import kotlin.random.Random

internal suspend fun TimeLineTabViewModel.getCardArticle(cardType: CardType,
    baby: Baby): BaseCard.CardItem? {
  Timber.d("getCard_$cardType" + "_${baby.id}")
  val babyId = baby.id
  val result: BaseCard.CardItem? = runCatching {
    val dailyArticleResponse = userApi.getDailyArticle(babyId)
        .toBlocking().first()
    if (dailyArticleResponse.rc == 0
        && dailyArticleResponse.data != null) {
      // A cast failure or a missing articles array throws here, and getOrNull then turns that into
      // null.
      val articleList =
          Gson().fromJson<List<Article>>(
              (dailyArticleResponse.data as JsonObject)
                  .getAsJsonArray("articles"),
              object : TypeToken<List<Article>>() {}.type
          )
      val age = Pair(today,
          TimeUtil.describeAge(application, com.weldetra.android.trion.data.SimpleDate.parse(baby.birthDate)))
      val texts = articleList.map { article -> "- " + article.title }
      // The upper bound is exclusive, so the sticker number ranges from 1 to 9.
      val randomStickers = Random.nextInt(1, 10)
      BaseCard.CardItem.create(9223372036854775803L, cardType,
          DailyArticleCard.DailyArticleCardData(age.second, texts,
              randomStickers), "home", babyId)
    } else {
      null
    }
  }.getOrNull()
  Timber.d("getCard_${cardType}_${baby.id}:$result")
  return result
}
