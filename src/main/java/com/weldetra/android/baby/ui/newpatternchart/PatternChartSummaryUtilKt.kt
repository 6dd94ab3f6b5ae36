/*
 * Builds the data for one day's column of the pattern chart and the total duration shown with it.
 * getDayLightParams checks whether the day holds a daylight-saving transition and how many seconds
 * shorter or longer the day is. getPatternChartColumn uses that offset to shift log times after
 * the transition, then turns them into fractional positions across the column. Point-like logs
 * become markers, with symptom markers at the same position grouped together, and logs with a
 * length become one or two bar segments depending on whether they cross midnight.
 * getTotalDurationText sums log durations clipped to the day.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.app.Application
import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDurationSingle
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartSymptomsLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.activityTypes
import com.weldetra.android.baby.ui.newpatternchart.chartui.mainTypes
import com.weldetra.android.baby.ui.newpatternchart.chartui.noteType
import com.weldetra.android.baby.ui.newpatternchart.chartui.symptomType
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import org.joda.time.DateTimeZone
import timber.log.Timber
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

/**
 * True when the day holds a daylight-saving transition; it builds the whole DayLightParams,
 * including the formatted hint, only to read this flag.
 */
internal fun hasDaylightTransition(context: Context, date: SimpleDate): Boolean {
  return getDayLightParams(context, date).isTransitionDay
}

internal fun getDayLightParams(context: Context, date: SimpleDate): DayLightParams {
  val startTime = date.toEpochSecondsFromMillis()
  val tz = date.toGregorianCalendar().timeZone
  // Zones without daylight saving skip to the result at the end, which has no transition, no hint
  // and zero offsets.
  if (tz.useDaylightTime()) {
    // offset is the seconds from the start of this day to the next transition, converted from
    // milliseconds back to seconds.
    val transition = DateTimeZone.forTimeZone(tz).nextTransition(startTime * 1000L) / 1000L
    val offset = transition - startTime

    // Only a transition at least one second after the day's start and less than 86400 seconds
    // later belongs to this day. A later transition leaves the flag false, but nextTransitionSec
    // is still returned.
    val isDaylightSavingTransition =
      offset >= 1 && offset < 86400

    // Finding correct time with considering Day Light Savings
    var note: String? = null
    var offSetInSec: Long = 0

    if (isDaylightSavingTransition) {
      // This is 86400 minus the real length of the day: a 23-hour day (82800 s) gives 3600, and a
      // 25-hour day (90000 s) gives -3600. A positive value selects the start label and a negative
      // one the end label.
      offSetInSec +=
        86400 - (date.plusDays(1).toEpochSecondsFromMillis() - startTime)

      // Start Time is the night before the transition
      val calendar = GregorianCalendar()
      // The formatted time is the previous day's start plus the transition's offset into this day.
      calendar.timeInMillis = date.plusDays(-1).toEpochMillis() + offset * 1000L
      val dateFormat: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
      dateFormat.calendar = calendar
      val labelRes =
        if (offSetInSec > 0) R.string.summary_chart_dst_start else R.string.summary_chart_dst_end
      note = context.getString(labelRes, dateFormat.format(calendar.time))
    }

    return DayLightParams(
      isTransitionDay = isDaylightSavingTransition,
      hint = note,
      offSet = offSetInSec,
      nextTransitionSec = transition
    )
  }

  return DayLightParams(
    isTransitionDay = false,
    hint = null,
    offSet = 0,
    nextTransitionSec = 0
  )
}

internal fun getTotalDurationText(
  app: Application,
  date: SimpleDate,
  logs: List<BabyLog>
): String {
  val dayStart = date.toEpochSecondsFromMillis()
  var totalDuration = 0L
  for (blog in logs) {
    // Each log is clipped to the day: its start is raised to midnight and its end lowered to one
    // second before the next day's start. For example, a log running from 600 s before midnight to
    // 1200 s after it adds 1200 s.
    val startTime = if (dayStart >= blog.time) dayStart else blog.time
    val endSec = if (date.plusDays(1).toEpochSecondsFromMillis() - 1 > blog.endTimeSeconds) {
      blog.endTimeSeconds
    } else {
      date.plusDays(1).toEpochSecondsFromMillis() - 1
    }

    totalDuration += endSec - startTime
  }

  // A zero total shows as a dash instead of a formatted duration.
  val totalDurationText = orDash(TimeUtil.formatDuration(app, totalDuration), totalDuration == 0L)
  return totalDurationText
}

internal fun orDash(originalStr: String, shouldDash: Boolean) =
  if (shouldDash) "-" else originalStr

