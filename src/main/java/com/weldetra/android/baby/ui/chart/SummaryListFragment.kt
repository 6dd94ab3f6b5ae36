/*
 * Shows a baby's logs, feeds, pumping sessions and diaper changes as a scrolling list grouped
 * under date labels, with filter and tool controls that slide in and out. SummaryListViewModel
 * supplies summary items through LiveData observers registered in onViewCreated. Assigning those
 * items to LogAdapter.items rebinds the list, and an adapter data observer then switches between
 * the placeholder hint and the tool layout. Binding picks one of three holders by item type and
 * turns each record into localized HTML sentences, using the current baby from
 * BabyInfoDataManager, the userNames map and LocalPrefs formatting. Scrolling to the end asks the
 * view model for more rows, vertical drags hide or show the tools, and tapping a row opens an
 * action dialog.
 */
package com.weldetra.android.baby.ui.chart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.LongSparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication_MembersInjector
import com.weldetra.android.baby.data.BabyLogType
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.dailyLog.FilterChangedEvent
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.teething.Tooth
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity
import com.weldetra.android.baby.ui.newhome.cards.widgets.IngredientTextView
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.widget.SummaryChartFilter
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.R as PrimeR
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate as TrionSimpleDate
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso

import app.baby.android.ui.chart.listener.BackToTodayClickListener
import app.baby.android.ui.chart.listener.DismissClickListener
import app.baby.android.ui.chart.listener.EnterTimeConfirmListener
import app.baby.android.ui.chart.listener.GestureTouchListener
import app.baby.android.ui.chart.listener.IngredientClickListener
import app.baby.android.ui.chart.listener.LogItemClickListener
import app.baby.android.ui.chart.listener.PremiumTypesObserver
import app.baby.android.ui.chart.listener.SummaryDataObserver
import app.baby.android.ui.chart.listener.SummaryItemsObserver
import app.baby.android.ui.chart.listener.BabyLogsObserver

import kotlinx.android.synthetic.main.fragment_summary_list.*

import timber.log.Timber

/**
 * A list appearance to show the logs, feeds, diapers, pumping and more.
 */
class SummaryListFragment : BaseFragment() {
  /**
   * Detail holder with added ingredient and reaction views, created for view type 4 rows and
   * filled only by populateSolidViewHolder.
   */
  class SolidViewHolder(itemView: View) : DetailViewHolder(itemView) {
    val ingredientView = itemView.findViewById<IngredientTextView>(R.id.ingredientTextView)
    val reactionView = itemView.findViewById<TextView>(R.id.reactionTextView)
  }

