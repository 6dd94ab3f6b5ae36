/*
 * Turns a list of timeline items into home-screen cards and records them in two maps owned by the
 * caller. One pass over the items picks a branch by item type and log key. Sleep logs yield a
 * start card and a wake card. Growth logs are held back and grouped by baby and calendar day.
 * Notes, milestones, solid feeds, activities, medicine, temperature, diaper, symptom and feeding
 * records each yield at most one card. After the growth groups become one card each, every card is
 * stored in cardMap by id, and sleep and growth cards are also indexed from their log uuids in
 * logUuid2CardIds.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.text.TextUtils
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.chart.GrowthChartFragment
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.teething.Tooth
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard
import com.weldetra.android.baby.ui.newhome.cards.MomentCard
import com.weldetra.android.baby.ui.newhome.cards.SolidFoodCard
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.baby.util.TimeUtil
import timber.log.Timber

/**
 * Converts timeline items (BabyLog, Milestone, BabyFeedData) into CardItems and updates the provided card map
 * and the log-uuid-to-card-id map.
 */
suspend fun TimeLineTabViewModel.processTimeLineItems(
    items: List<TimeLineItem>,
    cardMap: MutableMap<String, BaseCard.CardItem>,
    logUuid2CardIds: MutableMap<String, List<String>> // Map Log UUID to Card IDs
) {
    // Debug marker for the start of the pass; the markers after the growth step and at the end let
    // the log show how long each phase takes.
    Timber.d("processTimeLineItems 1")

    // The baby map is read once from the LiveData's current value. If it has not been set yet, the
    // item loop below is skipped entirely. The growth and write phases then run on empty
    // collections, so neither caller map is changed.
    val babyMap = cardMaker.babyInfoDataManager.babyMapLiveData.value
    // Cards are collected here first and written to the caller's maps only in the final loop. The
    // two maps are therefore filled in a single place, after the growth cards have been built.
    val cardItems = mutableListOf<BaseCard.CardItem>()

    // Helper structure to group Growth Logs (Weight, Height, Head) by baby and date
    val growthLogMap = hashMapOf<Pair<Any?, SimpleDate>, MutableMap<String, TimeLineItem>>()

    // The loop is skipped both for an empty list and for a missing baby map. Inside it, an item
    // whose baby id is not a key of the map hits the return@forEach below. That acts as a
    // continue, so the item produces no card at all.
    items.takeIf { it.isNotEmpty() && babyMap != null }?.forEach { timelineItem ->
        val baby = babyMap?.get(timelineItem.getBabyId()) ?: return@forEach
        // The gender is only read by the legacy solids branch; the v2 solids branch reads
        // baby.gender again on its own.
        val gender = baby.gender

        // Branches are tried top to bottom and the first match wins. Sleep and growth keys are
        // claimed before the generic branch, and Milestone is tested before the final else.
        // Because of this ordering, the else branch only sees BabyLog keys not handled above and
        // items that are neither BabyLog nor Milestone.
        when {
            // One sleep log becomes two cards, one at its start time and one at its end time. Both
            // carry the same logUuid, so the write phase records both card ids under that single
            // log uuid.
            timelineItem is BabyLog && timelineItem.key == "sleep" -> {
                // Handle Sleep Entry & Sleep End Entry
                val babyName = cardMaker.getBabyName(timelineItem)
                val context = cardMaker.context

                // This is the start-of-sleep card (isStart = true). It is placed and aged by the
                // start timestamp, and its only line is the fell-asleep text.
                val cardEntry = DailyLogCard.SleepLogCardData(
                    isStart = true,
                    logUuid = timelineItem.getUuid(),
                    uuidV2 = listOf(timelineItem),
                    timeLabel = TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                    dailyLogCardType = DailyLogCard.DailyLogCardType.SLEEP,
                    eventText = listOf(context.getString(R.string.fell_asleep)),
                    note = null,
                    babyName = babyName,
                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                )
                // The wake card's text embeds the sleep length, computed as end minus start in the
                // timestamps' own unit. For example, a start of 1000 and an end of 4600 pass 3600
                // to getDurationUIFullUnit. The card is labelled and aged by the end timestamp.
                val wakeEntry = DailyLogCard.SleepLogCardData(
                    isStart = false,
                    logUuid = timelineItem.getUuid(),
                    uuidV2 = listOf(timelineItem),
                    timeLabel = TimeUtil.getDateTime(timelineItem.endTimestamp),
                    dailyLogCardType = DailyLogCard.DailyLogCardType.SLEEP,
                    eventText = listOf(
                        context.getString(
                            R.string.woke_up_,
                            TimeUtil.getDurationUIFullUnit(
                                timelineItem.endTimestamp - timelineItem.getStartTimestamp(),
                                context
                            )
                        )
                    ),
                    note = null,
                    babyName = babyName,
                    timeAgo = cardMaker.formatTimeAgo(timelineItem.endTimestamp)
                )

                // Each card gets its own utcDatetime, so the pair can land at different positions
                // when cards are ordered by time. Both use the babyId property as the entity uuid.
                cardItems.addAll(
                    listOf(
                        BaseCard.CardItem.from(
                            utcDatetime = timelineItem.getStartTimestamp(),
                            cardType = CardType.SLEEP_CARD,
                            cardData = cardEntry,
                            dataSource = "home",
                            entityUuid = timelineItem.babyId
                        ),
                        BaseCard.CardItem.from(
                            utcDatetime = timelineItem.endTimestamp,
                            cardType = CardType.SLEEP_CARD,
                            cardData = wakeEntry,
                            dataSource = "home",
                            entityUuid = timelineItem.babyId
                        )
                    )
                )
            }

            // Growth logs make no card here. They are bucketed by the pair of baby id and the
            // calendar day of their start time, then by log key. A second log with the same key
            // for the same baby and day overwrites the first, so only the last such log in list
            // order survives into the growth card.
            timelineItem is BabyLog && timelineItem.key in BabyLog.GROWTH_LOGS -> {
                // Group Growth Data
                growthLogMap.getOrPut(Pair(timelineItem.babyId, SimpleDate.fromTimestamp(timelineItem.getStartTimestamp()))) { hashMapOf() }[timelineItem.key] =
                    timelineItem
            }

            // Notes show the note text itself, with an empty event list.
            timelineItem is BabyLog && timelineItem.key == "note" -> {
                // The baby name comes from cardMaker for this item; the branches below fetch it
                // the same way per item.
                val babyName = cardMaker.getBabyName(timelineItem)
                val context = cardMaker.context
                // The label uses TimeUtil.getDate with the context, not getDateTime, and no
                // timeAgo is passed, unlike most other daily-log cards built in this function.
                val cardEntry = DailyLogCard.DailyLogCardData(
                    logUuid = timelineItem.getUuid(),
                    uuidV2 = listOf(timelineItem),
                    timeLabel = TimeUtil.getDate(context, timelineItem.getStartTimestamp()),
                    dailyLogCardType = DailyLogCard.DailyLogCardType.NOTE,
                    eventText = emptyList(),
                    note = timelineItem.valText,
                    babyName = babyName
                )
                // Note cards go into the generic DAILY_LOG card type, the same type used by the
                // else branch below.
                cardItems.add(
                    BaseCard.CardItem.from(
                        utcDatetime = timelineItem.getStartTimestamp(),
                        cardType = CardType.DAILY_LOG,
                        cardData = cardEntry,
                        dataSource = "home",
                        entityUuid = timelineItem.getBabyId()
                    )
                )
            }

            // Milestone items become MOMENT cards. A moment is a true milestone only when
            // isMilestone is set; otherwise it is a plain moment with no icon and an empty title.
            timelineItem is Milestone -> {
                // The birthday is parsed here so the age at the moment's date can be computed by
                // TimeUtil.getAge below.
                val birthDate = SimpleDate.parse(baby.birthday)
                val babyName = cardMaker.getBabyName(timelineItem)
                val context = cardMaker.context
                val milestoneDataManager = cardMaker.milestoneDataManager

                // The moment's date comes from its date label rather than its start timestamp. If
                // the label does not parse, timestamp 0 is formatted instead.
                val date = SimpleDate.parse(timelineItem.getDateLabel())
                val dateString = TimeUtil.getDate(date?.timeStamp ?: 0L)
                // A time of 0 is treated as "no time recorded", leaving milestoneTime empty.
                val milestoneTime = if (timelineItem.time != 0L)
                    TimeUtil.getTime(timelineItem.time)
                else ""
                // getAge returns a pair. The second value is the age text shown on the card, and
                // the first is passed through as isFirstTimeEither.
                val pair = TimeUtil.getAge(context, date, birthDate)
                val duration = pair.second
                val isFirstTimeEither = pair.first

                val isMilestone = timelineItem.isMilestone
                // Only true milestones look up an icon, by milestoneId; plain moments pass null.
                val iconId = if (isMilestone) milestoneDataManager.getIconId(timelineItem.milestoneId) else null
                var title = ""

                // title stays empty for plain moments. For milestones it comes from the custom
                // title or from the milestone data manager.
                if (isMilestone) {
                    // A milestoneId of 0 marks a custom milestone whose title was typed in and
                    // stored on the item. Any other id is resolved through the milestone data
                    // manager.
                    title = if (timelineItem.milestoneId == 0L) {
                        timelineItem.customTitle
                    } else {
                        // The name passed to getTitle comes from this item's baby and
                        // falls back to "Baby".
                        val babyMf = baby.name ?: "Baby"
                        // getTitle receives the milestone id plus the baby's name, or "Baby" when
                        // the name is null.
                        milestoneDataManager.getTitle(timelineItem.milestoneId, babyMf)
                    }
                }

                // When there is no time, trim(',') strips comma characters from both ends of the
                // date string. A date formatted as "Mar 3," becomes "Mar 3", so nothing dangles
                // before the missing time. The last three arguments pass the raw date label, the
                // currently selected baby's id (0 when none is selected) and the item itself.
                val cardEntry = MomentCard.MomentCardData(
                    timelineItem.getUuid(),
                    if (TextUtils.isEmpty(milestoneTime)) dateString.trim(',') else dateString,
                    milestoneTime,
                    duration,
                    iconId,
                    title,
                    isMilestone,
                    timelineItem.content,
                    timelineItem.labels ?: emptyList(),
                    timelineItem.location,
                    babyName,
                    isFirstTimeEither,
                    timelineItem.getDateLabel(),
                    cardMaker.babyInfoDataManager.currentBabyLiveData.value?.babyId ?: 0L,
                    timelineItem
                )

                // Like every other card, the moment is positioned by its start timestamp, even
                // though its label was built from the date label.
                cardItems.add(
                    BaseCard.CardItem.from(
                        utcDatetime = timelineItem.getStartTimestamp(),
                        cardType = CardType.MOMENT,
                        cardData = cardEntry,
                        dataSource = "home",
                        entityUuid = timelineItem.getBabyId()
                    )
                )
            }

            // Newer solid-feed logs get a dedicated SOLID_FOOD_V2 card built from structured feed
            // records instead of a text line.
            timelineItem is BabyLog && timelineItem.key == "feed_solids_v2" -> {
                val babyName = cardMaker.getBabyName(timelineItem)
                // Gender "F" selects the "she" pronoun; any other value, including null, selects
                // "he".
                val isGirl = baby.gender == "F"
                val context = cardMaker.context
                // Feed records are built from the log together with this baby's food list, fetched
                // from the solid-food repository for every such log.
                val feedRecords = SolidFeedViewModel.FeedRecord.fromLog(
                    cardMaker.foodManager,
                    timelineItem,
                    cardMaker.solidFoodRepository.getFoods(timelineItem.babyId, true)
                )
                // The pronoun is capitalized because it opens the reaction sentence.
                val subjectPronoun = context.getString(
                    if (isGirl) R.string.subject_she else R.string.subject_he
                ).capitalize()

                // The stored reaction value is truncated to Int and used in two ways. getReaction
                // supplies the text, and fromInt supplies the enum that decides whether a reaction
                // is shown.
                val reactionVal = timelineItem.reactionValue.toInt()
                val reactionText = Reaction.getReaction(context, reactionVal).toLowerCase()
                val reaction = Reaction.fromInt(reactionVal)
                // An unknown reaction value gives an empty label here and an image id of 0 in the
                // card data below.
                val reactionLabel = if (reaction != null) {
                    // The _space_ format puts the capitalized pronoun and the lower-cased reaction
                    // text into one sentence.
                    context.getString(R.string._space_, subjectPronoun, reactionText)
                } else {
                    ""
                }

                // Positional arguments are the log uuid, baby name, start date-time label, the log
                // itself, the feed records, the reaction label and the reaction image id.
                val cardEntry = SolidFoodCard.SolidFoodV2Data(
                    timelineItem.getUuid(),
                    babyName,
                    TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                    timelineItem,
                    feedRecords,
                    reactionLabel,
                    reaction?.imageId ?: 0
                )
                cardItems.add(
                    BaseCard.CardItem.from(
                        utcDatetime = timelineItem.getStartTimestamp(),
                        cardType = CardType.SOLID_FOOD_V2,
                        cardData = cardEntry,
                        dataSource = "home",
                        entityUuid = timelineItem.getBabyId()
                    )
                )
            }

            else -> {
                // Default / Other generic cards
                var note: String? = null
                // note, eventText and cardData are filled by whichever inner branch matches. If
                // none matches, cardData stays null and the item yields no card.
                var eventText: String? = null
                var cardData: DailyLogCard.DailyLogCardData? = null
                // An unnamed baby gives an empty string here. Only the diaper summary sentence
                // uses this full name.
                val babyFullName = baby.name ?: ""
                val context = cardMaker.context
                val resource = cardMaker.context.resources
                val babyName = cardMaker.getBabyName(timelineItem)

                // Inside this else, a BabyLog falls through to the key switch. Anything else is
                // treated as BabyFeedData.
                when (timelineItem) {
                    is BabyLog -> {
                        // Keys not listed in this switch leave cardData null, so their logs are
                        // dropped silently.
                        when (timelineItem.key) {
                            "teething" -> {
                                // Teething looks up the tooth by valInt and shows its position
                                // name followed by its type name. An id with no matching tooth
                                // yields an empty event line.
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = TimeUtil.getDate(context, timelineItem.getStartTimestamp()),
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.TEETHING,
                                    eventText = listOf(
                                        Tooth.getToothTypeFromId(timelineItem.valInt.toInt())
                                            ?.let { "${it.getPositionName(cardMaker.context.resources)} ${it.getTypeName(cardMaker.context.resources)}" }
                                            .orEmpty()
                                    ),
                                    note = "",
                                    babyName = babyName
                                )
                            }

                            "feed_solids" -> {
                                // valFloat and unit hold the amount fed and its unit. An amount of
                                // exactly 0 is treated as "not recorded".
                                val quantity = timelineItem.valFloat
                                val measurement = timelineItem.unit
                                // NumberUtil.toUI formats the number, which is then joined to the
                                // unit with a single space.
                                val feedQuantity = if (quantity != 0f) {
                                    StringBuilder().append(NumberUtil.toUI(quantity))
                                        .append(" ").append(measurement).toString()
                                } else {
                                    ""
                                }

                                // Ingredients are stored comma-separated without spaces. A space
                                // is added after each comma, so "apple,pear" becomes "apple,
                                // pear".
                                val ingredients = timelineItem.valText.replace(",", ", ")
                                // With a quantity, the _split_ format combines ingredients and
                                // amount; otherwise the ingredient list stands alone.
                                note = if (feedQuantity.isNotEmpty()) {
                                    context.getString(R.string._split_, ingredients, feedQuantity)
                                } else {
                                    ingredients
                                }

                                val isGirl = gender == "F"
                                val subjectPronoun =
                                    if (isGirl) context.getString(R.string.subject_she)
                                    else context.getString(R.string.subject_he)

                                // This legacy branch checks the reaction with Reaction.isValid,
                                // not fromInt as the v2 branch does. An invalid value leaves the
                                // note null rather than empty.
                                val reactionVal = timelineItem.reactionValue.toInt()
                                val reaction = Reaction.getReaction(context, reactionVal).toLowerCase()
                                val info = if (Reaction.isValid(reactionVal)) {
                                    context.getString(R.string._space_, subjectPronoun.capitalize(), reaction)
                                } else {
                                    null
                                }

                                // The food line goes into eventText and the reaction sentence into
                                // note. The label includes the time, unlike the note and teething
                                // cards.
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.SOLIDS,
                                    eventText = listOf(note),
                                    note = info,
                                    babyName = babyName,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }

                            "bath", "play", "tummy" -> {
                                // Bath, play and tummy time share one layout. The duration is end
                                // minus start, formatted with getDurationUI rather than the
                                // full-unit variant used for sleep.
                                val duration = TimeUtil.getDurationUI(
                                    timelineItem.endTimestamp - timelineItem.getStartTimestamp(),
                                    context
                                )

                                val startDate = TimeUtil.getDateTime(timelineItem.getStartTimestamp())

                                // The key picks the string template. "tummy" is reached through
                                // the else arm, since only three keys enter this branch.
                                note = when (timelineItem.key) {
                                    "bath" -> {
                                        context.getString(R.string.activity_bath_time_, duration)
                                    }

                                    "play" -> {
                                        // valInt is used directly as an index into
                                        // PlayType.values(), so a play log must store an ordinal
                                        // of PlayType. The play type's text and the duration fill
                                        // the template.
                                        context.getString(
                                            R.string.activity_play_time_,
                                            PlayActTrackerFragment.PlayType.values()[timelineItem.valInt.toInt()].text,
                                            duration
                                        )
                                    }

                                    else -> {
                                        context.getString(R.string.activity_tummy_time_, duration)
                                    }
                                }

                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = startDate,
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.ACTIVITY,
                                    eventText = listOf(note),
                                    note = null,
                                    babyName = babyName,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }

                            "medicine" -> {
                                // The medicine card shows valStr as its only event line and has no
                                // note.
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.MEDICATION,
                                    eventText = listOf(timelineItem.valStr),
                                    note = null,
                                    babyName = babyName,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }

                            "temperature" -> {
                                // A LocalPrefs instance is created per temperature log to format
                                // valFloat together with a unit.
                                val localPrefs = LocalPrefs(cardMaker.context)
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.TEMPERATURE,
                                    eventText = listOf(localPrefs.getTemperatureWithUnit(timelineItem.valFloat)),
                                    note = null,
                                    babyName = babyName,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }

                            "diaper" -> {
                                // UNKNOWN serves as the "no texture" marker in the comparisons
                                // below.
                                val poopTexture = PooTexture.UNKNOWN
                                val diaperValue = timelineItem.valInt
                                // Wet flags live in bits 16-19, dirty flags in the lower 16 bits
                                val isWet = (diaperValue and 0xf0000L) > 0
                                val isDirty = (diaperValue and 0xffffL) > 0
                                // The summary is built in steps: the wet text if wet, then the
                                // dirty text, joined by " and " when both are present.
                                var diaperType = if (isWet) {
                                    resource.getString(R.string.summary_list_diaper_wet)
                                } else {
                                    ""
                                }
                                diaperType = if (isDirty) {
                                    if (!diaperType.isEmpty()) {
                                        StringBuilder(diaperType)
                                            .append(' ')
                                            .append(resource.getString(R.string.and))
                                            .append(' ')
                                            .append(resource.getString(R.string.summary_list_diaper_dirty))
                                            .toString()
                                    } else {
                                        resource.getString(R.string.summary_list_diaper_dirty)
                                    }
                                } else {
                                    diaperType
                                }
                                // If neither flag is set, the summary falls back to the clean
                                // string.
                                if (diaperType.isEmpty()) {
                                    diaperType =
                                        resource.getString(R.string.summary_list_diaper_clean)
                                }
                                // The summary fragment is then wrapped in a sentence together with
                                // the baby's full name, and this sentence becomes the card's note.
                                diaperType = resource.getString(
                                    R.string.summary_list_diaper,
                                    babyFullName,
                                    diaperType
                                )
                                // Color and texture are both derived from the whole diaper value,
                                // not from the masked parts.
                                val pooColor = PooColor.fromValue(diaperValue)
                                val texture = PooTexture.fromValue(diaperValue)
                                eventText = StringBuilder().apply {
                                    // The status reads as peed only when wet and not dirty, as
                                    // pooed whenever dirty, and as clean otherwise. 0x10000 gives
                                    // peed, while 0x3 and 0x10003 both give pooed.
                                    val status = when {
                                        isWet || isDirty -> {
                                            if (isWet && !isDirty) {
                                                resource.getString(R.string.peed)
                                            } else {
                                                resource.getString(R.string.pooed)
                                            }
                                        }

                                        else -> resource.getString(R.string.clean) // clean
                                    }
                                    append(status)

                                    // The event line takes one of three forms: "status: color &
                                    // texture", "status: color", or "status: texture". An unknown
                                    // color with an unknown texture leaves the bare status.
                                    if (pooColor != PooColor.UNKNOWN) {
                                        append(": ")
                                        append(resource.getString(pooColor.strId))

                                        if (texture != poopTexture) {
                                            append(" & ")
                                            append(resource.getString(texture.UIStringId))
                                        }
                                    } else {
                                        if (texture != poopTexture) {
                                            append(": ")
                                            append(resource.getString(texture.UIStringId))
                                        }
                                    }
                                }.toString()
                                // The short status line becomes the event text and the full
                                // summary sentence becomes the note.
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.DIAPER,
                                    eventText = listOf(eventText),
                                    note = diaperType,
                                    babyName = babyName,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }

                            "symptom" -> {
                                // Symptom.fromInt returns a non-null Symptom here, and its UI
                                // string is the only event line.
                                val symptom: Symptom =
                                    Symptom.fromInt(timelineItem.valInt.toInt())
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.SYMPTOMS,
                                    eventText = listOf(resource.getString(symptom.UIStringId)),
                                    note = null,
                                    babyName = babyName,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }
                        }
                    }

                    else -> {
                        // Every item that is neither a BabyLog nor a Milestone is cast to
                        // BabyFeedData. Any other TimeLineItem type would throw ClassCastException
                        // at this line.
                        timelineItem as BabyFeedData
                        // Feed types 1 and 2 are breastfeeding, 3 and 4 are bottle feeds, and
                        // every other value, including unexpected ones, takes the pumping branch.
                        when (timelineItem.feedType) {
                            1, 2 -> {
                                // Each side's seconds are rounded to the nearest minute on their
                                // own, with halves rounded up. 89 s gives 1 minute and 90 s gives
                                // 2.
                                val leftMin = Math.round(timelineItem.breastLeftSec / 60.0).toInt()
                                val rightMin = Math.round(timelineItem.breastRightSec / 60.0).toInt()
                                // The total is the sum of the rounded sides, not the rounded sum.
                                // Two sides of 89 s give 1 + 1 = 2 minutes, although 178 s would
                                // round to 3.
                                val totalMin = leftMin + rightMin
                                // The end time adds the rounded total in seconds to the start, so
                                // the shown range agrees with the total minutes rather than the
                                // raw seconds.
                                val endTime: Long =
                                    timelineItem.getStartTimestamp() + totalMin * 60
                                // formatTimeRange returns a pair. Its first value becomes the
                                // card's time label and its second the card title.
                                val (apiTime, timeInfo) = cardMaker.formatTimeRange(
                                    timelineItem.getStartTimestamp(),
                                    endTime,
                                    resource
                                )
                                // The total uses the _mins plural resource, so the quantity form
                                // is chosen by totalMin itself.
                                note = resource.getString(
                                    R.string.breast_fed_total,
                                    resource.getQuantityString(
                                        R.plurals._mins,
                                        totalMin,
                                        totalMin
                                    )
                                )

                                // Sides with zero rounded minutes are left out, and the right part
                                // is preceded by a space only when a left part exists. If both
                                // sides round to 0, this is an empty string.
                                eventText = buildString {
                                    if (leftMin > 0) {
                                        append(
                                            resource.getString(
                                                R.string.breast_fed_left,
                                                resource.getQuantityString(
                                                    R.plurals._mins,
                                                    leftMin,
                                                    leftMin
                                                )
                                            )
                                        )
                                    }
                                    if (rightMin > 0) {
                                        if (isNotEmpty()) append(" ")
                                        append(
                                            resource.getString(
                                                R.string.breast_fed_right,
                                                resource.getQuantityString(
                                                    R.plurals._mins,
                                                    rightMin,
                                                    rightMin
                                                )
                                            )
                                        )
                                    }
                                }

                                // The total sentence becomes the event line and the per-side
                                // breakdown the note. The title carries the formatted time range.
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = apiTime,
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.BREASTFED,
                                    eventText = listOf(note),
                                    note = eventText,
                                    babyName = babyName,
                                    title = timeInfo,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }

                            3, 4 -> {
                                // The bottle volume in ml is formatted by LocalPrefs, and the
                                // formatted value is placed into the bottle total sentence.
                                val totalVol =
                                    LocalPrefs(context).getMilkWithUnit(timelineItem.bottleMl)
                                note =
                                    resource.getString(R.string.bottle_fed_total, totalVol)
                                // Type 3 is labelled as breast milk and type 4 as formula.
                                eventText = if (timelineItem.feedType == 3) {
                                    resource.getString(
                                        R.string.type_,
                                        resource.getString(R.string.feeding_bottle_breast_milk)
                                    )
                                } else {
                                    resource.getString(
                                        R.string.type_,
                                        resource.getString(R.string.feeding_bottle_formula)
                                    )
                                }
                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = TimeUtil.getDateTime(timelineItem.getStartTimestamp()),
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.FEED,
                                    eventText = listOf(note),
                                    note = eventText,
                                    babyName = babyName,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }

                            else -> {
                                val localPrefs = LocalPrefs(context)
                                // The pump session is shown as a range from the start timestamp to
                                // start plus pumpDurationSec.
                                val endTime: Long = timelineItem.getStartTimestamp() + timelineItem.pumpDurationSec
                                val (apiTime, timeInfo) = cardMaker.formatTimeRange(
                                    timelineItem.getStartTimestamp(),
                                    endTime,
                                    resource
                                )
                                // When no total amount is recorded (0 or negative), the note shows
                                // the duration instead. A duration of 0 seconds leaves the
                                // duration text empty inside the template.
                                note = if (timelineItem.pumpTotal <= 0f) {
                                    val duration = if (timelineItem.pumpDurationSec > 0L)
                                        TimeUtil.getDurationUIFullUnit(
                                            timelineItem.pumpDurationSec,
                                            cardMaker.context
                                        )
                                    else ""
                                    resource.getString(R.string.pump_duration, duration)
                                } else {
                                    resource.getString(
                                        R.string.pump_total,
                                        localPrefs.getPumpWithUnit(timelineItem.pumpTotal)
                                    )
                                }

                                // Left and right amounts produce a string only when positive.
                                val leftStr = if (timelineItem.pumpLeft > 0f)
                                    resource.getString(
                                        R.string.pump_left,
                                        localPrefs.getPumpWithUnit(timelineItem.pumpLeft)
                                    )
                                else null
                                val rightStr = if (timelineItem.pumpRight > 0f)
                                    resource.getString(
                                        R.string.pump_right,
                                        localPrefs.getPumpWithUnit(timelineItem.pumpRight)
                                    )
                                else null

                                // Both sides are joined with the _space_ format; a single side
                                // stands alone; with neither side this stays null.
                                eventText = if (leftStr != null && rightStr != null) {
                                    resource.getString(
                                        R.string._space_,
                                        leftStr,
                                        rightStr
                                    )
                                } else {
                                    rightStr ?: leftStr
                                }

                                cardData = DailyLogCard.DailyLogCardData(
                                    logUuid = timelineItem.getUuid(),
                                    uuidV2 = listOf(timelineItem),
                                    timeLabel = apiTime,
                                    dailyLogCardType = DailyLogCard.DailyLogCardType.PUMPING,
                                    eventText = listOf(note),
                                    note = eventText,
                                    babyName = babyName,
                                    title = timeInfo,
                                    timeAgo = cardMaker.formatTimeAgo(timelineItem.getStartTimestamp())
                                )
                            }
                        }
                    }
                }

                // A null cardData, from an unmatched BabyLog key, adds nothing.
                cardData?.let {
                    cardItems.add(
                        BaseCard.CardItem.from(
                            utcDatetime = timelineItem.getStartTimestamp(),
                            cardType = CardType.DAILY_LOG,
                            cardData = it,
                            dataSource = "home",
                            entityUuid = timelineItem.getBabyId()
                        )
                    )
                }
            }
        }
    }

    // Process grouped Growth items into one card per date
    growthLogMap.forEach { (_, logsMap) ->
        val anyLog = logsMap.values.first() as BabyLog
        // The baby name is taken from whichever log came first, since all logs in the bucket
        // belong to the same baby.
        val babyName = cardMaker.getBabyName(anyLog)
        val logTime = anyLog.getDateLabel()
        // The list is taken in HashMap order. The display lines are sorted below, but logsList and
        // the uuid list passed to the card keep this order.
        val logsList = logsMap.values.map { it as BabyLog }
        val context = cardMaker.context

        val resources = context.resources
        val unitsOrder = mutableListOf<Pair<Int, String>>()
        val displayList = mutableListOf<String>()

        logsList.forEach {
            // Each log is tagged with a fixed rank: weight 1, height 2, and any other growth key
            // 3, shown as head size. GrowthChartFragment.getGrowthValueText receives the matching
            // index 0, 1 or 2.
            val (pos, text) = when (it.key) {
                "weight" -> Pair(
                    1,
                    resources.getString(
                        R.string.weight_, GrowthChartFragment.getGrowthValueText(
                            0,
                            it,
                            context
                        )
                    )
                )

                "height" -> Pair(
                    2,
                    resources.getString(
                        R.string.height_, GrowthChartFragment.getGrowthValueText(
                            1,
                            it,
                            context
                        )
                    )
                )

                else -> Pair(
                    3,
                    resources.getString(
                        R.string.head_, GrowthChartFragment.getGrowthValueText(
                            2,
                            it,
                            context
                        )
                    )
                )
            }
            // Each rank is stored together with its text so the lines can be sorted before they
            // are displayed.
            unitsOrder.add(Pair(pos, text))
        }
        // Sorting by rank fixes the line order as weight, height, head, whatever order the HashMap
        // produced.
        unitsOrder.sortBy { it.first }
        displayList.addAll(unitsOrder.map { it.second })

        // If the date label does not parse, today's date is used.
        val logDateForCard = SimpleDate.parse(logTime) ?: SimpleDate.getToday()
        // Despite its name, timeAgo holds the formatted date of the log day.
        val timeAgo = TimeUtil.getDate(logDateForCard.timeStamp)

        // Positional arguments are all log uuids, the date label, the logs, the formatted date,
        // the GROWTH type, the sorted display lines, a null note and the baby name.
        val cardEntry = DailyLogCard.GrowthCardData(
            logsList.map { it.getUuid() },
            logTime,
            logsList,
            timeAgo,
            DailyLogCard.DailyLogCardType.GROWTH,
            displayList,
            null,
            babyName
        )

        // The growth card is positioned by the start timestamp of the chosen first log.
        cardItems.add(
            BaseCard.CardItem.from(
                utcDatetime = anyLog.getStartTimestamp(),
                cardType = CardType.GROWTH_CARD,
                cardData = cardEntry,
                dataSource = "home",
                entityUuid = anyLog.babyId
            )
        )
    }

    Timber.d("processTimeLineItems 2")

    // Write phase. Every card is stored by its id, so a card whose id is already in cardMap
    // replaces the old entry.
    cardItems.forEach { card ->
        val cardId = card.id
        val data = card.cardData

        cardMap[cardId] = card

        // Only sleep and growth cards are indexed from log uuids. Other cards appear in cardMap
        // alone.
        if (card.cardType == CardType.SLEEP_CARD && data is DailyLogCard.SleepLogCardData) {
            val logId = data.logUuid
            // Sleep ids are appended to any list already stored for the log. One sleep log's start
            // and wake cards therefore both end up under its uuid, in the order they were added.
            logUuid2CardIds[logId] = (logUuid2CardIds[logId] ?: emptyList()) + cardId
        } else if (card.cardType == CardType.GROWTH_CARD && data is DailyLogCard.GrowthCardData) {
            // For growth, each member log's uuid maps to a list holding only this card's id,
            // replacing whatever was stored for that uuid before.
            data.logUuids.forEach { logId ->
                logUuid2CardIds[logId] = listOf(cardId)
            }
        }
    }

    Timber.d("processTimeLineItems 3")
}
