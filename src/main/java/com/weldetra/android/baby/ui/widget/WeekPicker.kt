/*
 * A week selector with previous and next arrows over the range 0 to maxWeek, where maxWeek is
 * capped by the whole weeks from today to the stored birthday. Arrow clicks go through updateWeek,
 * which clamps the week, refreshes the label and arrow icons, and posts a WeekSelectEvent on Train
 * once setType has supplied a data type. setDefaultWeek makes the same display update without
 * posting. setMaxWeek changes the limit without refreshing the display.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.WeekPickerBinding
import com.weldetra.android.baby.event.WeekSelectEvent
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection

class WeekPicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * This initial 52 caps the birthday-derived week count computed in init.
     */
    private var maxWeek = 52
    private var currentWeek = 0
    /**
     * Null until setType is called, and while it is null, week changes post no event.
     */
    private var dataType: ComparativeDataType? = null
    lateinit var premiumFeatureManager: PremiumFeatureManager

    private val binding: WeekPickerBinding

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.week_picker, this)

        val binding = WeekPickerBinding.bind(this)
        this.binding = binding
        Injection.inject(context, this)
        val spaceSize = PixelUtils.dpToPx(resources, 12).toInt()
        setPadding(spaceSize, spaceSize, spaceSize, spaceSize)

        binding.firstImageView.setOnClickListener {
            updateWeek(currentWeek - 1)
        }
        binding.secondImageView.setOnClickListener {
            updateWeek(currentWeek + 1)
        }

        // An unparseable birthday falls back to today. The day count becomes whole weeks by
        // integer division, so 100 days gives 14, which is then capped at 52.
        val birthday = SimpleDate.parse(BabyPref(context).getBirthday(""))
        val maxDays = SimpleDate.now().daysUntil(birthday ?: SimpleDate.now())
        val maxWeekCount = maxDays / 7
        maxWeek = maxWeekCount.coerceAtMost(maxWeek)
        // dataType is still null here, so this first update posts no event.
        updateWeek(0)
    }


    /**
     * Out-of-range input is clamped, so -1 becomes 0 and 60 becomes maxWeek. Each arrow shows its
     * disabled icon at its end of the range.
     */
    fun updateWeek(week: Int) {
        var clampedWeek = week
        if (week < 0) clampedWeek = 0
        if (week > maxWeek) clampedWeek = maxWeek
        binding.labelTextView.text = resources.getString(R.string.week_picker_text, clampedWeek)
        currentWeek = clampedWeek

        binding.firstImageView.setImageResource(
                if (currentWeek == 0) R.drawable.ic_prev_button_disabled else R.drawable.ic_prev_button)
        binding.secondImageView.setImageResource(
                if (currentWeek == maxWeek) R.drawable.ic_next_button_disabled else R.drawable.ic_next_button)

        dataType?.let {
            Train.getInstance().post(WeekSelectEvent(currentWeek, it, false))
        }

    }

    /**
     * The limit becomes the smaller of inputWeek and the birthday-derived count. Label and arrows
     * are not redrawn, so the new limit shows only after a following updateWeek or setDefaultWeek.
     */
    fun setMaxWeek(inputWeek: Int) {
        val birthday = SimpleDate.parse(BabyPref(context).getBirthday(""))
        val maxDays = SimpleDate.now().daysUntil(birthday ?: SimpleDate.now())
        val maxWeekCount = maxDays / 7
        maxWeek = inputWeek.coerceAtMost(maxWeekCount)
    }

    /**
     * Clamps and displays like updateWeek but posts no WeekSelectEvent.
     */
    fun setDefaultWeek(defaultWeek: Int) {
        var week = defaultWeek
        if (week < 0) week = 0
        if (defaultWeek > maxWeek) week = maxWeek
        binding.labelTextView.text = resources.getString(R.string.week_picker_text, week)
        currentWeek = week

        binding.firstImageView.setImageResource(
                if (currentWeek == 0) R.drawable.ic_prev_button_disabled else R.drawable.ic_prev_button)
        binding.secondImageView.setImageResource(
                if (currentWeek == maxWeek) R.drawable.ic_next_button_disabled else R.drawable.ic_next_button)
    }

    fun setType(type: ComparativeDataType) {
        dataType = type
    }
}
