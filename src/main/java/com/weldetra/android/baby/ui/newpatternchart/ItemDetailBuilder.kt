/*
 * Turns a tapped pattern-chart item into the data for its detail panel. A `when` on the item type
 * casts the item and its original log to the classes that type expects. It then formats rows of
 * label/value pairs and picks a title and a comment, returned as a destructured `Triple`. A shared
 * tail picks the underlying log, formats the date, adds a daylight hint and packs everything into
 * `ItemDetail`. Each row is its own list, so two pairs can share a row, such as Start and End.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.text.TextUtils
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartSymptomsLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.bathType
import com.weldetra.android.baby.ui.newpatternchart.chartui.bottleType
import com.weldetra.android.baby.ui.newpatternchart.chartui.breastType
import com.weldetra.android.baby.ui.newpatternchart.chartui.indoorType
import com.weldetra.android.baby.ui.newpatternchart.chartui.outdoorType
import com.weldetra.android.baby.ui.newpatternchart.chartui.peeType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pooType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pumpType
import com.weldetra.android.baby.ui.newpatternchart.chartui.sleepType
import com.weldetra.android.baby.ui.newpatternchart.chartui.solidType
import com.weldetra.android.baby.ui.newpatternchart.chartui.symptomType
import com.weldetra.android.baby.ui.newpatternchart.chartui.temperatureType
import com.weldetra.android.baby.ui.newpatternchart.chartui.tummyType
import com.weldetra.android.baby.util.TimeUtil
import com.google.gson.Gson

/**
 * The comment slot comes from `notes` for `BabyFeedData` logs and from `valText` for most
 * `BabyLog` types. Solids and symptoms have no comment.
 */
