/*
 * A compound view that lets the user step through the days, weeks or months between a minimum and
 * a maximum date, and reports the chosen range plus the range just before it. setDateRange must
 * run first: it builds the spinner labels and stores min, max and period, which the spinner's
 * selection listener later reads with non-null assertions. Spinner position 0 is always the newest
 * period (ending at max), and the last position is the one starting at min. The next and previous
 * buttons only move the spinner selection, so every change goes through the same listener. The
 * companion computeRangeDates works out the newest range without needing a view.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.RangePickerBinding
import com.weldetra.android.baby.ui.dailyLog.Period
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate

@StabilityInferred(parameters = 0)
class RangePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet?,
                                            defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Receives the selected range's bounds and the bounds of the period just before it; both
   * previous values are null when the earliest entry is selected.
   */
  fun interface OnRangeChangedListener {
    fun onRangeChanged(startDate: SimpleDate,
                       endDate: SimpleDate,
                       prevStartDate: SimpleDate?,
                       prevEndDate: SimpleDate?)
  }

  var minDate: SimpleDate? = null
  var maxDate: SimpleDate? = null
  var period: Period? = null


  private val binding: RangePickerBinding

  private val adapter = ArrayAdapter<String>(context, R.layout.layout_time_range_select).apply {
    setDropDownViewResource(R.layout.layout_time_range_select_drop_down)
  }

  var onRangeChangedListener: OnRangeChangedListener? = null

  private val nextButton: ImageButton
    get() = binding.nextButton
  private val prevButton: ImageButton
    get() = binding.previousButton
  private val spinner: AppCompatSpinner
    get() = binding.rangeSpinner

  /**
   * Labels in spinner order: index 0 is the period ending at max, the last index is the period
   * starting at min.
   */
  var options: MutableList<String> = mutableListOf()

  /**
   * Throws when max is before min; otherwise replaces all labels and stores the bounds that
   * onItemSelected relies on.
   */
  fun setDateRange(min: SimpleDate, max: SimpleDate, period: Period) {
    if (max.date.isBefore(min.date)) throw Exception("max should be same/after min")

    when (period) {
      Period.DAILY -> {
        val count = max.daysUntil(min)
        val today = SimpleDate.now().daysUntil(min)
        // Offsets run from count down to 0 past min, so the first label is furthest from min and
        // the last is min itself; the offset equal to today's offset shows the today string
        // instead of a date.
        options =
          (count downTo 0).map { if (it == today) context.getString(R.string.today) else min
            .plusDays(it).format("MMM dd, yyyy") }.toMutableList()
      }
      Period.WEEKLY -> {
        val count = max.pregnancyWeeksUntil(min)
        options = (count downTo 0).map {
          // The offset plus one is used as both the plural quantity and the number, so offset 0
          // (the week starting at min) reads as one week.
          resources.getQuantityString(R.plurals._weeks_old, it + 1, it + 1)
        }.toMutableList()
      }
      Period.MONTHLY -> {
        val count = max.monthsUntil(min)
        options = (count downTo 0).map {
          resources.getQuantityString(R.plurals._months_old, it, it)
        }.toMutableList()
        // Offset 0, the month starting at min, shows the born-on string instead of a month count.
        if (options.isNotEmpty()) options[options.size - 1] = context.getString(R.string.born_on)
      }
    }

    adapter.clear()
    adapter.addAll(options)
    adapter.notifyDataSetChanged()
    maxDate = max
    minDate = min
    this.period = period

    // The newest entry is treated as selected after a reload, so next is off and previous is on
    // only when an older entry exists.
    nextButton.isEnabled = false
    prevButton.isEnabled = options.size > 1
    nextButton.alpha = if (nextButton.isEnabled) 1f else .3f
    prevButton.alpha = if (prevButton.isEnabled) 1f else .3f
  }

  /**
   * The index counts from the earliest period; with 5 options, index 0 selects position 4 and
   * index 4 selects position 0, and anything outside 0..4 is ignored.
   */
  fun setSelection(index: Int) {
    val value = options.size - 1 - index
    if (value < 0 || value >= options.size) return
    spinner.setSelection(value)
  }

  init {
    LayoutInflater.from(context).inflate(R.layout.range_picker, this)
    val nextButtonView = ViewBindings.findChildViewById<ImageButton>(this, R.id.nextButton)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.nextButton))
    val prevButtonView = ViewBindings.findChildViewById<ImageButton>(this, R.id.prevButton)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.prevButton))
    val rangeDatesView = ViewBindings.findChildViewById<TextView>(this, R.id.rangeDates)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.rangeDates))
    val spinnerView = ViewBindings.findChildViewById<AppCompatSpinner>(this, R.id.spinner)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.spinner))
    binding = RangePickerBinding(this, nextButtonView, prevButtonView, rangeDatesView, spinnerView)
    spinner.dropDownVerticalOffset = PixelUtils.toPx(resources, 30).toInt()
    spinner.adapter = adapter
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int,
                                  id: Long) {
        // Position 0 is the newest entry, so next is enabled only below it and previous only above
        // the last position; disabled buttons are dimmed to 0.3 alpha.
        nextButton.isEnabled = position > 0
        prevButton.isEnabled = position < options.size - 1
        nextButton.alpha = if (nextButton.isEnabled) 1f else .3f
        prevButton.alpha = if (prevButton.isEnabled) 1f else .3f

        // Reads the picker's own period field; before setDateRange it is null and nothing happens.
        when (period) {
          Period.DAILY -> {
            // Each step down the list is one day back from max; the previous day is only reported
            // when an older entry exists.
            val date = maxDate!!.minusDays(position)
            showRangeLabel(date, date)
            val prevDate = if (position < options.size - 1) {
              date.minusDays(1)
            } else null
            onRangeChangedListener?.onRangeChanged(date, date, prevDate, prevDate)
          }

          Period.WEEKLY -> {
            // With 4 options, position 1 gives start = min plus 2 weeks and end = start plus 6
            // days; position 0 instead ends at max, which may cut the week short.
            val startDate = minDate!!.plusWeeks(options.size - 1 - position)
            val endDate = if (position == 0) maxDate!! else (startDate.plusWeeks(1)).minusDays(1)
            showRangeLabel(startDate, endDate)
            val prevStartDate = if (position < options.size - 1) {
              startDate.minusDays(1)
            } else null
            val prevEndDate = if (position < options.size - 1) {
              startDate.minusDays(7)
            } else null

            // The listener receives startDate minus 7 days as the previous start and startDate
            // minus 1 day as the previous end, i.e. the seven days before the start.
            onRangeChangedListener?.onRangeChanged(startDate, endDate, prevEndDate, prevStartDate)
          }

          Period.MONTHLY -> {
            // Same indexing as weekly but in months; the previous range passed on runs from one
            // month before the start to the day before it.
            val startDate = minDate!!.plusMonths(options.size - 1 - position)
            val endDate = if (position == 0) maxDate!! else (startDate.plusMonths(1)).minusDays(1)
            showRangeLabel(startDate, endDate)
            val prevStartDate = if (position < options.size - 1) {
              startDate.minusDays(1)
            } else null
            val prevEndDate = if (position < options.size - 1) {
              startDate.minusMonths(1)
            } else null

            onRangeChangedListener?.onRangeChanged(startDate, endDate, prevEndDate, prevStartDate)
          }

          null -> {}
        }
      }

      override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }


    // Next moves toward position 0, the newer periods.
    nextButton.setOnClickListener {
      val selectedItemPosition = spinner.selectedItemPosition
      if (selectedItemPosition != 0) spinner.setSelection(selectedItemPosition - 1)
    }

    // Previous moves toward the last position, the older periods.
    prevButton.setOnClickListener {
      val selectedItemPosition = spinner.selectedItemPosition
      if (selectedItemPosition != options.size - 1) spinner.setSelection(selectedItemPosition + 1)
    }
  }

  private fun showRangeLabel(startDate: SimpleDate, endDate: SimpleDate) {
    val label = "(${startDate.format("MMM dd, yyyy")} - ${
      endDate.format("MMM " +
        "dd, yyyy")
    })"

    // A single-day range shows one date; otherwise both ends are shown.
    binding.rangeLabel.text = if (startDate == endDate) "(${startDate.format("MMM dd, yyyy")})"
    else
      label
  }

  companion object {
    // Returns [start, end, previous start, previous end] of the latest period.
    fun computeRangeDates(minDate: SimpleDate, maxDate: SimpleDate,
                          period: Period): Array<SimpleDate?> {
      // Same checks as setDateRange but no view is needed; for weekly, if weeksUntil is 3 the
      // start is min plus 3 weeks and the previous range covers the 7 days before it. With an
      // offset of 0, both previous values stay null.
      if (maxDate.date.isBefore(minDate.date)) throw Exception("max should be same/after min")

      var prevStartDate: SimpleDate? = null
      var prevEndDate: SimpleDate? = null


      val startDate: SimpleDate = when (period) {
        Period.DAILY -> {
          val currDiff = maxDate.daysUntil(minDate)
          if (currDiff >= 1) {
            prevStartDate = maxDate.minusDays(1)
            prevEndDate = prevStartDate
          }
          maxDate
        }
        Period.WEEKLY -> {
          val weeksUntil = maxDate.pregnancyWeeksUntil(minDate)
          val startDate = minDate.plusWeeks(weeksUntil)
          if (weeksUntil >= 1) {
            prevStartDate = startDate.minusDays(7)
            prevEndDate = startDate.minusDays(1)
          }
          (startDate)
        }
        Period.MONTHLY -> {
          val monthsUntil = maxDate.monthsUntil(minDate)
          val startDate = minDate.plusMonths(monthsUntil)
          if (monthsUntil >= 1) {
            prevStartDate = startDate.minusMonths(1)
            prevEndDate = startDate.minusDays(1)
          }
          (startDate)
        }
      }
      return arrayOf<SimpleDate?>(startDate, maxDate, prevStartDate,
        prevEndDate)
    }
  }
}
