/*
 * Shows one activity card: a title, a total line whose digit runs are enlarged and bolded, and
 * either a placeholder row or one text row per logged entry. The owner builds a DetailInfo and
 * passes it to setData. setData can be called again on the same card, because the entry row is
 * cleared each time.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.LayoutActivityAnalysisDetailBinding
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.swerve.util.PixelUtils
import java.util.regex.Pattern

class DetailCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: LayoutActivityAnalysisDetailBinding

    init {
        // Inflating with this as the parent attaches the layout's views to the card, which bind
        // then looks up.
        LayoutInflater.from(context).inflate(R.layout.layout_activity_analysis_detail, this)
        binding = LayoutActivityAnalysisDetailBinding.bind(this)
        // The card fills the parent's width and wraps its content's height, stacking children
        // vertically.
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams = lp
        orientation = VERTICAL
    }

    fun setData(data: DetailInfo) = binding.run {
        firstLabel.setText(data.title)
        // A zero total shows the literal "0m" instead of going through TimeUtil.
        val timeSpent = data.sumTime
                .let { if (it == 0L) "0m" else TimeUtil.formatHoursMinutesPack(root.context, it) }
        // The count gets an x appended, so 3 becomes "3x", and both values fill R.string._dot_.
        val text =
                root.resources.getString(R.string._dot_, timeSpent, "${data.count}x")
        val inputStr = text
// Creating a pattern object
        val pattern = Pattern.compile("[0-9]+")

// matching the string with the pattern
        val m = pattern.matcher(inputStr)
        // Every run of digits in the text, such as "12" in "12x", becomes one span that is 18 dip
        // in size (the true flag) and bold, while other characters keep the view's style.
        val ss = SpannableString(text)
        while (m.find()) {
            ss.setSpan(
                    AbsoluteSizeSpan(18, true),
                    m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                    StyleSpan(Typeface.BOLD),
                    m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            /* Once we find the matcher we get start index and end index
                    * and with these indices we apply span
                    * start & end is for getting starting and ending index of sub string
                    */
        }

        secondLabel.text = ss

        // With no entries, the placeholder row is shown and the entry row is hidden.
        if (data.details.isEmpty()) {
            firstRow.isGone = true
            secondRow.isVisible = true
            thirdLabel.setOnClickListener {
            }
        } else {
            secondRow.isGone = true
            firstRow.isVisible = true

            // Clearing first stops rows from an earlier setData call from stacking up with the new
            // ones.
            firstRow.removeAllViews()

            data.details.forEach {
                val tv = TextView(context).apply {
                    setTextColor(ContextCompat.getColor(context, R.color.black))
                    textSize = 16F

                    // The start time and the formatted length fill R.string._double_space_ to form
                    // the row text.
                    val detail = root.resources.getString(
                            R.string._double_space_,
                            it.time,
                            TimeUtil.formatHoursMinutesAlt(root.context, it.duration)
                    )
                    val boldText = SpannableString(detail)
                    // Bold starts it.time.length + 1 characters in; for a time of "09:30" (5
                    // characters), the first 6 characters stay regular and the rest is bold.
                    boldText.setSpan(
                            StyleSpan(Typeface.BOLD), it.time.length + 1, detail.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    this.text = boldText

                    setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, data.iconRes),
                            null,
                            null,
                            null
                    )

                    // The card's icon sits left of the text with 5 dp between them, converted to
                    // pixels for this screen.
                    compoundDrawablePadding = PixelUtils.dp2px(root.resources, 5).toInt()
                }

                firstRow.addView(tv)
            }
        }
    }

    /**
     * time is the entry's start, already formatted for display, and duration is its end minus its
     * start, the value summed into sumTime.
     */
    data class DetailData(
            val time: String,
            val duration: Long
    )

    /**
     * title and iconRes are resource ids; sumTime is the sum of the details' durations and count
     * is their number, as built in DailyAnalysisViewModel.load.
     */
    data class DetailInfo(
            val title: Int,
            val sumTime: Long,
            val count: Int,
            val details: List<DetailData>,
            val iconRes: Int,
            val key: String
    )
}