internal fun NewPatternChartViewModel.buildItemDetail(item: PatternChartItem): ItemDetail {
  val app = application
  // This is fetched for every item, although only the solid branch reads it. The call is
  // synchronous, and `loadItemDetailState` runs this builder inside `Dispatchers.IO`.
  val solidMenu = solidMenuFactory.getSolidMenuSync(babyId, true)
  // Each branch casts with `as`. If an item's class or log class does not match what its type
  // expects, a `ClassCastException` is thrown.
  val (title, pairs, comment) = when (val type = item.type) {
    breastType -> {
      val result = mutableListOf<List<ItemDetailPair>>()
      item as PatternChartDuration
      val log = item.originalLog as BabyFeedData
      val time = TimeUtil.formatTime(log.time)
      // Zero or negative seconds show as a dash.
      val left = orDash(TimeUtil.formatDuration(app, log.breastLeftTime), log.breastLeftTime <= 0)
      val right = orDash(TimeUtil.formatDuration(app, log.breastRightTime), log.breastRightTime <= 0)
      result.add(listOf(ItemDetailPair("Start", time)))
      result.add(
        listOf(
          ItemDetailPair("Left", left),
          ItemDetailPair("Right", right)
        )
      )
      Triple("Breastfeed", result, log.notes)
    }

    bottleType -> {
      item as PatternChartLogItem
      val log = item.originalLog as BabyFeedData
      // A `feedType` of 4 gives the formula title. Any other value gives the breastmilk title.
      val itemTitle = if (log.feedType == 4) "Bottle-Formula"
      else "Bottle-Breastmilk"
      val result = mutableListOf<List<ItemDetailPair>>()
      val time = TimeUtil.formatTime(log.time)
      result.add(listOf(ItemDetailPair("Time", time)))
      // The bottle amount uses `formatMilkWhole`, while the pumping volumes below use
      // `formatMilkDisplay`.
      val amount = LocalPrefs(app).formatMilkWhole(log.bottleMl)
      result.add(listOf(ItemDetailPair("Amount", amount)))
      Triple(itemTitle, result, log.notes)
    }

    solidType -> {
      item as PatternChartLogItem
      val log = item.originalLog as BabyLog
      val result = mutableListOf<List<ItemDetailPair>>()
      val time = TimeUtil.formatTime(log.time)
      // An empty reaction label becomes null, and `listOfNotNull` then drops it. The first row
      // then holds only Time.
      val reaction = Reaction.getLabel(log.data1.toInt(), app).let {
        if (TextUtils.isEmpty(it)) null else {
          ItemDetailPair("Reaction", it)
        }
      }
      result.add(listOfNotNull(ItemDetailPair("Time", time), reaction))
      // Logs keyed `feed_solids` show raw `valText`, or empty if it is null. Other keys are
      // decoded into `FeedRecord`s against `solidMenu` and joined with commas.
      val ingredient = if (log.key == "feed_solids") log.valText ?: ""
      else SolidFeedViewModel.FeedRecord.fromBabyLog(log, solidMenu, Gson())
        .joinToString(",") { SolidDetailsIngredients(it).toString() }
      result.add(listOf(ItemDetailPair("Ingredient", ingredient)))
      Triple("Solids", result, null)
    }

    peeType, pooType -> {
      item as PatternChartLogItem
      val log = item.originalLog as BabyLog
      val result = mutableListOf<List<ItemDetailPair>>()
      // bits of the diaper value that mark pee
      val isMixed = (log.valInt and 0xf0000L) > 0L
      // A pee item with those bits is titled "Pee", and without them "Clean". A poo item with them
      // is "Mixed", and without them "Poo".
      val itemTitle = if (type == peeType) {
        if (isMixed) "Pee" else "Clean"
      } else {
        if (isMixed) "Mixed" else "Poo"
      }

      val time = TimeUtil.formatTime(log.time)
      result.add(listOf(ItemDetailPair("Changed", time)))
      val desc = if (type == peeType) {
        if (isMixed) "Pee" else "Nothing"
      } else {
        // An UNKNOWN color or texture adds no word. With both UNKNOWN and `isMixed` true, the text
        // becomes "pee & poo" and then "Pee & poo".
        val color = PooColor.fromBits(log.valInt)
        val texture = PooTexture.fromBits(log.valInt)
        val concat =
          ((if (color == PooColor.UNKNOWN) "" else app.getString(color.labelRes) + " ") +
              (if (texture == PooTexture.UNKNOWN) "" else app.getString(texture.labelRes) + " ")
              + "poo")
        (if (isMixed) "pee & $concat" else concat).replaceFirstChar { it.uppercase() }
      }

      result.add(listOf(ItemDetailPair("Contains", desc)))
      Triple(itemTitle, result, log.valText)
    }

    sleepType -> {
      item as PatternChartDuration
      val log = item.originalLog as BabyLog
      val result = mutableListOf<List<ItemDetailPair>>()
      val startTime = TimeUtil.formatTime(log.time)
      val endTime = TimeUtil.formatTime(log.endTimeSeconds)
      result.add(
        listOf(ItemDetailPair("Start", startTime), ItemDetailPair("End", endTime))
      )
      // The length is the gap in seconds between `endTimeSeconds` and `time`, e.g. 3600 formatted
      // as one hour.
      val length = TimeUtil.formatDuration(app, log.endTimeSeconds - log.time)
      result.add(listOf(ItemDetailPair("Length", length)))
      Triple("Sleep", result, log.valText)
    }

    symptomType -> {
      item as PatternChartSymptomsLogItem
      // One symptom item groups several logs. Their time is taken from the first log, so `items`
      // must not be empty or `logs[0]` throws.
      val logs = item.items.map { it.originalLog as BabyLog }
      val result = mutableListOf<List<ItemDetailPair>>()
      val time = TimeUtil.formatTime(logs[0].time)
      result.add(listOf(ItemDetailPair("Time", time)))
      val symptoms = logs
        .joinToString("·") { SymptomsDetailsSymptoms(app)(it).toString() }
      result.add(listOf(ItemDetailPair("Symptoms", symptoms)))
      Triple("Symptoms", result, null)
    }

    bathType, tummyType, outdoorType, indoorType -> {
      item as PatternChartDuration
      val log = item.originalLog as BabyLog
      val result = mutableListOf<List<ItemDetailPair>>()
      // Bath, tummy, outdoor and indoor all use the title "Activity". They differ only in this
      // Type row, which is the type's name with its first letter lowercased.
      val name = item.type.name.replaceFirstChar { it.lowercase() }
      result.add(listOf(ItemDetailPair("Type", name)))
      val startTime = TimeUtil.formatTime(log.time)
      val endTime = TimeUtil.formatTime(log.endTimeSeconds)
      result.add(listOf(ItemDetailPair("Start", startTime), ItemDetailPair("End", endTime)))
      val length = TimeUtil.formatDuration(app, log.endTimeSeconds - log.time)
      result.add(listOf(ItemDetailPair("Duration", length)))
      Triple("Activity", result, log.valText)
    }

    pumpType -> {
      item as PatternChartLogItem
      val log = item.originalLog as BabyFeedData
      val result = mutableListOf<List<ItemDetailPair>>()
      val startTime = TimeUtil.formatTime(log.time)
      // Each pumping value shows as a dash when zero or negative.
      val duration = orDash(TimeUtil.formatHoursMinutesPack(app, log.pumpDurationSec), log.pumpDurationSec <= 0)
      result.add(listOf(ItemDetailPair("Start", startTime), ItemDetailPair("Duration", duration)))
      // One `LocalPrefs` instance formats all three volumes.
      val prefs = LocalPrefs(app)
      val left = orDash(prefs.formatMilkDisplay(log.pumpLeftVolumeMl), log.pumpLeftVolumeMl <= 0)
      val right = orDash(prefs.formatMilkDisplay(log.pumpRightVolumeMl), log.pumpRightVolumeMl <= 0)
      result.add(listOf(ItemDetailPair("Left", left), ItemDetailPair("Right", right)))
      val total = orDash(prefs.formatMilkDisplay(log.pumpTotalVolumeMl), log.pumpTotalVolumeMl <= 0)
      result.add(listOf(ItemDetailPair("Total amount", total)))
      Triple("Pumping", result, log.notes)
    }

    temperatureType -> {
      item as PatternChartLogItem
      val log = item.originalLog as BabyLog
      val result = mutableListOf<List<ItemDetailPair>>()
      val time = TimeUtil.formatTime(log.time)
      result.add(listOf(ItemDetailPair("Time", time)))
      val temperature = LocalPrefs(app).formatTemperature(log.valFloat)
      result.add(listOf(ItemDetailPair("Temperature", temperature)))
      Triple("Temperature", result, log.valText)
    }

    else -> {
      // Any type not matched above is shown as Medication. It must be a `PatternChartLogItem`
      // holding a `BabyLog`.
      item as PatternChartLogItem
      val log = item.originalLog as BabyLog
      val result = mutableListOf<List<ItemDetailPair>>()
      val time = TimeUtil.formatTime(log.time)
      result.add(listOf(ItemDetailPair("Time", time)))

      // A null `valStr` gives an empty Name value rather than omitting the row.
      val name = (log.valStr ?: "")
      result.add(listOf(ItemDetailPair("Name", name)))
      Triple("Medication", result, log.valText)
    }
  }

  // This picks the log attached to the detail: the first grouped log for symptoms, or the single
  // log otherwise. Items that are neither of the first two classes are cast to
  // `PatternChartDuration`.
  val specificItem = when (item) {
    is PatternChartLogItem -> {
      item.originalLog
    }

    is PatternChartSymptomsLogItem -> {
      item.items[0].originalLog
    }

    else -> {
      (item as PatternChartDuration).originalLog
    }
  }
  val date = item.date
  return ItemDetail(
    item.type,
    title,
    date.format("MMM d, EEE"),
    getDayLightParams(app, date).hint,
    pairs,
    comment,
    specificItem
  )
}
