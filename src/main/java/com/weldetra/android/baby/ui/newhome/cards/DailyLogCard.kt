/*
 * Renders one timeline log entry as a home card, with setData filling every view from a
 * DailyLogCardData according to its DailyLogCardType. Growth entries get multi-line text with
 * coloured numbers and smaller bracketed parts. Notes get a deferred check that reveals a
 * view-more link when the description is cut off. Activity entries with text or photos open an
 * extra panel with photos, a gallery intent and a share button. DailyLogViewHolder forwards bound
 * items to setData, and showEnterTimeDialog opens a date and time editor for a log.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.weldetra.android.baby.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity
import com.weldetra.android.trion.base.BaseApplication
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.file.PhotoStore
import com.samsung.android.sdk.iap.lib.R as IapR
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

import java.util.regex.Pattern

class DailyLogCard(context: Context, attrs: AttributeSet? = null) : BaseCard(context, null) {

  private val train: Train =
    (context.applicationContext as BaseApplication).train

  companion object {
    const val DEFAULT_VALUE = 0
  }

  /**
   * Set by the Injection call in init; reading it before that throws
   * UninitializedPropertyAccessException. setData hands it to PicViewHolder for activity photos.
   */
  lateinit var thumbor: Thumbor

  lateinit var photoStore: PhotoStore

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_daily_log, this, true)
    // Runs after inflation, so the lateinit fields are ready before any setData call.
    Injection.Companion.inject(context, this)
  }

  /**
   * Each view's visibility is set in both branches of its check, so binding the card again with
   * another entry does not leave the previous entry's lines shown.
   */
  fun setData(data: DailyLogCardData) {
    findViewById<ImageView>(R.id.logIcon).setImageResource(data.type.iconRes)

    // A null or empty period hides the period line; the same rule holds for timeDistance below.
    if (data.period != null && !data.period.isEmpty()) {
      findViewById<TextView>(R.id.logPeriod).visibility = View.VISIBLE
      findViewById<TextView>(R.id.logPeriod).text = data.period
    } else {
      findViewById<TextView>(R.id.logPeriod).visibility = View.GONE
    }

    if (!data.timeDistance.isNullOrEmpty()) {
      findViewById<TextView>(R.id.logTimeDistance).text = data.timeDistance
      findViewById<TextView>(R.id.logTimeDistance).visibility = View.VISIBLE
    } else {
      findViewById<TextView>(R.id.logTimeDistance).visibility = View.GONE
    }

    // The type decides how logDateTime and logContent are filled. NOTE hides the content line,
    // GROWTH styles every content line, and every other type shows only content[0] in the type's
    // colour, so those types need at least one content entry.
    when (data.type) {
      DailyLogCardType.GROWTH -> {
        findViewById<TextView>(R.id.logDateTime).text =
          if (TextUtils.isEmpty(data.datetime)) resources.getString(R.string.growth)
          else data.datetime.substring(0, data.datetime.length - 2)
        findViewById<TextView>(R.id.logContent).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.logContent).visibility = View.VISIBLE
        // Cleared first because the loop appends, and each item after the first is preceded by a
        // newline.
        findViewById<TextView>(R.id.logContent).text = ""
        for (item in data.content) {
          val last = findViewById<TextView>(R.id.logContent).text
          if (last.length > 0) findViewById<TextView>(R.id.logContent).append("\n")
          val textView = findViewById<TextView>(R.id.logContent)
          val s = SpannableString(item)
          // highlight the numbers, e.g. " 12.5" or " (85%)"
          val patternWrapper = Pattern.compile("\\s\\(?[0-9,.]+\\+?%?\\)?")
          // Each match, including its leading whitespace, gets the growth colour. For example,
          // "Weight 3.2 kg" colours " 3.2", and "Height 52 (60%)" colours " 52" and " (60%)".
          val m = patternWrapper.matcher(item)
          while (m.find()) {
            s.setSpan(
              ForegroundColorSpan(
                ContextCompat.getColor(
                  context,
                  DailyLogCardType.GROWTH.colorRes
                )
              ), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
          // From the first opening bracket to the end of the item, the text is set to 14sp. That
          // size is converted to pixels here because the span is built with dip set to false, so
          // "(60%)" in the example above is drawn smaller.
          val bracketIndex = item.indexOf("(")
          if (bracketIndex != -1) {
            val smallSize = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_SP,
              14f,
              resources.displayMetrics
            )
            s.setSpan(
              AbsoluteSizeSpan(Math.round(smallSize), false),
              bracketIndex,
              item.length,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
          // Appending the SpannableString keeps its colour and size spans in the TextView.
          textView.append(s)
        }
      }
      DailyLogCardType.NOTE -> {
        findViewById<TextView>(R.id.logDateTime).text =
          if (TextUtils.isEmpty(data.datetime)) resources.getString(R.string.note)
          else data.datetime
        // NOTE entries show no content line; their text appears only through desc below.
        findViewById<TextView>(R.id.logContent).visibility = View.GONE
      }
      else -> {
        findViewById<TextView>(R.id.logDateTime).text = data.datetime
        // An empty datetime falls back to the teething title only for TEETHING; other types show
        // empty text.
        if (TextUtils.isEmpty(data.datetime) && data.type === DailyLogCardType.TEETHING) {
          findViewById<TextView>(R.id.logDateTime).text = resources.getString(R.string.teething)
        }
        findViewById<TextView>(R.id.logContent).visibility = View.VISIBLE
        findViewById<TextView>(R.id.logContent).text = data.content[0]
        findViewById<TextView>(R.id.logContent).setTextColor(
          ContextCompat.getColor(context, data.type.colorRes)
        )
      }
    }

    // This runs after the when, so the formula icon and colour replace the ones the else branch
    // just set. A feedType of 4 is the only value that changes them.
    if (data.type === DailyLogCardType.FEED) {

      if (!data.cardData.isEmpty() && data.cardData[0] is BabyFeedData) {
        val bottleType = (data.cardData[0] as BabyFeedData).feedType
        if (bottleType == 4) {
          findViewById<ImageView>(R.id.logIcon).setImageResource(R.drawable.ic_log_feed_formula)
          findViewById<TextView>(R.id.logContent).setTextColor(
            ContextCompat.getColor(context, R.color.log_formula)
          )
        }
      }
    }

    // set more btn
    findViewById<TextView>(R.id.logViewMore).visibility = View.GONE
    // set desc
    if (data.desc != null && !data.desc.isEmpty()) {
      findViewById<TextView>(R.id.logDesc).visibility = View.VISIBLE
      findViewById<TextView>(R.id.logDesc).text = data.desc
      // Only notes are checked for truncation. Posting delays the check until the TextView has a
      // layout, because the ellipsis count comes from that layout.
      if (data.type == DailyLogCardType.NOTE) {
        findViewById<TextView>(R.id.logDesc).post(CheckMaxLines(data))
      }
    } else {
      findViewById<TextView>(R.id.logDesc).visibility = View.GONE
    }

    // set editor
    if (data.editor.isNotEmpty()) {
      findViewById<TextView>(R.id.logEditor).visibility = View.VISIBLE
      // The editor name fills the _by format string.
      findViewById<TextView>(R.id.logEditor).text = resources.getString(R.string._by, data.editor)
    } else {
      findViewById<TextView>(R.id.logEditor).visibility = View.GONE
    }

    findViewById<View>(R.id.logMoreBtn).setOnClickListener(DailyLogMenuListener(data, this))

    // The extra panel and its divider start hidden for every type; only an ACTIVITY entry with
    // text or photos shows them again below.
    findViewById<CardView>(R.id.extraLayout).visibility = View.GONE
    findViewById<View>(R.id.extraLine).visibility = View.GONE
    if (data.type === DailyLogCardType.ACTIVITY) {
      // ACTIVITY data must carry a BabyLog as its first item, otherwise this cast throws.
      val log = data.cardData[0] as BabyLog
      // With neither text nor photos the method returns here, keeping the editor line visible and
      // the panel hidden.
      if (TextUtils.isEmpty(log.valText) && log.picList.isEmpty()) return
      // hide the editor
      findViewById<TextView>(R.id.logEditor).visibility = View.GONE
      // set activity info
      findViewById<CardView>(R.id.extraLayout).visibility = View.VISIBLE
      findViewById<View>(R.id.extraLine).visibility = View.VISIBLE
      // Empty activity text hides the content view, so only the photos show.
      if (TextUtils.isEmpty(log.valText)) {
        findViewById<TextView>(R.id.content).visibility = View.GONE
      } else {
        findViewById<TextView>(R.id.content).visibility = View.VISIBLE
        findViewById<TextView>(R.id.content).text = log.valText
      }
      val picasso = Picasso.with(context)
      val title = data.content[0]
      val drawable = R.drawable.ic_activity
      val babyId = log.babyId
      // log is cast to Parcelable for putExtra, so BabyLog must implement Parcelable. The intent
      // goes to PicViewHolder together with the photo list and the log's uuid.
      val intent = Intent(context, BabyLogGalleryActivity::class.java)
        .putExtra("log", log as Parcelable)
        .putExtra("title", title)
        .putExtra("icon", drawable)
        .putExtra("babyId", babyId)
      PicViewHolder(
        findViewById<LinearLayout>(R.id.container),
        picasso,
        thumbor
      ).bindPhotos(
        log.picList,
        intent,
        log.uuid
      )

      // The editor name is shown inside the panel, since the regular editor line was hidden above.
      findViewById<TextView>(R.id.moreEditor).text = data.editor

      // share btn
      findViewById<LinearLayout>(R.id.shareBtn).setOnClickListener(DailyLogShareListener(this, data, log))
    }
  }

  /**
   * Opens a dialog whose pickers are hinted by the given string ids and prefilled from log.time,
   * which is in epoch seconds. OK passes the bound pickers, the log, a new BabyLogHelper and this
   * card to DailyLogTimeOkListener; Cancel uses the shared cancel listener.
   */
  fun showEnterTimeDialog(
    log: BabyLog,
    @StringRes dateHint: Int,
    @StringRes timeHint: Int
  ) {
    val enterTimeView = inflate(context, R.layout.dialog_enter_time, null)
    val binding = DialogEnterTimeBinding.bind(enterTimeView)
    binding.datePicker.hint = resources.getString(dateHint)
    binding.timePicker.hint = resources.getString(timeHint)

    val simpleDate = SimpleDate.fromEpochSeconds(log.time)
    // time is in seconds; 1000L keeps the product a Long, e.g. 1_700_000_000 s gives
    // 1_700_000_000_000 ms, far past Int range.
    val timeInMills = 1000L * log.time
    binding.datePicker.setDate(simpleDate)
    binding.timePicker.setTimeInMills(timeInMills)

    val babyLogHelper = BabyLogHelper(context)

    val builder = AlertDialog.Builder(context)
    builder.setTitle(R.string.log_dialog_date_time)
      .setView(enterTimeView)
      .setPositiveButton(R.string.normal_ok,
        DailyLogTimeOkListener(binding, log, babyLogHelper, this))
      .setNegativeButton(R.string.cancel, DailyLogTimeCancel.listener)
    builder.show()
  }

  /**
   * Checks logDesc repeatedly, every 100 ms, until it has a layout. It then shows logViewMore and
   * attaches its listener only when the last line is ellipsized; otherwise the link stays hidden,
   * as setData left it.
   */
  private inner class CheckMaxLines internal constructor(private val mData: DailyLogCardData) :
    Runnable {

    override fun run() {
      if (findViewById<TextView>(R.id.logDesc).layout != null) {
        // A positive ellipsis count on the last line means the description was cut off there.
        if (findViewById<TextView>(R.id.logDesc).layout
            .getEllipsisCount(findViewById<TextView>(R.id.logDesc).lineCount - 1) > 0
        ) {
          findViewById<TextView>(R.id.logViewMore).visibility = View.VISIBLE
          findViewById<TextView>(R.id.logViewMore).setOnClickListener(DailyLogViewMoreListener(this@DailyLogCard, this))
        }
      } else {
        // not laid out yet, check again later
        findViewById<TextView>(R.id.logDesc).postDelayed(this, 100)
      }
    }
  }

  /**
   * Open so sleep and growth entries can add their own fields. timeDistance is the only mutable
   * field, so callers can fill it in after creating the data.
   */
  open class DailyLogCardData(
    val logUUID: String, val cardData: List<TimeLineItem>,
    val datetime: String, val type: DailyLogCardType,
    val content: List<String>, val desc: String?,
    val editor: String, val period: String? = null,
    var timeDistance: String? = null
  )

  class DailyLogViewHolder(val card: DailyLogCard) : BaseCard.BaseCardViewHolder(card) {
    /**
     * Items whose data is not a DailyLogCardData are skipped; all other items go straight to
     * setData.
     */
    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      val cardData = cardItem.data
      if (cardData !is DailyLogCardData) return
      card.setData(cardData)
    }
  }

  /**
   * desc and period are always passed up as null, whatever arguments are given, so setData hides
   * the description and period lines for these entries. asleep is kept only on this subclass.
   */
  class SleepLogCardData constructor(
    val asleep: Boolean, logUUID: String, cardData: List<TimeLineItem>,
    datetime: String, type: DailyLogCardType,
    content: List<String>, desc: String?, editor: String, period: String? = null,
    timeDistance: String? = null
  ) : DailyLogCardData(logUUID, cardData, datetime, type, content, null, editor, null, timeDistance)

  /**
   * The first id in logUUIDs becomes logUUID, so the list must not be empty. As with sleep data,
   * desc and period are passed up as null.
   */
  class GrowthCardData constructor(
    val logUUIDs: List<String>, val dateLabel: String,
    cardData: List<TimeLineItem>, datetime: String, type: DailyLogCardType,
    content: List<String>, desc: String?, editor: String, period: String? = null
  ) : DailyLogCardData(
    logUUIDs[0], cardData, datetime, type, content,
    null, editor, null
  )

  /**
   * Each entry pairs an icon, a colour, a label string and a lowercase key. setData reads iconRes
   * for the card icon and colorRes to tint content text and growth numbers. The use-site targets
   * put each resource annotation on the constructor parameter, the field and the getter.
   */
  enum class DailyLogCardType constructor(
    @param:DrawableRes @field:DrawableRes @get:DrawableRes val iconRes: Int,
    @param:ColorRes @field:ColorRes @get:ColorRes val colorRes: Int,
    @param:StringRes @field:StringRes @get:StringRes val stringRes: Int,
    val cardName: String
  ) {

    BREASTFED(
      R.drawable.ic_log_breastfed,
      R.color.log_breastfed,
      R.string.feeding_breast,
      "breast"
    ),
    DIAPER(R.drawable.ic_log_diaper, R.color.log_diaper, R.string.summary_list_filter_diaper, "diaper"),
    FEED(R.drawable.ic_log_feed, R.color.log_feed, R.string.summary_list_filter_feed, "feed"),
    GROWTH(R.drawable.ic_log_growth, R.color.log_growth, R.string.growth, "growth"),
    MEDICATION(
      R.drawable.ic_log_medication,
      R.color.log_medication,
      R.string.summary_list_filter_medicine,
      "medication"
    ),
    PUMPING(R.drawable.ic_log_pumping, R.color.log_pumping, R.string.summary_list_filter_pump, "pumping"),
    SLEEP(R.drawable.ic_log_sleep, R.color.log_sleep, R.string.summary_list_filter_sleep, "sleep"),
    SOLIDS(R.drawable.ic_log_solids, R.color.log_solids, R.string.feeding_solids, "solids"),
    SYMPTOMS(
      R.drawable.ic_log_symptoms,
      R.color.log_symptoms,
      R.string.summary_list_filter_symptom,
      "symptoms"
    ),
    TEMPERATURE(
      R.drawable.ic_log_temperature,
      R.color.log_temperature,
      R.string.summary_list_filter_temperature,
      "temperature"
    ),
    MOMENT(R.drawable.ic_log_moments, R.color.log_moments, R.string.moments, "moments"),
    NOTE(R.drawable.ic_log_note, R.color.log_note, R.string.summary_list_filter_note, "note"),
    MILESTONE(
      R.drawable.ic_log_milestones,
      R.color.log_milestone,
      R.string.home_filter_milestones,
      "milestones"
    ),
    TEETHING(
      R.drawable.ic_log_teething,
      R.color.log_teething,
      R.string.teething_log_title,
      "teething"
    ),
    ACTIVITY(
      R.drawable.ic_log_activity,
      R.color.log_activity,
      R.string.activity_log_entry,
      "activity"
    ),
    MORE(R.drawable.ic_log_others, R.color.white, R.string.log_more, "more"),
    CUSTOMIZATION(
      R.drawable.ic_log_others,
      R.color.white,
      R.string.customize,
      "customize"
    ),
    LUCKYSPIN(R.drawable.ic_log_luckyspin, R.color.white, R.string.lucky_spin, "luckyspin"),
    PREMIUM(
      R.drawable.ic_log_premium,
      R.color.white,
      R.string.home_fragment_go_premium,
      "premium"
    );
  }
}