fun getPatternChartColumn(
  app: Application,
  date: SimpleDate,
  startTime: Long,
  items: List<TimeLineItem>,
  duration: Long,
  isSummaryChart: Boolean
): PatternChartColumn {
  // Parse day light saving params
  val params = getDayLightParams(app, date)
  val offSetInSec = params.offSet
  val nextTransitionSec = params.nextTransitionSec

  // Each main type keeps its own matching items, so an item matched by two types yields two
  // markers. Positions are fractions of the column: with startTime at the day start and duration
  // 86400, a log at 43200 s lands at 0.5. Times after the transition are shifted by the offset.
  val listHighlightLogs = mainTypes.map { type ->
    items.filter(type.filterFunc2)
      .map {
        var timeAdjustedForDst =
          if (offSetInSec != 0L && it.time > nextTransitionSec) it.time + offSetInSec else it.time
        PatternChartLogItem(
          date,
          (timeAdjustedForDst - startTime) * 1f / duration.toFloat(),
          type,
          alertInfo = getLogInfoItem(app, it),
          originalLog = it
        )
      }
  }.flatten()

  // Symptom markers take their icon from the log's symptom code, then markers at exactly the same
  // position are merged into one grouped item; the cast expects every symptom marker to wrap a
  // BabyLog.
  val listSymptoms = listHighlightLogs
    .filter { it.type == symptomType }
    .onEach { it.iconRes = Symptom.fromCode((it.originalLog as BabyLog).valInt.toInt()).iconResId }
    .groupBy { it.value }
    .map {
      PatternChartSymptomsLogItem(
        date,
        it.key,
        it.value
      )
    }

  val listSingleTypes = listHighlightLogs.filter { it.type != symptomType }

  Timber.d("*********************************")
  Timber.d("nextTransitionSec: $nextTransitionSec")
  Timber.d("offSet: $offSetInSec")
  Timber.d("Date: $date")

  // Length in seconds: end minus start for a BabyLog, or the sum of both breast times for any
  // other item, which must then be a BabyFeedData or the cast fails.
  fun TimeLineItem.duration(): Long {
    return if (this is BabyLog) {
      this.endTimeSeconds - this.time
    } else {
      (this as BabyFeedData).run { breastLeftTime + breastRightTime }
    }
  }

  val listQualifiedLogs = activityTypes.map { type ->
    items.filter(type.filterFunc2)
      .map {
        val timeAdjustedForDst =
          if (offSetInSec != 0L && it.time > nextTransitionSec) it.time + offSetInSec else it.time
        Timber.d("Start time: ${it.time}, adjusted diff: ${timeAdjustedForDst - it.time}")
        val logDuration = it.duration()
        val qualifiedDurationObj = timeAdjustedForDst + logDuration
        val qualifiedDuration = timeAdjustedForDst + logDuration - startTime
        val start = (timeAdjustedForDst - startTime) * 1.0f / duration.toFloat()
        val qualifiedStart = qualifiedDuration * 1.0f / duration.toFloat()

        // Start and end dates are compared on unadjusted times. A log that crosses into another
        // date is drawn as two segments, from its start to the column's right edge and from the
        // left edge to its end. For example, with duration 86400, a log starting at 82800 s and
        // lasting 7200 s gives 0.958..0.999 and 0.001..0.042.
        val details = if (SimpleDate.fromEpochSeconds(it.time) !=
          SimpleDate.fromEpochSeconds(it.time + logDuration)
        ) {
          // End time in seconds from the start of the date on which the adjusted end falls.
          val qualifiedDurationObjEnd = qualifiedDurationObj -
            SimpleDate.fromEpochSeconds(qualifiedDurationObj).toEpochSecondsFromMillis()
          val s2 = (qualifiedDurationObjEnd) * 1.0f / duration.toFloat()

          listOf(
            PatternChartDurationSingle(startPos = start, endPos = 0.999f),
            PatternChartDurationSingle(startPos = 0.001f, endPos = s2)
          )
        } else {
          // qualifiedStart is the end position: the start plus the log's length as a fraction of
          // the column.
          listOf(
            PatternChartDurationSingle(start, qualifiedStart)
          )
        }

        PatternChartDuration(
          date,
          start,
          details,
          type,
          it,
          getLogInfoItem(app, it)
        )
      }
  }.flatten()

  // Only summary charts carry a note: the valText of the first item matching the note type, or
  // null if there is none.
  val note = if (isSummaryChart) {
    items
      .filter(noteType.filterFunc2)
      .getOrNull(0)?.run { (this as BabyLog) }?.valText
  } else {
    null
  }

  // Markers are sorted by position and bars by their start position.
  return PatternChartColumn(
    date,
    (listSymptoms + listSingleTypes).sortedBy { it.value },
    listQualifiedLogs.sortedBy { it.startPos },
    note
  )
}