  /**
   * Open so SolidViewHolder can reuse these lookups. Each inflated row layout must contain all
   * five ids, because the non-null property types throw on a missing view.
   */
  open class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val timestamp: TextView = view.findViewById(R.id.timestamp)
    val actionUser: TextView = view.findViewById(R.id.actionUser)
    val description: TextView = view.findViewById(R.id.description)
    val divider: View = view.findViewById(R.id.fullDivider)
  }

  /**
   * Holder for the date header rows created for view type 3.
   */
  class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView = view.findViewById(R.id.label)
  }

  /**
   * Fragment-scoped view model created on first access. The scroll listener, the filter setup and
   * the observers all share this one instance.
   */
  val viewModel: SummaryListViewModel by lazy {
    return@lazy ViewModelProviders.of(this).get(SummaryListViewModel::class.java)
  }

  /**
   * Kept as a fragment field, so the same adapter instance is attached again each time the view is
   * recreated.
   */
  inner class LogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, solid rows are drawn without the ingredient mast and their ingredient view
     * ignores taps; only populateSolidViewHolder reads it.
     */
    var compact = false
    /**
     * Replacing the list rebinds every row and fires the data observer registered in
     * onViewCreated, which swaps between the placeholder and the tool layout.
     */
    var items: List<SummaryListViewModel.SummaryItem> = emptyList()
      set(value) {
        field = value
        notifyDataSetChanged()
      }

    override fun getItemCount(): Int = items.size
    /**
     * The view type is the item type's ordinal, so the numeric cases in onCreateViewHolder and the
     * divider check depend on the declaration order of that enum.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view: View
      // 3: date label, 4: solid feed detail, anything else: regular detail
      return when (viewType) {
        3 -> {
          view = LayoutInflater.from(context).inflate(R.layout.chart_summary_date_label, parent, false)
          // Width is forced to match the parent, whatever the label layout itself declares.
          view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT)
          LabelViewHolder(view)
        }
        4 -> {
          view = LayoutInflater.from(context).inflate(R.layout.chart_summary_list_solid_item,
              parent, false)
          SolidViewHolder(view)
        }
        else -> {
          view = LayoutInflater.from(context).inflate(R.layout.chart_summary_list_item,
              parent, false)
          DetailViewHolder(view)
        }
      }
    }

    /**
     * Detail and solid holders share the first branch because SolidViewHolder extends
     * DetailViewHolder; label holders only get their date text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val item = items[position]

      when (holder) {
        is DetailViewHolder -> {
          // Every non-label item must carry a timeline item, since checkNotNull throws otherwise.
          val timelineItem = checkNotNull(item.timeLineItem)
          // With no current baby the row is not bound, since every sentence needs the baby's name.
          val baby = babyInfoDataManager.currentBaby.value ?: return
          // A solid item is drawn this way only when its holder is also a solid holder. Otherwise
          // the record's class chooses between the log and feed formats, and any other record gets
          // only the divider and the click handler.
          when {
            item is SummaryListViewModel.SolidSummaryItem
                && holder is SolidViewHolder -> populateSolidViewHolder(holder, item, compact, baby)
            timelineItem is BabyLog -> populateLogViewHolder(holder, baby, timelineItem)
            timelineItem is BabyFeedData -> populateFeedViewHolder(holder, baby, timelineItem)
          }
          // The divider shows under the last row of each day: the final item, or a row followed by
          // a date label. For example, if row 6 has type 3, row 5 gets a divider.
          val isLastItem = position == itemCount - 1
              || getItemViewType(position + 1) == 3
          val vh = holder as DetailViewHolder
          vh.divider.visibility = if (isLastItem) View.VISIBLE else View.INVISIBLE

          // A tap opens a list of actions from summary_list_item_click, and LogItemClickListener
          // receives the chosen entry together with this row's record and the fragment. Nothing
          // opens if the fragment has no activity.
          holder.itemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
              if (activity != null) {
                AlertDialog.Builder(requireActivity())
                    .setItems(R.array.summary_list_item_click,
                        LogItemClickListener(timelineItem, this@SummaryListFragment))
                    .show()
              }
            }
          })
        }
        is LabelViewHolder -> {
          val label = holder.label
          // A label counts as today when its day number counted from BASE_DATE equals the current
          // one; any other day is formatted as a date.
          val date = TrionSimpleDate.of(item.timeStamp)
          if (date.getDayNumber(TrionSimpleDate.BASE_DATE)
              == TrionSimpleDate.now().getDayNumber(TrionSimpleDate.BASE_DATE)) {
            label.setText(R.string.summary_list_today)
          } else {
            label.text = date.format(applicationContext)
          }
        }
      }
    }

    /**
     * Show the holder which should show feed log in UI.
     */
    private fun populateFeedViewHolder(holder: RecyclerView.ViewHolder, baby: Baby,
                                       data: BabyFeedData) {
      // The feed type chooses the sentence. Types 1 and 2 build the breast-duration text, 3 and 4
      // the bottle text, and 5 and 6 the pumping text; any other type sets only the icon, time and
      // user.
      val vh = holder as DetailViewHolder
      val context = applicationContext
      val resources = resources

      val actionUserMap = userNames
      val mLocalPrefs = localPrefs

      val babyFirstName = baby.firstName
      // The color filter is cleared first because holders are reused, and a formula or diaper row
      // may have tinted this icon.
      vh.icon.clearColorFilter()
      vh.timestamp.text = TimeUtil.formatTime(data.timestamp)
      vh.icon.setImageResource(R.drawable.ic_feed)
      // A user's name shows only when more than one name is known. An id missing from the map
      // yields null, which the TextView shows as empty text.
      vh.actionUser.text = if (actionUserMap.size() > 1) actionUserMap.get(data.userId) else ""
      when (data.type) {
        1, 2 -> {
          // Durations are in seconds and are cut to whole minutes per side before summing. For
          // example, 650 s left and 290 s right give 10 + 4 = 14 minutes, not the 15 that 940 s
          // would give.
          val leftMinute = (data.leftDuration / 60).toInt()
          val rightMinute = (data.rightDuration / 60).toInt()
          val durationMinute = leftMinute + rightMinute
          val durationValue = resources.getQuantityString(R.plurals._minutes, durationMinute,
              durationMinute)
          val descriptionBuilder = StringBuilder(
              resources.getString(R.string.summary_list_feed_breast, babyFirstName,
                  durationValue))
          // A side under one minute is left out of the per-side breakdown, but the total sentence
          // is always written.
          if (leftMinute > 0) {
            val leftValue = resources.getQuantityString(R.plurals._minutes, leftMinute, leftMinute)
            descriptionBuilder.append(' ').append(
                resources.getString(R.string.summary_list_feed_breast_left,
                    leftValue))
          }

          if (rightMinute > 0) {
            val rightValue = resources.getQuantityString(R.plurals._minutes, rightMinute,
                rightMinute)
            descriptionBuilder.append(' ').append(
                resources.getString(R.string.summary_list_feed_breast_right,
                    rightValue))
          }
          // The assembled text is parsed as HTML, so markup inside the string resources is
          // rendered rather than shown literally.
          vh.description.text = Html.fromHtml(descriptionBuilder.toString())
        }

        3 -> {
          // Breast milk keeps the plain feed icon
          val description = resources.getString(R.string.summary_list_feed_bottle, babyFirstName,
              mLocalPrefs.formatBottleAmount(data.bottleAmount) + " " +
                  resources.getString(R.string.summary_list_feed_breast_milk))
          vh.description.text = Html.fromHtml(description)
        }

        4 -> {
          // Tint the icon and use the formula label
          val description = resources.getString(R.string.summary_list_feed_bottle, babyFirstName,
              mLocalPrefs.formatBottleAmount(data.bottleAmount) + " " +
                  resources.getString(R.string.summary_list_feed_formula))
          vh.description.text = Html.fromHtml(description)
          vh.icon.setColorFilter(
              ContextCompat.getColor(context, R.color.log_formula))
        }

        // Pumping rows use their own icon. A negative side amount means that side was not
        // recorded, while zero still counts as pumped.
        5, 6 -> {
          vh.icon.setImageResource(R.drawable.ic_pump)
          val leftAmount = data.leftAmount
          val rightAmount = data.rightAmount
          // timelineItem holds data.totalAmount here; it is shown only when it is greater than
          // zero.
          val timelineItem = data.totalAmount
          val duration = data.pumpDuration
          val minutes = (duration / 60).toInt()

          // the part that all the actions in common, e.g. "Pumped 30ml on both sides in 15 minutes"
          var actionText: String

          // another boldface part, left or right, both, or empty
          var sideText = if (leftAmount >= 0 && rightAmount >= 0) {
            resources.getString(R.string.summary_list_pumped_both_side)
          } else if (leftAmount >= 0) {
            resources.getString(R.string.summary_list_pumped_left)
          } else if (rightAmount >= 0) {
            resources.getString(R.string.summary_list_pumped_right)
          } else {
            ""
          }
          // Only a non-empty side label is wrapped in the bold format, so an empty one stays empty
          // and drops out of the join below.
          if (sideText.isNotEmpty()) {
            sideText = resources.getString(R.string.summary_list_pumped_bold, sideText)
          }

          // duration, optional, e.g. "in 15 minutes"
          val durationText =
              if (minutes <= 0) ""
              else resources.getString(
                  R.string.summary_list_pumped_duration, resources.getQuantityString(
                  R.plurals._minutes, minutes, Integer.valueOf(minutes)))

          // The per-side breakdown is built only when both sides were recorded. For example, 20
          // left and 10 right are formatted into the pumped_on string, each in the user's pump
          // unit.
          var leftRightDescription = ""
          if (rightAmount >= 0 && leftAmount >= 0) {
            leftRightDescription = resources.getString(
                R.string.summary_list_pumped_on_, mLocalPrefs.getPumpWithUnit(leftAmount),
                resources.getString(R.string.summary_list_pumped_left),
                mLocalPrefs.getPumpWithUnit(rightAmount),
                resources.getString(R.string.summary_list_pumped_right))
          }

          // amount, e.g. "30ml"
          var amountText = ""
          // The amount is bold only when it is the sole detail. For example, a total of 30 with no
          // side and 0 minutes uses the bold format; with a side or duration present it uses the
          // plain amount format.
          if (timelineItem > 0) {
            amountText =
                if (durationText.isEmpty() && sideText.isEmpty()) {
                  resources.getString(R.string.summary_list_pumped_bold,
                      mLocalPrefs.getPumpWithUnit(timelineItem))
                } else {
                  resources.getString(R.string.summary_list_pumped_amount,
                      mLocalPrefs.getPumpWithUnit(timelineItem))
                }
          }


          val pumpedText = resources.getString(R.string.summary_list_pumped)
          val endOfSentence = resources.getString(R.string.period)
          // The parts are joined with single spaces through joinNonEmpty, and the period is added
          // only when the result is not empty.
          actionText = BabyApplication_MembersInjector.joinNonEmpty(" ",
              arrayOf(pumpedText, sideText, durationText, amountText))
          if (!TextUtils.isEmpty(actionText)) {
            actionText += endOfSentence
          }
          // avoid leading space
          if (leftAmount >= 0 && rightAmount >= 0) {
            // The breakdown goes after the first sentence only in the both-sides case, which is
            // the only case where leftRightDescription was filled.
            actionText = BabyApplication_MembersInjector.joinNonEmpty(" ",
                arrayOf(actionText, leftRightDescription))
          }
          vh.description.text = Html.fromHtml(actionText)
        }
      }
    }

    /**
     * Show the holder which should show baby log in UI.
     */
    private fun populateLogViewHolder(holder: RecyclerView.ViewHolder, baby: Baby,
                                      item: BabyLog) {
      // The log key is mapped to a BabyLogType to choose the icon and sentence. Keys outside the
      // listed types reach the final branch, which accepts only solid feeding.
      val vh = holder as DetailViewHolder
      val context = applicationContext
      val babyLog = item
      val actionUserMap = userNames
      val mLocalPrefs = localPrefs

      // The icon is cleared first since the diaper branch may tint it with a poo color.
      vh.icon.clearColorFilter()
      vh.timestamp.text = TimeUtil.formatTime(babyLog.startTime())
      vh.actionUser.text = if (actionUserMap.size() > 1) actionUserMap.get(babyLog.userId) else ""
      val firstName = baby.firstName
      when (BabyLogType.fromKey(babyLog.logKey)) {
        BabyLogType.SLEEP -> {
          vh.icon.setImageResource(R.drawable.ic_sleep)
          // Start and end are in seconds, so the sleep length is their difference, formatted by
          // TimeUtil.
          val durationValue = TimeUtil.formatDuration(
              babyLog.endTime() - babyLog.startTime(), context)
          vh.description.text = Html.fromHtml(
              context.resources.getString(R.string.summary_list_sleep, firstName, durationValue))
        }
        BabyLogType.DIAPER -> {
          val values = babyLog.value
          val nothingInserted = PooColor.UNKNOWN
          val nothingInsertedTexture = PooTexture.UNKNOWN
          // wet flags sit in bits 16-19, dirty flags in the low 16 bits
          val isPee = (values and 0xf0000L) > 0
          val isPoo = (values and 0xffffL) > 0
          // With bits set in both ranges the text reads wet, the localized "and", then dirty. With
          // neither range set, the clean string is used instead.
          var diaperValue = ""
          if (isPee) {
            diaperValue = context.getString(R.string.summary_list_diaper_wet)
          }
          if (isPoo) {
            diaperValue =
                if (diaperValue.isNotEmpty()) diaperValue + " " + context.getString(
                    R.string.and) + " " + context.getString(
                    R.string.summary_list_diaper_dirty)
                else context.getString(R.string.summary_list_diaper_dirty)
          }
          var description = context.getString(R.string.summary_list_diaper, firstName,
              if (diaperValue.isEmpty()) context.getString(R.string.summary_list_diaper_clean) else diaperValue)
          // Color and texture are both read from the same packed value; UNKNOWN for either one
          // means it was not recorded.
          val poo = PooColor.fromValue(values)
          val texture = PooTexture.fromValue(values)
          // A dirty diaper with a known color or texture shows the texture drawable tinted with
          // the color, and without either it shows the plain poo icon. Wet-only and clean diapers
          // each get their own icon.
          if (isPoo) {
            if (poo != nothingInserted || texture != nothingInsertedTexture) {
              vh.icon.setImageResource(texture.drawableId)
              vh.icon.setColorFilter(ContextCompat.getColor(context, poo.colorId))
            } else {
              vh.icon.setImageResource(R.drawable.ic_diaper_poo)
            }
          } else if (isPee) {
            vh.icon.setImageResource(R.drawable.ic_diaper_pee_drop)
          } else {
            vh.icon.setImageResource(R.drawable.ic_diaper)
            // normal diaper icon
          }

          // The extra clause names the color, with an optional texture suffix, or names the
          // texture alone when the color is UNKNOWN. With both unknown it stays empty, and only a
          // trailing space is appended.
          if (isPoo) {
            var pooDescription = ""
            if (poo != nothingInserted) {
              var poo_ = ""
              if (texture != nothingInsertedTexture) {
                poo_ = " " + context.getString(R.string.summary_list_diaper_poo_,
                    context.getString(texture.UIStringId).toLowerCase())
              }
              pooDescription = context.getString(R.string.summary_list_diaper_poo,
                  context.getString(poo.strId).toLowerCase(), poo_)
            } else if (texture != nothingInsertedTexture) {
              pooDescription = context.getString(R.string.summary_list_diaper_poo,
                  context.getString(texture.UIStringId).toLowerCase(), "")
            }
            description += " $pooDescription"
          }
          vh.description.text = Html.fromHtml(description)
        }
        BabyLogType.ACTIVITY -> {
          vh.icon.setImageResource(R.drawable.more_activity)
          // Activity times are in seconds. Bath uses the general duration format, while tummy and
          // play show whole minutes, so 125 s becomes 2 minutes.
          val durationInSec = babyLog.endTime() - babyLog.startTime()
          var durationValue: String


          if (babyLog.logKey == "bath") {
            durationValue = TimeUtil.formatDuration(durationInSec, context)
          } else {
            val durationMin = (durationInSec / 60).toInt()
            durationValue = context.resources.getQuantityString(
                R.plurals._minutes, durationMin, durationMin)
          }

          // Any activity key other than tummy and play is described with the bath sentence.
          vh.description.text = if (babyLog.logKey == "tummy") {
            context.getString(R.string.summary_list_tummy, firstName, durationValue)
          } else if (babyLog.logKey == "play") {
            // The stored value is an index into PlayType, and a value outside its range throws.
            val playType = PlayActTrackerFragment.PlayType.values()[babyLog.value.toInt()]
            context.getString(R.string.summary_list_play, firstName, playType.displayName(),
                durationValue)
          } else {
            context.getString(R.string.summary_list_bath, firstName, durationValue)
          }
        }
        BabyLogType.TEMPERATURE -> {
          vh.icon.setImageResource(R.drawable.more_temp)
          // LocalPrefs formats the temperature in the user's unit.
          vh.description.text = context.getString(R.string.summary_list_temperature, firstName,
              mLocalPrefs.formatTemperature(babyLog.amount))
        }
        BabyLogType.MEDICINE -> {
          vh.icon.setImageResource(R.drawable.more_med)
          vh.description.text =
              context.getString(R.string.summary_list_medicine, firstName, babyLog.medicine)
        }
        BabyLogType.NOTE -> {
          vh.icon.setImageResource(R.drawable.more_note)
          vh.description.text = babyLog.note
        }
        BabyLogType.SYMPTOM -> {
          // A value that Symptom.fromValue does not recognize sets neither the icon nor the
          // description.
          val value = babyLog.value.toInt()
          val symptom = Symptom.fromValue(value)
          if (symptom != null) {
            // The symptom image is resized to 32 dp, converted to pixels, in both dimensions
            // before Picasso loads it into the icon.
            val imageSize = com.weldetra.android.prima.utils.PixelUtils.dpToPx(context.resources, 32).toInt()

            Picasso.with(context)
                .load(symptom.imageId)
                .resize(imageSize, imageSize)
                .into(vh.icon)

            vh.description.text = context.getString(R.string.summary_list_symptom, baby.firstName,
                context.getString(symptom.UIStringId).toLowerCase())
          }
        }
        BabyLogType.TEETHING -> {
          vh.icon.setImageResource(R.drawable.ic_teething)
          val rawValue = babyLog.value.toInt()
          // Tooth.fromValue must recognize the value, because the non-null assertion throws
          // otherwise.
          val teeth = Tooth.fromValue(rawValue)!!
          val description = teeth.toDisplayName(context.resources) + " " +
              teeth.toDisplayDate(context.resources)

          vh.description.text = context.getString(R.string.summary_list_teething, baby.firstName,
              description)
          // Teething rows show no time; the tooth's date is part of the description instead.
          vh.timestamp.text = ""
        }
        else -> {
          var description = ""
          var value = ""
          // Only solid feeding may reach this branch, and any other key throws.
          if (babyLog.logKey != "feed_solids") {
            throw IllegalStateException("error baby log key: " + babyLog.logKey)
          }
          val solidValue = babyLog.amount
          val unit = babyLog.unit
          // A zero amount is left out; otherwise the amount goes through NumberUtil.toUI and is
          // followed by the unit.
          if (solidValue != 0.0f) {
            value = "${NumberUtil.toUI(solidValue)} $unit"
          }
          val ingredients = babyLog.note
          var delimiter = ""
          if (ingredients != null) {
            // Ingredients like "Vanilla,baby cereal,Other" are shown lowercased and comma separated
            val ingredientsArr = ingredients.toLowerCase().split(",".toRegex())
            // Trailing empty pieces are dropped, so "carrot,pea," yields two names joined by the
            // comma resource. An entry equal to "other", in any case, becomes the localized
            // other-ingredients label.
            for (str in ingredientsArr.dropLastWhile { it.isEmpty() }.toTypedArray()) {
              val displayStr =
                if (str.toLowerCase() == "Other".toLowerCase())
                  context.getString(R.string.other_ingredients)
                else
                  str
              description += delimiter + displayStr
              delimiter = context.getString(R.string.comma_)
            }
          }
          // Any gender value other than "F" gets the "he" subject.
          val subject = context.getString(if (baby.gender == "F")
            R.string.subject_she
          else R.string.subject_he)
          val reactionOrd = babyLog.reaction.toInt()
          val reactionStr = Reaction.getText(context, reactionOrd)
          // Allergic reactions switch to a dedicated icon. The reaction sentence is used only when
          // Reaction.isValid accepts the value.
          if (reactionOrd == Reaction.ALLERGIC.value) {
            vh.icon.setImageResource(R.drawable.ic_feed_solids_allergic)
          } else {
            vh.icon.setImageResource(R.drawable.ic_feed_solids)
          }
          if (Reaction.isValid(reactionOrd)) {
            vh.description.text = context.getString(R.string.summary_list_feed_solids_with_reaction,
                baby.firstName, value, description, subject, reactionStr)
          } else {
            vh.description.text = context.getString(R.string.summary_list_feed_solids,
                baby.firstName, value, description)
          }
        }
      }
    }

    /**
     * Fills a solid row from a SolidSummaryItem: time, user, a fixed sentence with the baby's
     * name, the ingredient records and an optional reaction line.
     */
    private fun populateSolidViewHolder(holder: SummaryListFragment.SolidViewHolder,
                                        solidItem: SummaryListViewModel.SolidSummaryItem,
                                        compact: Boolean,
                                        baby: Baby) {
      val context = applicationContext
      val userNames = userNames
      val babyLog = solidItem.babyLog

      holder.icon.clearColorFilter()

      holder.timestamp.text = TimeUtil.formatTime(babyLog.startTime())
      holder.actionUser.text = if (userNames.size() > 1) userNames.get(babyLog.userId) else ""

      val ingredients = solidItem.feedRecords
      // In compact mode the mast is not drawn and the ingredient view ignores taps. Otherwise a
      // tap handler is attached only when at least one record is pending.
      holder.ingredientView.setDrawMastEnabled(!compact)
      holder.ingredientView.setData(ingredients)
      if (!compact) {
        val ingredientTextView = holder.ingredientView
        var hasPending = false
        // The second component of each entry is checked, and the loop stops at the first pending
        // record.
        for ((_, feedlog) in ingredients) {
          if (feedlog.isPending) {
            hasPending = true
            break
          }
        }

        // The listener is cleared in every other case because a reused holder may still carry one
        // from an earlier pending row.
        if (hasPending) {
          ingredientTextView.setOnClickListener(
              IngredientClickListener(holder)
          )
        } else {
          ingredientTextView.setOnClickListener(null)
        }
      } else {
        holder.ingredientView.setOnClickListener(null)
      }

      val subject = context.getString(if (baby.gender == "F")
        R.string.subject_she
      else R.string.subject_he)

      holder.description.text = context.getString(R.string.summary_list_feed_solids_v2,
          baby.firstName)

      val reactionOrd = babyLog.reaction.toInt()
      // A row without a valid reaction hides the reaction line with GONE, so it takes no extra
      // height.
      if (Reaction.isValid(reactionOrd)) {
        val reactionStr = Reaction.getText(context, reactionOrd)
        holder.reactionView.text = context.getString(R.string.summary_list_feed_solids_reaction_v2,
            subject,
            reactionStr)
        holder.reactionView.visibility = View.VISIBLE
      } else {
        holder.reactionView.visibility = View.GONE
      }
      if (reactionOrd == Reaction.ALLERGIC.value) {
        holder.icon.setImageResource(R.drawable.ic_feed_solids_allergic)
      } else {
        holder.icon.setImageResource(R.drawable.ic_feed_solids)
      }
    }
  }

  /**
   * Names keyed by user id, read on every bind; rows show a name only when the map holds more than
   * one entry.
   */
  val userNames = LongSparseArray<String>()

  val adapter = LogAdapter()

  /**
   * Held so onDestroyView can unregister it, because the adapter outlives each view.
   */
  private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

  /**
   * Read at the start of onViewCreated and during binding, so it must be set before the view is
   * created.
   */
  lateinit var applicationContext: Context

  lateinit var babyInfoDataManager: BabyInfoDataManager
  lateinit var babyLogHelper: BabyLogHelper
  lateinit var  localClient: LocalClient
  lateinit var  localPrefs: LocalPrefs
  lateinit var  datePickerHelper: DatePickerHelper
  /**
   * Set when the arguments restrict the types. It keeps the sort label hidden when the scroll
   * listener would otherwise show it.
   */
  var filterHidden = false

  /**
   * Slides the tool layout 500 px down over 300 ms, and only at the end marks it GONE and removes
   * the list's bottom padding. The ?. calls in the end callback return quietly if the view is gone
   * by then.
   */
  fun hideToolLayout() {
    if (toolContainer.visibility == View.VISIBLE) {
      toolContainer.animate()
          .translationY(500f)
          .setDuration(300)
          .setInterpolator(DecelerateInterpolator())
          .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              super.onAnimationEnd(animation)
              recyclerView?.setPadding(0, 0, 0, 0)
              toolContainer?.visibility = View.GONE
            }
          })
          .start()
    }
  }

  /**
   * Runs only from GONE. The layout becomes visible as the slide back to 0 starts, and the list
   * gets bottom padding equal to the layout's measured height.
   */
  fun showToolLayout() {
    if (toolContainer.visibility == View.GONE) {
      toolContainer.animate()
          .translationY(0f)
          .setDuration(300)
          .setInterpolator(DecelerateInterpolator())
          .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
              super.onAnimationStart(animation)
              toolContainer.visibility = View.VISIBLE
              recyclerView?.setPadding(0, 0, 0, toolContainer.measuredHeight)
            }
          })
          .start()
    }
  }

  /**
   * Opens a date and time editor prefilled from the log's start time in seconds, times 1000 for
   * the millisecond time input. The picker is bound with baby id 0 when there is no current baby,
   * and confirming passes the binding, log and fragment to EnterTimeConfirmListener.
   */
  fun showEnterTimeDialog(
      babyLog: BabyLog, @StringRes dateHint: Int, @StringRes timeHint: Int) {
    val dialogView = View.inflate(context, R.layout.dialog_enter_time, null)
    val binding = DialogEnterTimeBinding.bind(dialogView)
    binding.dateInput.setHint(getString(dateHint))
    binding.timeInput.setHint(getString(timeHint))
    val date = SimpleDate.fromSeconds(babyLog.startTime())
    val timeInMills = babyLog.startTime() * 1000L
    binding.dateInput.setDate(date)
    binding.timeInput.setTimeInMills(timeInMills)
    val babyId = babyInfoDataManager.currentBaby.value?.id ?: 0L
    datePickerHelper.bindPicker(babyId, binding.dateInput)
    if (context == null) return
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(R.string.log_dialog_date_time)
        .setView(dialogView)
        .setPositiveButton(R.string.normal_ok, EnterTimeConfirmListener(binding, babyLog, this))
        .setNegativeButton(R.string.cancel, DismissClickListener.INSTANCE)
    builder.show()
  }

  override fun onAttach(context: Context) {
    com.samsung.android.sdk.iap.lib.R.string.O1(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Required for onCreateOptionsMenu to be called, so the summary menu appears.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater)
    menuInflater.inflate(R.menu.menu_summary, menu)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_summary_list, container,
        false)
  }

  override fun onDestroyView() {
    // The observer's onChanged touches this view's placeholder and tool layout, so it is removed
    // here; onViewCreated registers a new one.
    adapterDataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
    adapterDataObserver = null
    super.onDestroyView()
  }

  fun onEventMainThread(evt: FilterChangedEvent) {
    // Mirrors a FilterChangedEvent onto the filter layout, so it needs the view to exist.
    filterLayout.setFilter(evt.filterType, evt.filterEnabled)
  }

  override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
    // Menu actions open the add-log menu for the selected baby (0 when none), the legend dialog,
    // or the report options. The legend and export clicks are logged even when there is no
    // context.
    return when (menuItem.itemId) {
      R.id.addLog -> {
        if (context != null) {
          val user = BabyPref(requireContext())
          startActivity(AddLogMenuActivity.newIntent(requireContext(),
              user.getSelectedBabyId(0L), true, "summary_list"))
        }
        true
      }

      R.id.info -> {
        if (context != null) {
          AlertDialog.Builder(requireContext())
              .setView(R.layout.summary_chart_legend)
              .show()
        }
        Blaster.logEvent("button_click_log_summary_legend", null)
        true
      }
      R.id.export -> {
        if (context != null) {
          startActivity(ReportOptionActivity.createIntent(requireContext(), "pattern chart"))
        }
        Blaster.logEvent("button_click_export_report", "page_source", "pattern chart")

        true
      }
      else -> super.onOptionsItemSelected(menuItem)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Read once per view and passed to SummaryDataObserver; it is 0 when no baby is stored.
    val currentBabyId = UserPref(applicationContext).getCurrentBabyId(0L)
    val placeHolderStr = getString(R.string.summary_list_placeholder_hint)
    val addFilterStr = getString(R.string.summary_list_placeholder_hint_filter)
    val addLogStr = getString(R.string.summary_list_placeholder_hint_log)

    // Both phrases must occur in the hint, because indexOf returns -1 otherwise and setSpan
    // rejects a negative start.
    val addFilterPos = placeHolderStr.indexOf(addFilterStr)
    val addLogPos = placeHolderStr.indexOf(addLogStr)
    val spannable = SpannableString(placeHolderStr)
    val linkColor = ContextCompat.getColor(requireActivity(), R.color.colorAccent)

    // Tapping the filter phrase brings back the tool layout; both spans draw in the accent color.
    val filterSpan = object : ClickableSpan() {
      override fun onClick(view: View) {
        showToolLayout()
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = linkColor
      }
    }

    val logSpan = object : ClickableSpan() {
      override fun onClick(view: View) {
        context?.let {
          it.startActivity(AddLogMenuActivity.newIntent(it,
              BabyPref(context).getSelectedBabyId(0L), true, "summary_list"))
        }
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = linkColor
      }
    }

    spannable.setSpan(filterSpan, addFilterPos,
        addFilterPos + addFilterStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    spannable.setSpan(logSpan, addLogPos, addLogPos + addLogStr.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    hint.text = spannable
    // LinkMovementMethod is needed for the clickable spans to receive taps.
    hint.movementMethod = LinkMovementMethod.getInstance()

    babyInfoDataManager.summaryLogs.observe(viewLifecycleOwner,
        SummaryDataObserver(currentBabyId, this))
    //setup recycler view
    recyclerView.adapter = adapter
    // Runs after each items assignment. Any rows hide the placeholder and show the tools, and an
    // empty list does the reverse.
    val dataObserver = object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        super.onChanged()
        if (adapter.itemCount > 0) {
          placeHolder.visibility = View.GONE
          showToolLayout()
        } else {
          placeHolder.visibility = View.VISIBLE
          hideToolLayout()
        }
      }
    }
    adapterDataObserver = dataObserver
    adapter.registerAdapterDataObserver(dataObserver)
    val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    recyclerView.layoutManager = linearLayoutManager
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        Timber.d("== Scroll count: ${adapter.itemCount}")
        val visibleItemCount = linearLayoutManager.childCount
        val totalItemCount = linearLayoutManager.itemCount
        val firstItem = linearLayoutManager.findFirstVisibleItemPosition()
        // When the last item is on screen, for example 8 visible rows from position 42 out of 50,
        // more data is requested. This happens on every scroll event while the list sits at its
        // end.
        if (visibleItemCount + firstItem >= totalItemCount) {
          // last item visible, try to load more
          viewModel.loadMore()
        }
        // Beyond position 10 the back-to-today button replaces the sort label. Scrolling back near
        // the top restores the label unless the filters are hidden.
        if (firstItem > 10) {
          backToTodayButton.visibility = View.VISIBLE
          sortByLabel.visibility = View.GONE
        } else {
          backToTodayButton.visibility = View.GONE
          if (!filterHidden) {
            sortByLabel.visibility = View.VISIBLE
          }
        }
      }
    })
    // The optional key.types argument fixes which types are shown and hides the filter controls;
    // an empty or missing array changes neither.
    val hiddenFilters = arguments?.getStringArray("key.types") ?: arrayOf<String>()
    if (hiddenFilters.isNotEmpty()) {
      viewModel.selectedTypes.value = hiddenFilters.map { BabyLogType.fromKey(it) }
    }
    if (hiddenFilters.isNotEmpty()) {
      filterLayout.visibility = View.GONE
      sortByLabel.visibility = View.GONE
      filterHidden = true
    }

    // These observers are tied to the view lifecycle, so they stop with the view and are added
    // again in the next onViewCreated.
    viewModel.summaryItems.observe(viewLifecycleOwner, SummaryItemsObserver(this))

    viewModel.premiumSummaryTypesData.observe(viewLifecycleOwner,
        PremiumTypesObserver(this))

    babyInfoDataManager.babyLogs.observe(viewLifecycleOwner, BabyLogsObserver(this))

    filterLayout.setOnOptionClickedListener(object : SummaryChartFilter.OnOptionClickedListener {
      override fun onOptionClicked(type: BabyLogType) {
        // Picking a type whose premium entry exists and is disabled opens the premium screen;
        // types with no entry do nothing here.
        viewModel.premiumSummaryTypesData.value?.let {
          val isPremiumEnabled = it.premiumTypes[type]?.isEnabled

          if (isPremiumEnabled != null && !isPremiumEnabled) {

            context?.let { context ->
              PremiumManager.showPremium(context, "GENERAL", "summary list filter")
            }
          }
        }
      }
    })

    backToTodayButton.setOnClickListener(BackToTodayClickListener(this))

    recyclerView.setOnTouchListener(GestureTouchListener(this))
  }

  /**
   * Vertical drags toggle the tool layout: a positive distanceY hides it and a negative one shows
   * it. onDown returns true so the detector keeps tracking the gesture and reports the scrolls.
   */
  private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent?): Boolean {
      return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float,
                          distanceY: Float): Boolean {
      if (distanceY > 0) {
        hideToolLayout()
      } else if (distanceY < 0) {
        showToolLayout()
      }
      return true
    }
  }

  var gestureDetector: GestureDetectorCompat? = GestureDetectorCompat(context,
      gestureListener)

  companion object
}
