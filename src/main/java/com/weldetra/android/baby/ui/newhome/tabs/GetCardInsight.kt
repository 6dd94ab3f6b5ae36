/*
 * Chooses the insight promo card for a baby from the configs in `HomeInsightPromoCardManager`. It
 * uses three JSON maps stored per baby in `InsightsPrefs`: the day each data type was last logged,
 * the date each was dismissed, and the show history. Types logged in the past week or dismissed
 * today are skipped, and the least recently shown type wins. That type's configs rotate by
 * sub-index, and the new showing is written back. The card also requires the week from `babyPref`
 * to lie in 0..53.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.data.InsightPromoShowHistory
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.logic.insight.HomeInsightPromoCardManager
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.CardItem
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.InsightEntryCard
import com.weldetra.android.baby.util.MoshiExtension
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.reflect.KClass
import com.weldetra.log.Blaster
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardInsight(
    cardType: CardType,
    baby: Baby,
    isPremium: Boolean
): CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}(isPremium:$isPremium)")

  // condition 1: logs in last 7 days
  val insightPrefs = InsightsPrefs(app)
  // A missing key reads as "{}", which parses to an empty map. For example, with a today index of
  // 100, a stored day of 95 gives 5 days ago and counts as recent, while 93 gives 7 and a future
  // day gives a negative value, so both are dropped.
  val loggedDayMap = mapAdapter(MoshiExtension.moshi, String::class, Int::class)
      .fromJson(insightPrefs.getString(insightPrefs.keyForBaby("recently.logged.types", baby.id), "{}"))!!
  val todayIndex = SimpleDate.getToday().daysSince(SimpleDate.BASE_DATE)
  val recentLoggedTypes = loggedDayMap.mapNotNull { (dataType, day) ->
    val daysAgo = todayIndex - day
    if (daysAgo in 0 until 7) dataType else null
  }

  // condition 2: dismissed today
  val todayStr = SimpleDate.getToday().toString()
  val dataTypesDismissedToday = mapAdapter(MoshiExtension.moshi, String::class, String::class)
      .fromJson(insightPrefs.getString(insightPrefs.keyForBaby("home_promo_card.dismissed.types", baby.id), "{}"))!!
      .mapNotNull { (dataType, dateString) ->
        if (dateString == todayStr) dataType else null
      }

  // Only showings before `loadTime` count, so a showing written during this load does not change
  // the order.
  val historyMap = mapAdapter(MoshiExtension.moshi, String::class, InsightPromoShowHistory::class)
      .fromJson(insightPrefs.getString(insightPrefs.keyForBaby("home_promo_card.show.types", baby.id), "{}"))!!
      .filter { (_, value) ->
        value.lastShowTimeMills < HomeInsightPromoCardManager.loadTime
      }

  val configList = HomeInsightPromoCardManager.promoCardConfigs
      .filter {
        !recentLoggedTypes.contains(it.dataType) &&
            !dataTypesDismissedToday.contains(it.dataType)
      }
      .sortedWith(compareBy { historyMap[it.dataType]?.lastShowTimeMills ?: 0L })

  val promoCard = if (configList.isNotEmpty()) {
    val latestDataType = configList.first().dataType
    val filterConfigs = configList.filter { it.dataType == latestDataType }
    val lastShownSubIndex = historyMap[latestDataType]?.lastShowSubIndex ?: -1
    // The sub-index rotates: the default of -1 gives 0, and with 3 configs a last index of 2 wraps
    // to 0.
    val nextSubIndex = (lastShownSubIndex + 1) % filterConfigs.size
    val historyKey = insightPrefs.keyForBaby("home_promo_card.show.types", baby.id)
    val historyAdapter =
        mapAdapter(MoshiExtension.moshi, String::class, InsightPromoShowHistory::class)
    // The full, unfiltered history is re-read so that entries dropped by the `loadTime` filter
    // survive the write. The write happens before the week check below, so it is saved even when
    // no card is returned.
    val savedHistory = historyAdapter.fromJson(insightPrefs.getString(historyKey, "{}"))!!.toMutableMap()
    val newHistory = InsightPromoShowHistory(
        lastShowTimeMills = System.currentTimeMillis(),
        lastShowSubIndex = nextSubIndex
    )
    savedHistory[latestDataType] = newHistory
    insightPrefs.putString(historyKey, historyAdapter.toJson(savedHistory))

    // `first` expects a config whose `subIndex` equals `nextSubIndex`. Otherwise it throws.
    filterConfigs.first { it.subIndex == nextSubIndex }
  } else null

  val promoCardLogCount: Int? = babyPref.getCurrentWeekOfPregOrAge()
  // without a count there is no card and nothing is logged
  if (promoCardLogCount == null) return null
  val card = when {
    promoCard == null -> null
    // Weeks outside 0..53 give no card, although the show history above was already saved.
    promoCardLogCount !in 0..53 -> null
    else -> {
      val data = InsightEntryCard.InsightEntryCardData(promoCardLogCount, promoCard)
      // The impression event is logged only when a card is actually built.
      Blaster.logEventWithParams("page_impression_home_insight_promo", mapOf(
          "page_source" to "home_promo_card",
          "data_type" to data.config.dataType,
          "fetch_filters" to "all",
          "number_value" to promoCardLogCount.toString(),
          "target_type" to "data"
      ))
      CardItem.build(
          id = Long.MAX_VALUE - 1,
          type = cardType,
          data = data,
          source = "home",
          babyId = baby.id
      )
    }
  }
  Timber.d("getCard_${cardType}_${baby.id}(isPremium:$isPremium):$card")
  return card
}

/** The adapter of JSON objects whose keys read as [keyClass] and values as [valueClass]. */
private fun <K : Any, V : Any> mapAdapter(
    moshi: Moshi, keyClass: KClass<K>, valueClass: KClass<V>
): JsonAdapter<Map<K, V>> =
  moshi.adapter(Types.newParameterizedType(Map::class.java, keyClass.javaObjectType, valueClass.javaObjectType))

/** The key [key] of the baby [babyId] in the insight prefs. */
private fun InsightsPrefs.keyForBaby(key: String, babyId: Long) = "${key}_$babyId"
