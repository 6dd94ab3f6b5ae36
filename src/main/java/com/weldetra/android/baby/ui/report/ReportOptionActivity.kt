/*
 * Builds the export screen, where the user picks PDF or CSV, which data sections to include and,
 * for premium users, which monthly time ranges to cover. onCreate inflates the layout, runs
 * setupViews once, then observes premium access and reruns setupViews each time the status
 * changes. setupViews rebuilds the option rows through updateOptionList. Each row is a
 * ReportOptionView that adds its ReportOptionData to the shared selectedOptions list, or removes
 * it, as it is checked. Chosen time ranges live in timeRanges and are redrawn as removable tags
 * when the multi-choice dialog is dismissed, because the activity itself is the dismiss listener.
 */
package com.weldetra.android.baby.ui.report

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityReportOptionBinding
import com.weldetra.android.baby.databinding.ItemExportOptionListBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

import dagger.android.AndroidInjection

import javax.inject.Inject

class ReportOptionActivity : BaseActivity(), DialogInterface.OnDismissListener {

  enum class Format { PDF, CSV }

  /**
   * updateOptionList pairs values() with R.array.export_pdf_options and export_pdf_options_desc by
   * position, so declaration order must match those arrays. The flag bits follow a different order
   * (FEED_SOLID is 1 shl 9 but is listed fourth).
   */
  enum class PDFOptions(val flag: Int, val paramName: String) {
    GROWTH(1, "growth"),
    PATTERN(1 shl 1, "pattern"),
    FEED(1 shl 2, "feed"),
    FEED_SOLID(1 shl 9, "solid"),
    SLEEP(1 shl 3, "sleep"),
    DIAPER(1 shl 4, "diaper"),
    ACTIVITY(1 shl 7, "activity"),
    TEETHING(1 shl 8, "teething"),
    PUMPING(1 shl 5, "pumping"),
    MILESTONE(1 shl 6, "milestone")
  }

  /**
   * Paired by position with R.array.export_csv_options, like PDFOptions. paramName is what a row's
   * sample button sends to ReportSampleActivity, for example "notes" for NOTE.
   */
  enum class CSVOptions(val flag: Int, val paramName: String) {
    GROWTH(1, "growth"),
    FEED(1 shl 1, "feed"),
    FEED_SOLID(1 shl 12, "solid"),
    SLEEP(1 shl 2, "sleep"),
    DIAPER(1 shl 3, "diaper"),
    ACTIVITY(1 shl 10, "activity"),
    TEETHING(1 shl 11, "teething"),
    PUMPING(1 shl 4, "pumping"),
    MILESTONE(1 shl 5, "milestone"),
    MEDICATION(1 shl 6, "medication"),
    SYMPTOM(1 shl 7, "symptom"),
    TEMPERATURE(1 shl 8, "temperature"),
    NOTE(1 shl 9, "notes"),
  }

