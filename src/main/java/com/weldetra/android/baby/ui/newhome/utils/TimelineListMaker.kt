/*
 * Builds the ordered list of home-timeline cards for the selected baby and filter. It takes the
 * stored cards that match the baby and filter, then adds cards derived from the baby's data: a
 * create-moments card, moment placeholders, a growth prompt and year labels. It drops cards at or
 * before the first-shown date and sorts the rest newest first. It then inserts promotion, rating
 * and born cards, ad cards and a footer at fixed positions. singletonCardsMap is shared across
 * calls, so an unchanged generated card is returned as the same item instead of being created
 * again.
 */
package com.weldetra.android.baby.ui.newhome.utils

import android.content.Context
import com.weldetra.android.baby.util.AppInstallUtil
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.CreateMomentsCard
import com.weldetra.android.baby.ui.newhome.cards.DFPAdsCard
import com.weldetra.android.baby.ui.newhome.cards.MomentPlaceHolderCard
import com.weldetra.android.baby.ui.newhome.cards.SpecialCard
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.moments.MomentPlaceHolderHelper
import com.weldetra.android.baby.ui.newhome.tabs.TimeLineFilter
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.swerve.rest.response.DFPAdUnitIdResponse
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

/**
 * Needs a TimeLinePageLoader for the baby's moments and growth records and a MilestoneDataManager
 * to look up milestone text.
 */
