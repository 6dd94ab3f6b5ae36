/*
 * Builds the timeline tab's first card list from cached data, starting the ad configuration, the
 * database load and every card loader at once. Database cards for the chosen baby and filter are
 * merged with the non-null loader cards, and year labels are added before sorting. Ads, promotion
 * cards, a baby-born card and possibly a footer are then inserted, and the mutable list is posted
 * to the view model's cards. The private extensions at the end each wrap one loader.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

internal suspend fun TimeLineTabViewModel.composeListUsingCacheFirstBlock(
    isPremium: Boolean, filter: TimeLineFilter, baby: Baby
) = coroutineScope {

    // Every async child runs concurrently inside coroutineScope, which returns only after all of
    // them finish; if one throws, the others are cancelled and the error propagates.
    val dfpAdUnitIdResponseDeferred = async { cardAdConfig(isPremium) }
    val loadResultDeferred = async { loadDataFromDatabase(filter, baby) }

    val cardForecastDeferred = async { cardForecast(baby) }
    val cardInsightDeferred = async { cardInsight(baby, isPremium) }
    val cardArticleDeferred = async { cardArticle(baby) }
    val cardMomentDeferred = async { cardCreateMoment(baby) }
    val cardPlaceHolderBornDeferred = async { cardPlaceHolderBorn(baby, filter) }
    val cardPlaceHolderNoPhotoDeferred = async { cardPlaceHolderNoPhoto(baby, filter) }
    val cardPlaceHolderGrowthDeferred = async { cardPlaceHolderGrowth(baby, filter) }
    val cardGlowDeferred = async { cardGlowPromotion(baby) }
    val cardNurture = async { cardNurturePromotion(baby) }
    val cardBabyBornDeferred = async { cardBabyBorn(baby) }


    // A null load result yields an empty list, and only cards whose babyId equals this baby's id
    // and that pass the filter are kept.
    val cards = loadResultDeferred.await()?.allItemCards?.values?.filter {
        it.babyId == baby.id && filter.matchesCard(it)
    } ?: emptyList<BaseCard.CardItem>()

    // listOfNotNull drops each loader that returned null, so absent cards simply leave no gap.
    @Suppress("RemoveExplicitTypeArguments")
    var result = listOfNotNull<BaseCard.CardItem>(
        cardForecastDeferred.await(),
        cardInsightDeferred.await(),
        cardArticleDeferred.await(),
        cardMomentDeferred.await(),
        cardPlaceHolderBornDeferred.await(),
        cardPlaceHolderNoPhotoDeferred.await(),
        cardPlaceHolderGrowthDeferred.await()
    ) + cards

    // add empty time label
    val currentYear = today.getYear()
    // One label per distinct earlier year, dated the day after December 31 of that year; e.g.
    // cards from 2021, 2021 and the current year give a single 2021 label.
    result = result + result.map { it.year }
        .filter { it < currentYear }
        .toSet()
        .map { year ->
            BaseCard.CardItem.CardItemFactory.create(
                SimpleDate(year, 12, 31).plusDays(1).toEpochSeconds(),
                CardType.TIME_LABEL,
                year,
                "home"
            )
        }

    // Ads and the later inserted cards are added after sorting, so the insert positions of 4 and 2
    // count any ad items already placed.
    var initialCards = result.sortedWith(CardItemComparator()).toMutableList()

    val dfpAdUnitIdResponse = dfpAdUnitIdResponseDeferred.await()
    // Ads are added only for non-premium users with a non-null ad configuration.
    if (!isPremium && dfpAdUnitIdResponse != null) {
        initialCards = insertAds(dfpAdUnitIdResponse, initialCards, InsertDFPAdsLambda(this@composeListUsingCacheFirstBlock))
            .toMutableList()
    }

    cardGlowDeferred.await()?.let {
        Timber.d("insert card glow promotion")
        insertCard(initialCards, it, 4)
    }

    cardNurture.await()?.let {
        Timber.d("insert card nurture promotion")
        insertCard(initialCards, it, 4)
    }

    cardBabyBornDeferred.await()?.let {
        Timber.d("insert card baby born")
        insertCard(initialCards, it, 2)
    }

    // add card footer
    if (loadResultDeferred.await()?.hasMore == false) {
        Timber.d("insert card footer")
        initialCards.add(
            BaseCard.CardItem.CardItemFactory.create(
                loadResultDeferred.await()!!.lastLoadedDate.toEpochSeconds(),
                CardType.FOOTER,
                "",
                "home"
            )
        )
    }

    this@composeListUsingCacheFirstBlock.cards.postValue(initialCards)
}

/**
 * [items] with an ad made by [createAd] before the item at the response's start position and then
 * after every frequency items; each ad gets its slot index (0, 1, ...).
 */
private fun insertAds(
    response: DFPAdUnitIdResponse,
    items: List<BaseCard.CardItem>,
    createAd: (DFPAdUnitIdResponse, Int) -> BaseCard.CardItem
): List<BaseCard.CardItem> {
    // A zero frequency would make the modulo below divide by zero, and a negative start is
    // rejected too; either returns the items unchanged.
    if (response.frequency <= 0 || response.startPosition < 0) return items
    val result = ArrayList<BaseCard.CardItem>()
    var slot = 0
    items.forEachIndexed { i, item ->
        if (i >= response.startPosition && (i - response.startPosition) % response.frequency == 0) {
            result += createAd(response, slot++)
        }
        result += item
    }
    return result
}

// The sources the composed list reads, each through its loader.
private suspend fun TimeLineTabViewModel.cardAdConfig(isPremium: Boolean) = AdConfigLoader(this, isPremium)()
private suspend fun TimeLineTabViewModel.loadDataFromDatabase(filter: TimeLineFilter, baby: Baby) =
    timeLineItemsLoadResultDeferred(filter, baby)
private suspend fun TimeLineTabViewModel.cardForecast(baby: Baby) = CardForecastLoader(this, baby).load()
private suspend fun TimeLineTabViewModel.cardInsight(baby: Baby, isPremium: Boolean) =
    CardInsightLoader(this, baby, isPremium).load()
private suspend fun TimeLineTabViewModel.cardArticle(baby: Baby) = CardArticleLoader(this, baby)()
private suspend fun TimeLineTabViewModel.cardCreateMoment(baby: Baby) = CardCreateMomentLoader(this, baby).load()
private suspend fun TimeLineTabViewModel.cardPlaceHolderBorn(baby: Baby, filter: TimeLineFilter) =
    CardPlaceHolderBornLoader(this, baby, filter).load()
private suspend fun TimeLineTabViewModel.cardGlowPromotion(baby: Baby) = CardGlowPromotionLoader(this, baby).load()
private suspend fun TimeLineTabViewModel.cardNurturePromotion(baby: Baby) =
    CardNurturePromotionLoader(this, baby).load()
private suspend fun TimeLineTabViewModel.cardBabyBorn(baby: Baby) = CardBabyBornLoader(this, baby).load()