  /**
   * Describes both format rows (flag holds the option bit, or -1 for "All") and time ranges (flag
   * holds the range's index). This is not a data class, so contains and remove on the lists match
   * by reference, not by content.
   */
  class ReportOptionData(
    val flag: Int,
    val title: String,
    val desc: String?
  ) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. A null desc is written as an
     * empty string, so it comes back as "" rather than null.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString().orEmpty(),
        desc = parcel.readString(),
        flag = parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(title)
      parcel.writeString(desc.orEmpty())
      parcel.writeInt(flag)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportOptionData> {
      override fun createFromParcel(parcel: Parcel): ReportOptionData {
        return ReportOptionData(parcel)
      }

      override fun newArray(size: Int): Array<ReportOptionData?> {
        return arrayOfNulls(size)
      }
    }

  }

  companion object {
    /**
     * The page source is stored under "key.page_source". onCreate reads it back and falls back to
     * "" if it is absent.
     */
    fun createIntent(context: Context, pageSource: String): Intent {
      val intent = Intent(context, ReportOptionActivity::class.java)
      intent.putExtra("key.page_source", pageSource)
      return intent
    }
  }

  /**
   * Shared by every non-"All" ReportOptionView as its resultList. It is cleared on each
   * updateOptionList, and the rebuilt rows then refill it through setCheck.
   */
  val selectedOptions: ArrayList<ReportOptionData> = ArrayList()

  /**
   * Stays null until premium access first reports, which lets the observer tell the first value
   * apart from later changes.
   */
  private var premiumStatus: Boolean? = null
  lateinit var pageSource: String

  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
  @Inject lateinit var userAPI: UserAPI
  @Inject lateinit var userPref: UserPref
  @Inject lateinit var babyPref: BabyPref

  lateinit var binding: ActivityReportOptionBinding

  private val dateFormat = "MMM dd"
  /**
   * Time ranges chosen for export. Membership is by reference, so only instances taken from the
   * dateList built in setupViews can match.
   */
  val timeRanges: ArrayList<ReportOptionData> = ArrayList()
  var format = Format.PDF

  fun isPremiumUser(): Boolean {
    return premiumStatus == true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    // Replaces the injected userPref with a new instance built on this activity.
    userPref = UserPref(this)
    pageSource = intent.getStringExtra("key.page_source") ?: ""

    binding =
      ActivityReportOptionBinding.bind(layoutInflater.inflate(R.layout.activity_report_option, null))
    setContentView(binding.root)
    showHomeUpButton()
    setTitle(R.string.export_report)

    // This first pass runs with premiumStatus null, so it lays out the non-premium UI until the
    // observer reports.
    setupViews()

    // On the first report, a non-premium user is sent to premium navigation once. Later reports
    // only rebuild the views when the value actually differs. For example, a first report of true
    // moves the status from null to true and rebuilds; a repeated true does nothing.
    premiumFeatureManager.premiumAccessLiveData().observe(this, Observer { premiumUser ->
      if (premiumStatus == null && !premiumUser) {
        // open premium navigation if it's first time for entry this page
        openPremiumPage(pageSource)
      }

      if (premiumStatus != premiumUser) {
        premiumStatus = premiumUser
        setupViews()
      }
    })
  }

  private fun setupViews() = with(binding) {
    viewPDFSample.setOnClickListener {
      startActivity(
          ReportSampleActivity.newIntent(
              this@ReportOptionActivity, isPremiumUser(), pageSource, "PDF", "all"))
    }
    viewCSVSample.setOnClickListener {
      startActivity(
          ReportSampleActivity.newIntent(
              this@ReportOptionActivity, isPremiumUser(), pageSource, "CSV", "all"))
    }
    val isPremium = isPremiumUser()
    val premiumFlagView = binding.premiumFlag
    val premiumCSVView = binding.premiumCSV
    val premiumPrivilegeView = binding.premiumPrivilege
    // Premium users see the privilege link. Everyone else sees the badges, and tapping the
    // time-range row opens the premium page instead.
    if (isPremium) {
      premiumPrivilegeView.visibility = View.VISIBLE
      premiumPrivilegeView.setOnClickListener { openPremiumPage(pageSource) }
      premiumCSVView.visibility = View.GONE
      premiumFlagView.visibility = View.GONE
    } else {
      premiumPrivilegeView.visibility = View.GONE
      premiumCSVView.visibility = View.VISIBLE
      premiumFlagView.visibility = View.VISIBLE
      timeRangeSelect.setOnClickListener { openPremiumPage(pageSource) }
    }

    optionPDF.setOnClickListener {
      format = Format.PDF
      pdfCheckBtn.setBackgroundResource(R.drawable.ic_checked)
      csvCheckBtn.setBackgroundResource(R.drawable.ic_unchecked)
      updateOptionList()
    }
    // CSV is gated: non-premium taps leave format at PDF and open the premium page.
    optionCSV.setOnClickListener {
      if (isPremiumUser()) {
        format = Format.CSV
        pdfCheckBtn.setBackgroundResource(R.drawable.ic_unchecked)
        csvCheckBtn.setBackgroundResource(R.drawable.ic_checked)
        updateOptionList()
      } else {
        openPremiumPage(pageSource)
      }
    }

    val birthDayString = BabyPref(this@ReportOptionActivity).getBirthday("")
    // With no stored birthday, export is disabled and the button shows the hint text.
    if (TextUtils.isEmpty(birthDayString)) {
      exportButton.isClickable = false
      exportButton.setBackgroundResource(R.drawable.bg_round_corner_grey)
      exportButton.text = getString(R.string.export_hint_for_unborn)
    } else {
      if (isPremiumUser()) {
        // Built fresh on each call and captured by the click listener below, so the dialog always
        // lists the current instances.
        val dateList: ArrayList<ReportOptionData> = ArrayList<ReportOptionData>()
        createTimeRanges(dateList)

        binding.timeRangeSelect.setOnClickListener {
          val titles = dateList.map { it.title }.toTypedArray()
          // Pre-checks each dialog item whose instance is already in timeRanges.
          val checkedItems = BooleanArray(dateList.size) { timeRanges.contains(dateList[it]) }
          AlertDialog.Builder(this@ReportOptionActivity)
              .setMultiChoiceItems(titles, checkedItems) { _, which, isChecked ->
                val option = dateList[which]
                // Edits timeRanges directly as boxes are ticked. The contains check keeps a range
                // from being added twice.
                if (isChecked) {
                  if (!timeRanges.contains(option)) {
                    timeRanges.add(option)
                  }
                } else {
                  timeRanges.remove(option)
                }
              }
              .setOnDismissListener(this@ReportOptionActivity)
              .show()
        }
        updateTimeRangeViews()
      } else {

        val birthdayDate = SimpleDate.parse(birthDayString)
        val today = SimpleDate.now()

        // Non-premium users get a fixed range covering the last six months, or the time since
        // birth if that is shorter. A birthday ten months ago starts the range six months back; a
        // birthday two months ago starts it at the birthday.
        val startTimeRange: SimpleDate = if (birthdayDate.date.isBefore(today.minusMonths(6).date)) {
          today.minusMonths(6)
        } else {
          birthdayDate
        }

        timeRangeText.text = if (today == birthdayDate) {
          getString(R.string.today)
        } else {
          getString(
              R.string.to,
              startTimeRange.format("MMM dd, yyyy") ?: "",
              getString(R.string.today))
        }
        binding.timeRangeSelectListView.visibility = View.GONE
      }
    }

    updateOptionList()
    exportButton.setOnClickListener(ReportOptionClickListener(this@ReportOptionActivity, ReportOptionClickListener.ACTION_EXPORT))
    // This is repeated after setOnClickListener because setting a click listener makes a View
    // clickable again.
    if (TextUtils.isEmpty(birthDayString)) {
      exportButton.isClickable = false
    }
  }

  /**
   * Rebuilds every option row for the current format and premium state, discarding earlier rows
   * and selections.
   */
  fun updateOptionList() {
    if (isPremiumUser()) {
      val text = getString(R.string.export_select_premium, format.name)
      val spannable = SpannableString(text)
      // Bolds the three characters at the first occurrence of the format name ("PDF" or "CSV") in
      // the formatted text.
      spannable.setSpan(
          StyleSpan(Typeface.BOLD),
          text.indexOf(format.name),
          text.indexOf(format.name) + 3,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      binding.optionSelect.text = spannable
    } else {
      binding.optionSelect.text = getString(R.string.export_select)
    }
    val optionListView = binding.optionList
    optionListView.removeAllViews()
    selectedOptions.clear()
    // The "All" row gets flag -1 and its own throwaway list, so it never enters selectedOptions.
    val all = ReportOptionView(
        this@ReportOptionActivity, ReportOptionData(-1, "All", null), ArrayList(), pageSource,
        format
    )
    all.setCheck(isPremiumUser())
    // Child 0 is "All" itself, so the loop starts at 1. If "All" is unchecked and the user is
    // premium, every row is checked; if "All" is checked, every row is unchecked. "All" then flips
    // regardless, so a non-premium tap checks "All" while leaving the rows untouched.
    all.setOnClickListener { v: View? ->
      optionListView?.let {
        val count = it.childCount
        for (i in 1 until count) {
          val option = optionListView.getChildAt(i)
          if (option is ReportOptionView) {
            if (!all.checked && isPremiumUser()) {
              option.setCheck(true)
            } else if (all.checked) {
              option.setCheck(false)
            }
          }
        }
        all.setCheck(!all.checked)

      }
    }
    optionListView.addView(all)

    all.setIsPremiumUser(isPremiumUser())


    if (format == Format.PDF) {
      val optionList = resources.getStringArray(R.array.export_pdf_options)
      val descList = resources.getStringArray(R.array.export_pdf_options_desc)
      val optionListEnum = PDFOptions.values()
      optionList.forEachIndexed { index, title ->
        val option =
          ReportOptionView(
              this,
              ReportOptionData(optionListEnum[index].flag, title, descList[index]),
              selectedOptions,
              pageSource,
              format
          )
        // Non-premium users can toggle only GROWTH, PATTERN and MILESTONE, which start checked.
        // Every other row shows the badge and opens the premium page, passing the row's title as
        // the page source.
        if (isPremiumUser() || listOf(
                PDFOptions.GROWTH, PDFOptions.PATTERN, PDFOptions.MILESTONE
            ).contains(optionListEnum[index])
        ) {
          option.setCheck(true)
          option.setOnClickListener {
            option.setCheck(!option.checked)
          }
        } else {
          option.setPremium(true)
          option.setOnClickListener {
            openPremiumPage(title)
          }
        }

        option.setIsPremiumUser(isPremiumUser())

        optionListView.addView(option)
      }
    } else {
      // In practice only premium users get here, since format becomes CSV only after the premium
      // check in setupViews. All rows start checked.
      val optionList = resources.getStringArray(R.array.export_csv_options)
      val optionListEnum = CSVOptions.values()
      optionList.forEachIndexed { index, title ->
        val option =
          ReportOptionView(
              this,
              ReportOptionData(optionListEnum[index].flag, title, null),
              selectedOptions,
              pageSource,
              format
          )
        option.setCheck(true)
        option.setOnClickListener {
          option.setCheck(!option.checked)
        }
        option.setIsPremiumUser(isPremiumUser())
        optionListView.addView(option)
      }
    }
  }

  /**
   * Splits the time from birthday to today into month-long windows, then appends a final partial
   * window ending today. With calendar months, a birthday of Jan 15 and today of Mar 20 gives "Jan
   * 15–Feb 14" (flag 0), "Feb 15–Mar 14" (flag 1) and "Mar 15–Mar 20" (flag 2). The last full
   * month, flag 1, is preselected.
   */
  private fun createTimeRanges(dateList: ArrayList<ReportOptionData>) {
    val birthdayString = BabyPref(this@ReportOptionActivity).getBirthday("")
    if (TextUtils.isEmpty(birthdayString)) return
    val today = SimpleDate.now()
    val birthdayDate = SimpleDate.parse(birthdayString)
    if(birthdayDate == null) return
    val startTimeRange: SimpleDate = birthdayDate.plusMonths(1).minusDays(1)
    var lastMonthDate = birthdayDate
    var startDate = startTimeRange
    var lastOption: ReportOptionData? = null

    while (startDate.date.isBefore(today.date)) {
      val start = lastMonthDate.format(dateFormat)
      val end = startDate.format(dateFormat)
      val title = formatTimeRange(dateList.size, start, end)
      dateList.add(
          ReportOptionData(dateList.size + 0, title, null)
      )
      lastOption = dateList.last()
      lastMonthDate = startDate.plusDays(1)
      // Each end date is recomputed from birthdayDate plus the range count, rather than by adding
      // a month to the previous end.
      startDate = birthdayDate.plusMonths(dateList.size + 1).minusDays(1)
    }
    val lastTimeRangeTitle: String
    // When the leftover window starts today, the title uses only today's date under the plural
    // format.
    if (lastMonthDate == today) {
      lastTimeRangeTitle = resources
          .getQuantityString(
              R.plurals.time_range_format, dateList.size, dateList.size, today.format(dateFormat))
    } else {
      lastTimeRangeTitle = formatTimeRange(
          dateList.size, lastMonthDate.format(
          dateFormat
      ), today.format(dateFormat)
      )
    }
    dateList.add(
        ReportOptionData(dateList.size + 0, lastTimeRangeTitle, null)
    )
    // The default selection is the last complete month. If no full month exists yet, or the last
    // computed end falls exactly on today, the final appended range is chosen instead.
    val dateOption = if (lastOption == null || startDate == today) {
      dateList.last()
    } else {
      lastOption
    }

    timeRanges.add(dateOption)
  }

  /**
   * Index 0 uses its own string. Later indexes use the plural resource, with the index as both the
   * quantity and the first format argument.
   */
  private fun formatTimeRange(index: Int, start: String, end: String): String {
    val formatRange = getString(R.string.to, start, end)
    if (index == 0) {
      return getString(R.string.time_range_format_zero, formatRange)
    } else {
      return resources.getQuantityString(
          R.plurals.time_range_format,
          index, index, formatRange
      )
    }
  }

  /**
   * Redraws the tags after the multi-choice dialog closes, so the dialog's changes to timeRanges
   * become visible.
   */
  override fun onDismiss(dialog: DialogInterface) {
    updateTimeRangeViews()
  }

  private fun updateTimeRangeViews() {
    with(binding) {
      this.timeRangeSelectListView.visibility = View.VISIBLE
      this.timeRangeSelectListView.removeAllViews()

      // Sorted by title text, so tag order follows string order rather than the flag index.
      if (timeRanges.size > 1) {
        timeRanges.sortBy { data -> data.title }
      }
      for (i in timeRanges.indices) {
        val data = timeRanges[i]
        val view =
          LayoutInflater.from(this@ReportOptionActivity)
              .inflate(R.layout.ingredient_tag_item, timeRangeSelectListView, false)
        val textView = view.findViewById<TextView>(R.id.textView)
        // Shows only the part of the title before the first "(".
        textView.text = data.title.split("(")[0]
        val clearView = view.findViewById<View>(R.id.clearImageView)
        // Removing a tag drops both the view and its entry in timeRanges, then refreshes the count
        // from the remaining tag views.
        clearView.setOnClickListener(object : OnSingleClickListener() {
          override fun onSingleClick(v: View) {
            this@with.timeRangeSelectListView.removeView(view)
            timeRanges.remove(data)
            updateSelectedCount(this@with.timeRangeSelectListView.childCount)
          }
        })
        this@with.timeRangeSelectListView.addView(view)
      }
      updateSelectedCount(this@with.timeRangeSelectListView.childCount)
    }
  }

  private fun updateSelectedCount(count: Int) {
    // A count of 0 shows the "choose" prompt instead of a number.
    val countText = if (count == 0) getString(R.string.choose)
    else getString(R.string.export_time_range_selected, count)
    binding.timeRangeText.text = countText
  }

  /**
   * Premium users open the premium page and others open premium navigation, both under the
   * "report" category with the given page source.
   */
  fun openPremiumPage(pageSource: String) {
    if (isPremiumUser()) {
      PremiumManager.openPremiumPage(this, "report", pageSource)
    } else {
      PremiumManager.openPremiumNavigation(this, "report", pageSource)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // Logs an impression with the page source each time the screen resumes.
    Blaster.logEvent(
        "page_impression_export_report_deatil", "page_source",
        pageSource
    )
  }

  /**
   * A single checkable option row. It keeps resultList in step with its checked state and launches
   * a sample view for its own option.
   */
  @SuppressLint("ViewConstructor")
  class ReportOptionView(
    context: Context,
    val optionData: ReportOptionData,
    val resultList: ArrayList<ReportOptionData>,
    val pageSource: String,
    val format: Format
  ) : LinearLayout(context) {

    val binding: ItemExportOptionListBinding =
      ItemExportOptionListBinding.bind(
          LayoutInflater.from(context).inflate(R.layout.item_export_option_list, this, false) as View
      )
    /**
     * Changes only through setCheck, which also updates the icon and resultList.
     */
    var checked = false
    var premiumUser = false

    init {
      addView(binding.root)
      binding.title.text = optionData.title
      val desc = optionData.desc
      if (!TextUtils.isEmpty(desc)) {
        binding.desc.visibility = View.VISIBLE
        binding.desc.text = desc
      } else {
        binding.desc.visibility = View.GONE
      }
      binding.viewSampleButton.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          var formatStr = "PDF"
          // Finds the enum entry whose flag matches this row. The "All" row's -1 matches none, so
          // its sample request uses "all".
          val info =
            if (format == Format.PDF) {
              formatStr = "PDF"
              var info: PDFOptions? = null
              for (item in PDFOptions.values()) {
                if (item.flag == optionData.flag) {
                  info = item
                  break
                }
              }
              info?.paramName ?: "all"
            } else {
              formatStr = "CSV"
              var info: CSVOptions? = null
              for (item in CSVOptions.values()) {
                if (item.flag == optionData.flag) {
                  info = item
                  break
                }
              }
              info?.paramName ?: "all"
            }
          context.startActivity(
              ReportSampleActivity.newIntent(context, premiumUser, pageSource, formatStr, info)
          )
        }
      })
    }

    /**
     * Calling this repeatedly with the same value is harmless: the contains checks keep resultList
     * free of duplicates and skip removing an entry that is absent.
     */
    fun setCheck(check: Boolean) {
      this.checked = check
      binding.checkIcon.setBackgroundResource(
          if (check) R.drawable.ic_checked else R.drawable.ic_unchecked
      )
      if (this.checked && !resultList.contains(optionData)) {
        resultList.add(optionData)
      } else if (!this.checked && resultList.contains(optionData)) {
        resultList.remove(optionData)
      }
    }

    fun setIsPremiumUser(premiumUser: Boolean) {
      this.premiumUser = premiumUser
    }

    /**
     * Only toggles the premium badge. The click behaviour for locked rows is set by the caller.
     */
    fun setPremium(ifShowPremium: Boolean) {
      binding.premiumBadge.visibility = if (ifShowPremium) View.VISIBLE else View.GONE
    }
  }

}