class TimelineListMaker constructor(
    val context: Context, val timeLinePageLoader: TimeLinePageLoader,
    val milestoneDataManager: MilestoneDataManager,
) {
    /**
     * The three preference stores are read only in the promotion and rating decisions further
     * down.
     */
    private val localUserPref = LocalUserPref(context)
    private val userPref = UserPref(context)
    private val babyPref = BabyPref(context)




    /**
     * Each generated card is looked up in singletonCardsMap and stored back into it. firstCardShow
     * holds the earliest date to show and whether older cards still remain; a second value of
     * false also adds the footer. response controls whether ad cards are inserted.
     */
    fun makeCardList(
        allCards: List<BaseCard.CardItem>,
        currentBaby: Baby?,
        firstCardShow: Pair<SimpleDate?, Boolean>?,
        selectedFilter: TimeLineFilter,
        singletonCardsMap: MutableMap<String, BaseCard.CardItem>,
        response: DFPAdUnitIdResponse?,
    ): List<BaseCard.CardItem> {
        // With no baby, -1 is used, so only cards whose babyId is -1 survive the filter below.
        val currentBabyId = currentBaby?.id ?: -1L

        // If firstCardShow or its date is null, today's date becomes the cutoff for the time
        // filter.
        val firstCardShowDate = firstCardShow?.first ?: SimpleDate.today()
        val firstCardShowTs = firstCardShowDate.toMillis()

        // Mutable because generated cards are appended to it, and it is later replaced by the list
        // that has ads in it.
        var list: MutableList<BaseCard.CardItem> =
            allCards.filter { it.babyId == currentBabyId && selectedFilter.matches(it) }
                .toMutableList()
        // Used only for the create-moments card; the promotion cards further down use their own
        // babyName, which defaults to an empty string.
        val babyName = currentBaby?.name ?: "baby"

        // The create-moments card depends only on a valid birthday; a baby with just a due date
        // gets none.
        val isBabyBirthday = currentBaby != null && TimeUtil.isDateValid(currentBaby.birthday)

        // create moments Card
        if (isBabyBirthday) {
            val createMomentsCardData = CreateMomentsCard.CreateMomentCardData(babyName)
            val createMomentsCardKey =
                BaseCard.CardItem.keyOf(CardType.CREATE_MOMENTS, createMomentsCardData)
            val createMomentsCardItem =
                singletonCardsMap[createMomentsCardKey]?.run {
                    // A cached item is reused only when both its baby and its data match;
                    // otherwise it is rebuilt with the current name through withData.
                    if (this.babyId == currentBabyId && this.data == createMomentsCardData) this else this.withData(
                        createMomentsCardData
                    )
                }
                    ?: BaseCard.CardItem.create(
                        time = Long.MAX_VALUE,
                        cardType = CardType.CREATE_MOMENTS,
                        data = createMomentsCardData,
                        source = "home",
                        babyId = currentBabyId
                    )
            // The map is written even when the cached item was reused, so it always holds what
            // this call returned.
            singletonCardsMap[createMomentsCardKey] = createMomentsCardItem
            list.add(createMomentsCardItem)
        }

        // Cards derived from the baby's dates are collected here and added to the main list in one
        // step.
        val babyLifeCardList = mutableListOf<BaseCard.CardItem>()
        if (currentBaby != null) {
            // Tomorrow's timestamp is later than any card made today, so a card with this time
            // sorts above them.
            val tomorrowTs = com.weldetra.android.baby.data.SimpleDate.getToday().addDay(1).toTimestamp()
            val dateOfBirth = com.weldetra.android.baby.data.SimpleDate.parse(currentBaby.birthday)
                ?: com.weldetra.android.baby.data.SimpleDate.parse(currentBaby.dueDate)
            // The birthday is tried first, then the due date. If neither parses, the born
            // placeholder is dated tomorrow.
            val birthDate = dateOfBirth?.toEpochMillis() ?: tomorrowTs

            // The notebook check covers both the health filter and the note filter.
            val isHealthFilter = selectedFilter is TimeLineFilter.FilterTypeHealthData
            val isNotebookFilter =
                isHealthFilter || selectedFilter is TimeLineFilter.FilterTypeNoteData
            val isAllFilter = selectedFilter is TimeLineFilter.FilterTypeAll

            // add BORN place holder for baby
            val isValidBornFilter = !isNotebookFilter
            if (isValidBornFilter) {
                if (MomentPlaceHolderHelper.isEnabled(context)) {
                    // The milestone is marked valid only when the baby has no moments yet.
                    val isValidPlaceholder = MomentPlaceHolderHelper.hasMomentsFor(currentBaby)
                    val isValidMilestone = !isValidPlaceholder
                    val placeholderText = context.getString(R.string.baby_born)
                    // currentMilestone gives the milestone id and the template used as the card's
                    // color resource.
                    val (mId, mTemplate) = MomentPlaceHolderHelper.currentMilestone()
                    val milestone = mId.let { milestoneDataManager.findMilestone(it) }
                    // The baby_name token in the milestone text is replaced with the baby's name,
                    // or "Baby" when the name is null. If no milestone is found, the text is
                    // empty.
                    val finalText = milestone?.text?.let {
                        it.replace(
                            "{{ baby_name }}", currentBaby.name ?: "Baby"
                        )
                    }.orEmpty()
                    // Formats the date of birth as month and day, for example "Mar 05". It is
                    // empty when neither date parses.
                    val dateString =
                        dateOfBirth?.localDate?.toString("MMM dd")
                            ?: ""
                    val placeHolderNoPhotoCardData = MomentPlaceHolderCard.MomentPlaceHolderCardData(date = dateString,  // 这里是出生日期， 其他时是今天， 记得显示的时候区分
                        title = "",  // 暂时不需要这个
                        text = placeholderText,
                        milestone = finalText,
                        colorResource = mTemplate,
                        milestoneId = mId,
                        isListPlaceHolder = true,
                        isValidMilestone = isValidMilestone,
                        isNoPhotoPlaceHolder = false)
                    val key = BaseCard.CardItem.keyOf(
                        CardType.MOMENT_PLACEHOLDER_BORN,
                        placeHolderNoPhotoCardData
                    )
                    val noPhotoPlaceholerCardItemInSingleton = singletonCardsMap[key]
                    // The cached card is reused only if its data matches and its time still equals
                    // birthDate. A changed birthday makes a new card, which overwrites the cached
                    // entry.
                    val cardItem =
                        if (noPhotoPlaceholerCardItemInSingleton != null && noPhotoPlaceholerCardItemInSingleton.data == placeHolderNoPhotoCardData && noPhotoPlaceholerCardItemInSingleton.time == birthDate) {
                            noPhotoPlaceholerCardItemInSingleton
                        } else {
                            BaseCard.CardItem.create(
                                time = birthDate,
                                cardType = CardType.MOMENT_PLACEHOLDER_BORN,
                                data = placeHolderNoPhotoCardData,
                                source = "home",
                                babyId = currentBaby.id
                            ).also {
                                singletonCardsMap[key] = it
                            }
                        }
                    babyLifeCardList.add(cardItem)
                }
            }
            // add Moment place holder for baby when moment is empty
            if (isValidBornFilter) {
                // The no-photo placeholder is offered only while the baby has no moments loaded.
                val momentsOfBaby = timeLinePageLoader.momentsFor(currentBaby.id)
                if (momentsOfBaby.isEmpty()) {
                    // placeholderFor may return null, and then no placeholder is added.
                    MomentPlaceHolderHelper.placeholderFor(context, currentBaby)
                        ?.let { (milestoneId, placeholderText) ->
                            val ageData =
                                TimeUtil.ageOf(
                                    context,
                                    com.weldetra.android.baby.data.SimpleDate.getToday(),
                                    com.weldetra.android.baby.data.SimpleDate.parse(currentBaby.birthday)
                                )
                            // Same token replacement as the born placeholder. The age text and its
                            // flag come from ageData, which is computed against today's date.
                            val milestone = milestoneId.let { milestoneDataManager.findMilestone(it) }
                            val finalText = milestone?.text?.let {
                                it.replace(
                                    "{{ baby_name }}", currentBaby.name ?: "Baby"
                                )
                            }.orEmpty()
                            // The date is the literal "Today". ageData.first sets
                            // isListPlaceHolder and ageData.second becomes the card text.
                            val placeHolderNoPhotoCardData = MomentPlaceHolderCard.MomentPlaceHolderCardData(
                                date = "Today",
                                title = "", // todo 暂时不需要这个
                                text = ageData.second,
                                milestone = finalText,
                                milestoneId = milestoneId,
                                colorResource = placeholderText,
                                isValidMilestone = false,
                                isListPlaceHolder = ageData.first,
                                isNoPhotoPlaceHolder = true
                            )
                            val key = BaseCard.CardItem.keyOf(
                                CardType.MOMENT_PLACEHOLDER_NO_PHOTO,
                                placeHolderNoPhotoCardData
                            )
                            val noPhotoPlaceholerCardItemInSingleton = singletonCardsMap[key]
                            // The cache hit depends on equal data only; the time does not have to
                            // match.
                            val cardItem =
                                if (noPhotoPlaceholerCardItemInSingleton != null && noPhotoPlaceholerCardItemInSingleton.data == placeHolderNoPhotoCardData) {
                                    noPhotoPlaceholerCardItemInSingleton
                                } else {
                                    // Dated tomorrow, so this card sorts above every card from
                                    // today.
                                    BaseCard.CardItem.create(
                                        tomorrowTs,
                                        CardType.MOMENT_PLACEHOLDER_NO_PHOTO,
                                        placeHolderNoPhotoCardData,
                                        "home",
                                        currentBaby.id
                                    ).also {
                                        // The event is logged only when a new card is created, not
                                        // when a cached card is reused.
                                        singletonCardsMap[key] = it
                                        Blaster.logEvent(
                                            "home_milestone_placeholder",
                                            "milestone_id",
                                            placeHolderNoPhotoCardData.milestoneId.toString()
                                        )
                                    }
                                }
                            babyLifeCardList.add(cardItem)
                        }
                }
            }

            // The growth prompt shows only under the all or health filter, and only when the baby
            // has no growth records.
            if ((isAllFilter || isHealthFilter) && timeLinePageLoader.growthFor(currentBaby.id)
                    .isEmpty()
            ) {
                // The key does not include the baby. The babyId and time checks below make sure a
                // card cached for another baby or another birth date is replaced.
                val key = BaseCard.CardItem.keyOf(CardType.ENTER_GROWTH, "")
                val cardItemInSingleton = singletonCardsMap[key]
                val cardItem =
                    if (cardItemInSingleton != null && cardItemInSingleton.time == birthDate - 1 && cardItemInSingleton.babyId == currentBaby.id) {
                        cardItemInSingleton
                    } else {
                        // birthDate - 1 puts the card just below the born placeholder in
                        // descending order. For example, a born card at 1000 puts this card at
                        // 999.
                        BaseCard.CardItem.create(
                            birthDate - 1, CardType.ENTER_GROWTH, "", "home", currentBaby.id
                        ).also { singletonCardsMap[key] = it }
                    }
                babyLifeCardList.add(cardItem)
            }
        }

        // Baby-derived cards are added before the year labels are computed, so their years also
        // get labels.
        list.addAll(babyLifeCardList)

        // add time label card to separate milestones which go across the line of year
        val addLabels = list.map { it.year }
            .distinct()
            .filter { it < com.weldetra.android.baby.data.SimpleDate.getToday().year() }

        // The label time is January 1 of the year after the label's year. In the descending order
        // it sits just above every card from that year. A label is made once per earlier year.
        val labelCardList = addLabels.map { year ->
            BaseCard.CardItem.create(
                time = com.weldetra.android.baby.data.SimpleDate(year, 12, 31).addDay(1).toMillis(),
                cardType = CardType.TIME_LABEL,
                data = year,
                source = "home"
            )
        }

        // Label cards have no babyId and are not cached, so each call makes new ones.
        list.addAll(labelCardList)

        // filter out the list if fulfill these two cardType
        val filterList = list.filter {
            // Only cards later than the cutoff are kept. Year labels are always kept.
            when (it.cardType) {
                CardType.TIME_LABEL -> true
                // The born placeholder and the growth prompt are kept at any date when
                // firstCardShow says no older cards remain. If firstCardShow is null, the default
                // true means they must also pass the time check.
                CardType.MOMENT_PLACEHOLDER_BORN, CardType.ENTER_GROWTH ->
                    (firstCardShow?.second ?: true).not() || it.time > firstCardShowTs
                else -> it.time > firstCardShowTs
            }
        }

        // The cards added after this point (promotions, rating, born card, ads, footer) skip the
        // time filter and are placed by index, not by time.
        list.clear()
        list.addAll(filterList)
        // Newest first. For example, a Long.MAX_VALUE create-moments card ends up at index 0.
        list.sortByDescending { it.time }

        if (currentBaby != null) {
            // current promotion
            val babyName = currentBaby?.name ?: ""
            val babyBirthday = currentBaby.birthday
            val todayDay = com.weldetra.android.baby.data.SimpleDate.getToday()
            val yesterdayDay = todayDay.addDay(-1)
            val yesterdayTs = yesterdayDay.toMillis()

            val birthday = com.weldetra.android.baby.data.SimpleDate.parse(babyBirthday)
            // A birthday that is today or later counts as before birth. An unparseable birthday
            // counts as not before birth.
            val isBeforeBirth = birthday != null && !birthday.localDate.isBefore(todayDay.localDate)

            // The first-open timestamp defaults to -1 when unset. In that case the check below is
            // false, and no promotion or rating card is shown.
            val firstOpenTS = userPref.getLong(-1)
            // More than 7 days, as counted by daysBetween from the first-open date to today, must
            // have passed.
            val isFewDaysElapsedAfterInstall = (firstOpenTS > 0) && (todayDay.daysBetween(
                com.weldetra.android.baby.data.SimpleDate.fromMillis(firstOpenTS)
            ) > 7)

            val shouldShowGlow = isFewDaysElapsedAfterInstall && SpecialCard.shouldShowGlowPromo(
                birthday, isBeforeBirth, babyPref, localUserPref, AppInstallUtil.isInstalled(context, "com.weldetra.android")
            )
            // The Glow promotion is shown only when the install is old enough and
            // shouldShowGlowPromo agrees. That check also takes the birthday, the preferences and
            // whether the Glow app is installed.
            if (shouldShowGlow) {
                val key = BaseCard.CardItem.keyOf(
                    CardType.SPECIAL_GLOW_PROMO, SpecialCard.SpecialCardData(babyName, currentBabyId)
                )
                val cardItemInSingleton = singletonCardsMap[key]
                // A new card is created and logged once. A cached card from another baby is
                // rebuilt with the current baby's data, and a matching one is reused.
                val cardItem =
                    if (cardItemInSingleton == null) {
                        BaseCard.CardItem.create(
                            time = yesterdayTs,
                            cardType = CardType.SPECIAL_GLOW_PROMO,
                            data = SpecialCard.SpecialCardData(babyName, currentBabyId),
                            babyId = currentBabyId,
                            source = "home"
                        ).also { promotionCardItemInSingleton ->
                            Blaster.logEvent("page_impression_home_promote_app", "tgt_app", "glow")
                        }
                    } else if (cardItemInSingleton.babyId != currentBabyId) {
                        cardItemInSingleton.withData(SpecialCard.SpecialCardData(babyName, currentBabyId))
                    } else {
                        cardItemInSingleton
                    }
                singletonCardsMap[key] = cardItem
                // The card goes at index 4, or at the end when the list has 4 or fewer cards;
                // yesterdayTs does not affect where it lands.
                if (list.size > 4) {
                    list.add(4, cardItem)
                } else {
                    list.add(cardItem)
                }
            }

            // Same rules as Glow, but the check uses whether the nurture app is installed.
            val shouldShowNurture = isFewDaysElapsedAfterInstall &&
                    SpecialCard.shouldShowNurturePromo(
                        isBeforeBirth, AppInstallUtil.isInstalled(context, "com.weldetra.android.nurture"), babyPref, localUserPref
                    )

            if (shouldShowNurture) {
                val key = BaseCard.CardItem.keyOf(
                    CardType.SPECIAL_NURTURE_PROMO,
                    SpecialCard.SpecialCardData(babyName, currentBabyId)
                )
                val cardItemInSingleton = singletonCardsMap[key]
                val cardItem =
                    if (cardItemInSingleton == null) {
                        BaseCard.CardItem.create(
                            time = yesterdayTs,
                            cardType = CardType.SPECIAL_NURTURE_PROMO,
                            data = SpecialCard.SpecialCardData(babyName, currentBabyId),
                            babyId = currentBabyId,
                            source = "home"
                        ).also { promotionCardItemInSingleton ->
                            Blaster.logEvent("page_impression_home_promote_app", "tgt_app", "nurture")
                        }
                    } else if (cardItemInSingleton.babyId != currentBabyId) {
                        cardItemInSingleton.withData(SpecialCard.SpecialCardData(babyName, currentBabyId))
                    } else {
                        cardItemInSingleton
                    }
                singletonCardsMap[key] = cardItem
                // Also inserted at index 4, so when both promotions show, Nurture sits at 4 and
                // Glow moves to 5.
                if (list.size > 4) {
                    list.add(4, cardItem)
                } else {
                    list.add(cardItem)
                }
            }

            // current rating
            if (isFewDaysElapsedAfterInstall && localUserPref.ratingCount() >= 5 && !localUserPref.hasRated()) {
                val key = BaseCard.CardItem.keyOf(
                    CardType.RATING,
                    ""
                )
                // The cached rating card is reused for any baby, because its babyId is fixed when
                // it is first created.
                var cardItem = singletonCardsMap[key]
                if (cardItem == null) {
                    cardItem = BaseCard.CardItem.create(
                        time = yesterdayTs,
                        cardType = CardType.RATING,
                        data = "",
                        source = "home",
                        babyId = currentBabyId
                    )
                    singletonCardsMap[key] = cardItem
                    Blaster.logEvent("page_impression_home_rating_card", null)
                }
                // With a promotion present, rating goes to index 7 to keep it away from the
                // promotions at 4 and 5. Otherwise it goes to 4, or to the end of a short list.
                if (list.size > 7 && (shouldShowGlow || shouldShowNurture)) {
                    list.add(7, cardItem)
                } else if (list.size > 4) {
                    list.add(4, cardItem)
                } else {
                    list.add(cardItem)
                }
            }

            // current baby out
            if (birthday == null || birthday.localDate.isBefore(todayDay.localDate)) {
                val key = BaseCard.CardItem.keyOf(
                    CardType.SPECIAL_BORN,
                    SpecialCard.SpecialCardData(babyName, currentBabyId)
                )
                val cardItemInSingleton = singletonCardsMap[key]
                val cardItem =
                    if (cardItemInSingleton == null) {
                        BaseCard.CardItem.create(
                            time = Long.MAX_VALUE - 2,
                            cardType = CardType.SPECIAL_BORN,
                            data = SpecialCard.SpecialCardData(babyName, currentBabyId),
                            babyId = currentBabyId,
                            source = "home"
                        )
                    } else if (cardItemInSingleton.babyId != currentBabyId) {
                        cardItemInSingleton.withData(SpecialCard.SpecialCardData(babyName, currentBabyId))
                    } else {
                        cardItemInSingleton
                    }
                singletonCardsMap[key] = cardItem
                // Inserted at index 1, just below the top card, so cards already at 4 or 7 move
                // down by one.
                if (list.size > 1) {
                    list.add(1, cardItem)
                } else {
                    list.add(cardItem)
                }
            }
        }


        // Ads are skipped for premium users, without a response, or when frequency is not
        // positive. A non-positive step would make the range below throw.
        if (!PremiumManager.isPremium() && response != null && response.frequency > 0) {

            val today = com.weldetra.android.baby.data.SimpleDate.getToday()
            val frequency = response.frequency
            val positionToAd = response.startPosition
            // The loop reads indexes from the original list and inserts into this copy. Because
            // each insert shifts the later cards, ads land at final indexes start, start+frequency
            // and so on, with frequency-1 cards between them. For example, start 2 and frequency 3
            // on 10 cards give ads at 2, 5 and 8.
            var adsAdjustedList: MutableList<BaseCard.CardItem> = list.toMutableList()
            for (i in positionToAd until list.size step frequency) {
                // The slot index is part of the identity, so each ad position keeps its own cached
                // card across calls.
                val identity = i.toString() + response.adUnitId
                val adUnitId = response.adUnitId
                val dfpAdsData = DFPAdsCard.DFPAdsData(identity, adUnitId)
                val key = BaseCard.CardItem.keyOf(CardType.DFP_ADS, dfpAdsData)
                val cardItemInSingleton = singletonCardsMap[key]
                if (cardItemInSingleton != null) {
                    adsAdjustedList.add(i, cardItemInSingleton)
                } else {
                    // New ad cards are dated today and carry no babyId. Their place comes only
                    // from the index i.
                    val cardItem = BaseCard.CardItem.create(
                        time = today.toMillis(),
                        cardType = CardType.DFP_ADS,
                        data = dfpAdsData,
                        source = "home"
                    )
                    adsAdjustedList.add(i, cardItem)
                    singletonCardsMap[key] = cardItem
                }
            }
            list = adsAdjustedList
        }

        // The footer is added only when firstCardShow explicitly says no older cards remain, so it
        // always ends the list.
        if (firstCardShow != null && firstCardShow.second == false) {
            val key = BaseCard.CardItem.keyOf(CardType.FOOTER, "")
            val cardItemInSingleton = singletonCardsMap[key]
                ?: BaseCard.CardItem.create(firstCardShowTs, CardType.FOOTER, "", "home")
                    .also { singletonCardsMap[key] = it }
            list.add(cardItemInSingleton)
        }

        // Every generated card in the result is also kept in singletonCardsMap for the next call,
        // except the year labels.
        return list
    }
}
