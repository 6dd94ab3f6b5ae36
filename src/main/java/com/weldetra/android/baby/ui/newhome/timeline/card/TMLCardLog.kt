/*
 * Binds a log entry to a timeline card. It shows a header, a colored title, description, note, an
 * activity photo grid and a second line with elapsed time, author and count. setData(TMLItem)
 * first calls the typed setData(TMLLogCardData) to fill the card body, then builds the second info
 * line itself. The open methods act on the same TMLLogCardData: they open the editor for its log
 * type, share activity moments, show the delete dialog and post a LogDeleteEvent. The init block
 * inflates the layout and binds it before any setter runs, then injects thumbor and photoStore.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.GridLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterDateBinding
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.databinding.TmlCardLogBinding
import com.weldetra.android.baby.event.LogDeleteEvent
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.chart.GrowthLogActivity
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.NoteActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogAggGrowth
import com.weldetra.android.baby.ui.widget.ListMenuPopup
import com.weldetra.android.baby.ui.widget.NoteTimelineContainer
import com.weldetra.android.baby.ui.widget.SquareImageView
import com.weldetra.android.baby.util.ImageHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import app.baby.listener.DialogClickHandler
import app.baby.listener.DialogDismissListener
import app.moment.click.MomentGalleryItemClickListener
import timber.log.Timber
import app.timeline.listeners.DateTimeDialogClickListener
import app.timeline.listeners.MomentImageClickListener
import app.timeline.listeners.TimelineCardClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.math.absoluteValue

open class TMLCardLog(context: Context, attributeSet: AttributeSet? = null) :
    TMLCard(context, attributeSet) {

  /**
   * Two dp converted to pixels; setUpImages applies it as the margin on all four sides of every
   * grid image.
   */
  private val imagePadding: Int = PixelUtils.dpToPx(context.resources, 2).toInt()

  /**
   * Created on first access, so cards that never load an image don't obtain a Picasso instance.
   */
  val picasso: Picasso by lazy { Picasso.with(context) }

  /**
   * Assigned in the init block from the inflated tml_card_log layout; every setter reads views
   * through it.
   */
  val binding: TmlCardLogBinding

  /**
   * Filled by Injection.inject in the init block, so it can only be read after construction
   * finishes.
   */
  @Inject
  lateinit var thumbor: Thumbor

  @Inject
  lateinit var photoStore: PhotoStore

  override fun setData(item: TMLItem) {
    val data = item.data
    if (data is TMLLogCardData) {
      setData(data)
    }

    // Elapsed-time and author text, or an empty string when neither applies.
    val timeDistance = getTimeDistanceText(item)

    val sb = StringBuilder()
    if (data is TMLLogCardData) {
      if (data.dayCount != null) {
        val dayCount = data.dayCount!!
        // 1st, 3rd etc suffix
        dayCount.absoluteValue.let {
          // English ordinal suffix from the absolute day count: 112 gives "th" because 112 % 100 =
          // 12, 21 gives "st" and 23 gives "rd". The printed number keeps its sign, so -2 becomes
          // "-2nd".
          when {
            it % 100 in 11..13 -> "th"
            it % 10 == 1 -> "st"
            it % 10 == 2 -> "nd"
            it % 10 == 3 -> "rd"
            else -> "th"
          }
        }.let {
          sb.append("$dayCount$it log today")
        }
      }
      if (data.remainingCount != null) {
        // Appended after the day-count text, or alone when dayCount is null, so this segment
        // always ends the string.
        sb.append(" (${data.remainingCount} left)")
      }
    }
    val countText = sb.toString()

    // Empty parts are dropped so the bullet separator only appears between two non-empty parts.
    val textList =
        arrayOf(timeDistance, countText).filterNot { it.isNullOrEmpty() }
    val text = textList.joinToString(" \u2022 ")
    binding.apply {
      if (text.isNotEmpty()) {
        val spannableString = SpannableString(text)
        // The highlight depends on the count text being last, because it is the last element
        // joined. With remainingCount 2 the text ends in "(2 left)". The start is length - 1 - 6,
        // which points at "2", and the end is length - 1, which leaves out ")". So "2 left" turns
        // coral.
        if (data is TMLLogCardData
                && data.remainingCount != null
                && data.remainingCount!! <= 3) {
          // highlight "N left" at the end of the text
          spannableString.setSpan(
              ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_coral)),
              text.length - data.remainingCount!!.toString().length - 6, text.length - 1,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE
          )
        }
        containerInfo.line2TextView.run {
          setText(spannableString as Spannable)
          visibility = View.VISIBLE
        }
      } else {
        // Hidden when both parts are empty, so no blank line takes up space.
        containerInfo.line2TextView.visibility = View.GONE
      }
    }
  }

  /**
   * Fills every card body view from the log data. Each branch sets both the shown and the hidden
   * state, so the result does not depend on what an earlier call left on the same views.
   */
  fun setData(data: TMLLogCardData) {
    val cardLogType = data.type

    binding.apply {
      containerInfo.iconView.setContent {
        IconImage(
            24.dp,
            16.dp,
            cardLogType.iconRes,
            resources.getColor(cardLogType.colorRes)
        )
      }

      containerInfo.line1TextView.text = data.headerText
      // The more button gets a listener built from this card and the data; the listener receives
      // both.
      containerInfo.moreButton.setOnClickListener(TimelineCardClickListener(this@TMLCardLog, data))
    }

    if (data.title.isBlank()) {
      binding.textViewContent.visibility = View.GONE
    } else {
      binding.textViewContent.apply {
        // Growth titles get their numeric parts tinted. The pattern matches a whitespace, an
        // optional "(", digits, commas or dots, and an optional "+", "%" and ")". For "Weight 7.2
        // (45%)" both " 7.2" and " (45%)" are colored.
        text = if (cardLogType == TMLCardLogType.GROWTH) {
          val title = data.title
          val spannableString = SpannableString(title)
          val matcher = Pattern.compile("\\s\\(?[0-9,.]+\\+?%?\\)?").matcher(title)
          while (matcher.find()) {
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.logtype_growth
                    )
                ),
                matcher.start(), matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
          spannableString
        } else {
          data.title
        }
        visibility = View.VISIBLE
      }
    }

    // Applied after the growth spans, so the type color covers the rest of the title while the
    // spans keep their own color.
    binding.textViewContent.setTextColor(
        ContextCompat.getColor(
            context,
            cardLogType.colorRes
        )
    )
    // OR keeps any existing paint flags and only adds underline.
    binding.textViewDescMore.paintFlags = binding.textViewDescMore.paintFlags or
        Paint.UNDERLINE_TEXT_FLAG
    // Reset to hidden on every bind; setUpDescViewMore shows it again only when a note is cut off.
    binding.textViewDescMore.visibility = View.GONE
    if (data.description.isNullOrEmpty()) {
      binding.containerDesc.visibility = View.GONE
    } else {
      binding.containerDesc.visibility = View.VISIBLE
      binding.textViewDesc.visibility = View.VISIBLE
      binding.textViewDesc.text = data.description
    }
    setUpDescViewMore(data)

    if (data.note.isNullOrEmpty()) {
      binding.containerInfo.labelNoteImage.visibility = View.GONE
      binding.composeViewNote.visibility = View.GONE
    } else {
      binding.containerInfo.labelNoteImage.visibility = View.VISIBLE
      binding.composeViewNote.apply {
        setContent {
          NoteTimelineContainer(note = data.note!!)
        }
        visibility = View.VISIBLE
      }
    }

    // Hidden by default; only the activity types below can make it visible, and only when the log
    // has pictures.
    binding.containerImage.visibility = View.GONE
    if (cardLogType in setOf(
            TMLCardLogType.ACTIVITY,
            TMLCardLogType.ACTIVITY_PLAY,
            TMLCardLogType.ACTIVITY_BATH
        )) {
      // The cast expects activity-type cards to wrap a BabyLog. This intent is handed to every
      // grid image to open the gallery for this log.
      val babyLog = data.timelineItem as BabyLog
      val title = data.title
      val icon: Int? = R.drawable.ic_activity
      val intent = Intent(context, BabyLogGalleryActivity::class.java)
      intent.putExtra("log", babyLog)
      intent.putExtra("title", title)
      intent.putExtra("icon", icon)
      intent.putExtra("babyId", babyLog.babyId)
      setUpImages(binding.containerImage, babyLog.picList, intent, babyLog.uuid)
    }
    binding.textViewLocation.visibility = View.GONE
  }

  /**
   * Aggregated growth entries delete every underlying uuid, while other entries delete only their
   * own. The two flags record whether the item is a BabyLog or a BabyFeedData. Pictures are
   * attached only for BabyLog items.
   */
  open fun postDeleteEvent(data: TMLLogCardData) {
    val timelineItem = data.timelineItem
    val ids: List<String> =
        if (data is TMLLogAggGrowth) data.logUuids else listOf(timelineItem.uuid)
    val picList =
        (timelineItem as? BabyLog)?.picList ?: emptyList()
    val logDeleteEvent = LogDeleteEvent(
        ids,
        timelineItem.babyId,
        timelineItem is BabyLog,
        timelineItem is BabyFeedData,
        picList
    )
    Train.getInstance().post(logDeleteEvent)
  }

  /**
   * log.time is in epoch seconds. The date picker receives it as a SimpleDate and the time picker
   * receives it multiplied into milliseconds, so both show the same moment.
   */
  fun showDateTimePicker(
      log: BabyLog,
      @StringRes dateHintId: Int,
      @StringRes timeHintId: Int
  ) {
    val v = inflate(context, R.layout.dialog_enter_time, null)
    val binding = DialogEnterTimeBinding.bind(v)
    binding.datePicker.hint = resources.getString(dateHintId)
    binding.timePicker.hint = resources.getString(timeHintId)
    val simpleDate = SimpleDate.fromEpochSeconds(log.time)
    val millis = log.time * 1000L
    binding.datePicker.setDate(simpleDate)
    binding.timePicker.setTimeInMills(millis)
    val helper = BabyLogHelper(context)
    val builder = AlertDialog.Builder(context!!)
    builder.setTitle(R.string.log_dialog_date_time).setView(v)
        .setPositiveButton(R.string.normal_ok,
            DateTimeDialogClickListener(binding, log, helper, this, 1))
        .setNegativeButton(R.string.cancel, DialogDismissListener(20))
    builder.show()
  }

  /**
   * Opens the edit screen or dialog that matches the log type; growth logs open the growth chart.
   */
  open fun openLogDetail(data: TMLLogCardData) {
    val logItem = data.timelineItem
    if (logItem is BabyLog) {
      // Dispatch is by the log's key string. Any key not listed, growth logs included, falls to
      // the else branch and opens the growth chart for the log's dateLabel.
      when (logItem.key) {
        "feed_solids" -> {
          val intent = FeedingLogActivity.createLogIntent(context, logItem, "timeline")
          context.startActivity(intent)
        }
        "bath", "play", "tummy" -> {
          val intent = ActTrackerActivity.createIntent(context, logItem, "timeline")
          context.startActivity(intent)
        }
        "note" -> {
          val intent = NoteActivity.newIntent(context, logItem)
          context.startActivity(intent)
        }
        "diaper" -> {
          val intent = DiaperLogActivity.createIntent(context, logItem, "timeline")
          context.startActivity(intent)
        }
        "teething" -> {
          // Teething logs edit only a date, so this dialog has no time picker, unlike
          // showDateTimePicker.
          val v = inflate(context, R.layout.dialog_enter_date, null)
          val bind = DialogEnterDateBinding.bind(v)
          bind.datePicker.hint = resources.getString(R.string.date_hint)
          bind.datePicker.setDate(SimpleDate.fromEpochSeconds(logItem.time))
          val helper = BabyLogHelper(context)
          val builder = AlertDialog.Builder(context!!)
          builder.setTitle(R.string.log_dialog_date).setView(v)
              .setPositiveButton(R.string.normal_ok,
                  DateTimeDialogClickListener(bind, logItem, helper, this, 0))
              .setNegativeButton(R.string.cancel, DialogDismissListener(18))
          builder.show()
        }
        "symptom" -> {
          // Symptom and medicine share one date-and-time dialog and differ only in the hint
          // strings.
          showDateTimePicker(logItem, R.string.date_hint, R.string.time_hint)
        }
        "medicine" -> {
          showDateTimePicker(logItem, R.string.medicine_date_hint, R.string.medicine_time_hint)
        }
        "sleep" -> {
          val intent = SleepingLogActivity.createIntent(context, logItem, "timeline")
          context.startActivity(intent)
        }
        "temperature" -> {
          val intent = TemperatureActivity.createEditIntent(
              context, logItem, "timeline"
          )
          context.startActivity(intent)
        }
        else -> {
          val intent = GrowthLogActivity.createIntent(
              context, SimpleDate.parse(logItem.dateLabel),
              "timeline"
          )
          context.startActivity(intent)
        }
      }
    } else {
      // Anything that is not a BabyLog is cast to BabyFeedData. That holds only for the two item
      // kinds that postDeleteEvent also distinguishes.
      val feedData = logItem as BabyFeedData
      // Feed types 5, 6 and 7 (smart pump) open the pump editor. Every other feed type opens the
      // feeding screen.
      if (feedData.feedType == 5
          || feedData.feedType == 6 || feedData.feedType == 7) {
        val intent = PumpLogActivity.createEditIntent(context, feedData, "timeline")
        context.startActivity(intent)
      } else {
        // Ordinary feeds pass the baby id, the feed record and the page source as extras, not
        // through a factory method.
        val intent = Intent(context, FeedingLogActivity::class.java)
        intent.putExtra("com.weldetra.android.baby.baby_id", feedData.babyId)
        intent.putExtra("com.weldetra.android.baby.baby_feed_data", feedData)
        intent.putExtra("com.weldetra.android.baby.page_source", "timeline")
        context.startActivity(intent)
      }
    }
  }

  /**
   * Returns without effect for non-BabyLog items and for non-activity types; only activity cards
   * show the share menu.
   */
  open fun shareLogMoment(data: TMLLogCardData) {
    val babyLog = if (data.timelineItem is BabyLog) data.timelineItem as BabyLog else return
    if (setOf(
            TMLCardLogType.ACTIVITY,
            TMLCardLogType.ACTIVITY_PLAY,
            TMLCardLogType.ACTIVITY_BATH
        ).contains(data.type)) {
      showShareMenu(data.title, babyLog.valText, babyLog.picList, babyLog.uuid, false)
    }
  }

  /**
   * Only NOTE cards can show the "more" link, and only once the description is actually cut off.
   */
  private fun setUpDescViewMore(data: TMLLogCardData) {
    binding.textViewDescMore.visibility = View.GONE
    when (data.type) {
      TMLCardLogType.NOTE -> {
        val v = binding.textViewDesc
        // Ellipsis can only be read after the TextView has a layout. The listener waits for the
        // first pre-draw with a layout, checks whether the last line is ellipsized, and then
        // removes itself. Returning true lets that frame draw.
        v.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
          override fun onPreDraw(): Boolean {
            val textView = binding.textViewDesc
            if (textView.layout != null) {
              val lines = textView.lineCount
              if (textView.layout.getEllipsisCount(lines - 1) > 0) {
                binding.textViewDescMore.visibility = View.VISIBLE
              }
              textView.viewTreeObserver.removeOnPreDrawListener(this)
            }
            return true
          }
        })
        binding.textViewDescMore.setOnClickListener(TimelineCardClickListener(data, this))
      }
      else -> {

      }
    }
  }

  /**
   * Builds "<elapsed> " plus the localized "by <author>" string. Either part can be missing, and
   * with neither the result is "".
   */
  open fun getTimeDistanceText(item: TMLItem): String {
    val context = context
    val sb = StringBuilder()
    with(item) {
      // currentMs is in milliseconds while ts is in seconds, hence the multiplication by 1000.
      val currentTime = currentMs
      Timber.d("getRecentTimeDistance ${SimpleDateFormat("HH:mm:ss",
          Locale.getDefault()).format(Date(currentTime))}")
      val ms = currentTime - ts * 1000L
      // only within one day
      val text = if (ms <= 86400000L) {
        TimeUtil.formatElapsed(ms / 1000L, context, R.plurals._hr, R.plurals._min_,
            R.plurals._min_)
      } else {
        null
      }

      if (text != null) {
        sb.append(text).append(" ")
      }

      val data = item.data
      if (data is TMLLogCardData && !data.authorName.isBlank()) {
        sb.append(context.resources.getString(R.string._by, data.authorName))
      }
    }

    return sb.toString()
  }

  /**
   * Logs the share click with the entity uuid before showing the menu. The popup is passed to the
   * click listener as well as shown here.
   */
  fun showShareMenu(
      title: String,
      content: String,
      picList: List<MilestonePhotoView>,
      uuid: String,
      isEdit: Boolean
  ) {
    Blaster.logEvent("button_click_moment_share", "entity_uuid", uuid)
    val popup = ListMenuPopup(context)
    val menu = resources.getStringArray(R.array.milestone_share_menu).toList()
    val clickListener = MomentGalleryItemClickListener(
        picList,
        uuid, this, title, content, isEdit, popup
    )
    popup.showMenu(menu, clickListener)
    popup.dialog.show()
  }

  /**
   * Used only for a single photo. The remote url is preferred over localUrl. With neither set, the
   * view stays without an image.
   */
  private fun createRectImageView(momentPhotoView: MilestonePhotoView, width: Int): View {
    val imgView = LayoutInflater.from(context)
        .inflate(R.layout.tml_comp_rect_image, binding.containerImage, false)
        as SimpleDraweeView
    when {
      momentPhotoView.url.isNotEmpty() -> imgView.setImageURI(momentPhotoView.url)
      momentPhotoView.localUrl.isNotEmpty() -> imgView.setImageURI(momentPhotoView.localUrl)
    }
    return imgView
  }

  /**
   * Remote photos are requested through thumbor, resized to width × width with smart cropping and
   * webp output. Local ones load from their parsed URI.
   */
  private fun createSquareImageView(momentPhotoView: MilestonePhotoView, width: Int): View {
    val imgView = SquareImageView(context, null)
    when {
      momentPhotoView.url.isNotEmpty() -> {
        val url = momentPhotoView.url
        val builder = imgView.thumbor.buildImage(url)
        builder.resize(width, width)
        builder.smart()
        builder.filter("format(webp)")
        val thumborUrl = builder.toUrl()
        Picasso.with(imgView.context).load(thumborUrl).into(imgView.binding.image, null)
      }
      momentPhotoView.localUrl.isNotEmpty() -> {
        val uri = Uri.parse(momentPhotoView.localUrl)
        ImageHelper.loadImageInto(imgView.context, uri, imgView.binding.image)
      }
    }
    return imgView
  }

  /**
   * Lays out at most nine photos in a grid. One photo takes 1 column, two to four take 2, and more
   * take 3. For example, 5 photos give 3 columns and ceil(5 / 3) = 2 rows.
   */
  fun setUpImages(
      containerImage: GridLayout, pics: List<MilestonePhotoView>,
      intent: Intent, uuid: String
  ) {
    // Cleared first so images from an earlier bind don't remain when the grid is refilled.
    containerImage.removeAllViews()
    if (pics.isEmpty()) {
      containerImage.visibility = View.GONE
      return
    } else {
      containerImage.visibility = View.VISIBLE
    }
    val photoCount = Math.min(pics.size, 9)
    val numberOfColumn = if (photoCount == 1) {
      1
    } else if (photoCount <= 4) {
      2
    } else {
      3
    }
    containerImage.columnCount = numberOfColumn
    containerImage.rowCount = Math.ceil(photoCount.toDouble() / numberOfColumn).toInt()
    // Screen width split by column count, used as the thumbor resize target for square cells.
    val imageWidth = resources.displayMetrics.widthPixels / numberOfColumn

    // create image
    val createImage: (MilestonePhotoView, Int) -> View =
        if (photoCount == 1) ::createRectImageView else ::createSquareImageView

    // Items go left to right, row by row: index 4 in 3 columns is row 1, column 1.
    pics.take(9).forEachIndexed { index, momentPhotoView ->
      val view: View = createImage(momentPhotoView, imageWidth)
      // With more than nine photos the ninth cell shows a cover with the hidden count, e.g. 12
      // photos give 3. That cell is always square because photoCount is 9 there.
      if (index == 8 && pics.size > 9) {
        (view as SquareImageView).setCover(pics.size - 9)
      }
      val rowSpec: GridLayout.Spec = GridLayout.spec(index / numberOfColumn, 1f)
      val colSpec: GridLayout.Spec = GridLayout.spec(index % numberOfColumn, 1f)
      val layoutParams: GridLayout.LayoutParams = GridLayout.LayoutParams(rowSpec, colSpec)
      // Zero size with the 1f weights in the specs lets GridLayout stretch square cells evenly
      // across the columns.
      if (view is SquareImageView) {
        layoutParams.width = 0
        layoutParams.height = 0
      }
      layoutParams.setMargins(imagePadding, imagePadding, imagePadding, imagePadding)
      containerImage.addView(view, layoutParams)

      // Each image gets its index, so the click listener can tell which picture was tapped.
      view.setOnClickListener(
          MomentImageClickListener(
              uuid, index,
              intent, this, 0
          )
      )
    }
  }

  /**
   * The positive button hands this card and the data to DialogClickHandler; the negative button
   * only dismisses the dialog.
   */
  open fun showDeleteDialog(data: TMLLogCardData) {
    val title = R.string.timeline_log_delete_tip
    val builder = AlertDialog.Builder(context!!)
    builder.setTitle(title)
        .setPositiveButton(R.string.alert_button_delete, DialogClickHandler(9, this, data))
        .setNegativeButton(R.string.cancel, DialogDismissListener(19))
    builder.show()
  }

  /**
   * Data a log card needs. A null dayCount drops the ordinal text, and a null remainingCount drops
   * the "left" text and its highlight.
   */
  interface TMLLogCardData {

    val authorName: String
    val title: String
    val description: String?
    val dayCount: Int?
    val remainingCount: Int?
    val timelineItem: TimeLineItem
    val type: TMLCardLogType
    val headerText: String
    val note: String?
  }

  companion object {

    /**
     * Analytics parameters: the type's logName and the timeline item's uuid.
     */
    fun buildTrackingParams(data: TMLLogCardData): Map<String, String> {
      return mapOf(
          "type" to data.type.logName,
          "entity_uuid" to data.timelineItem.uuid
      )
    }
  }

  init {
    // Inflated without attaching and then added by hand, so binding is bound to the inflated root
    // view.
    val view = LayoutInflater.from(context).inflate(R.layout.tml_card_log, this, false)
    addView(view)
    binding = TmlCardLogBinding.bind(view)
    this.layoutParams = createLayoutParams(context)
    // Must run in init, because showSquare images and other members read the injected fields after
    // construction.
    Injection.inject(context, this@TMLCardLog)
  }
}
