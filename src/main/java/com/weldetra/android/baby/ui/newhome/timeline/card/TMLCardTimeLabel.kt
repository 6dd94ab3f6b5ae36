/*
 * Shows a year as a timeline label card. The view inflates its layout into itself, sets its own
 * layout params, and setData writes the year from a TMLTimeLabel item.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.weldetra.android.baby.databinding.HomeCardTimeLabelBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLTimeLabel

class TMLCardTimeLabel(context: Context, attrs: AttributeSet? = null) : TMLCard(context, attrs, null) {

    private val binding = HomeCardTimeLabelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).also { binding ->
        layoutParams = createLayoutParams(context)
    }

    private fun setYear(year: Int) {
        binding.timeLabel.text = year.toString()
    }

    /**
     * Items whose data is not a TMLTimeLabel are ignored, so the year shown before stays in place.
     */
    override fun setData(item: TMLItem) {
        (item.data as? TMLTimeLabel)?.let {
            setYear(it.year)
        }
    }
}
