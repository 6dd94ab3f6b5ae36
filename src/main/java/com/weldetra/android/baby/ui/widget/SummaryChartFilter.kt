/*
 * A wrapping FlexboxLayout of filter buttons that starts with a single "All" button. Clicking that
 * button deselects every button held in buttons and then selects itself.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.weldetra.android.baby.data.BabyLogType
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.google.android.flexbox.FlexboxLayout

class SummaryChartFilter(context: Context, attrs: AttributeSet?) :
        FlexboxLayout(context, attrs) {
    val buttons: MutableList<SelectiveButton> = ArrayList()

    // The listener is not kept; the getter always returns null
    var onOptionClickedListener: OnOptionClickedListener?
        get() = null
        set(listener) {}
    val userPref = LocalUserPref(context)
    var disabledOptions = emptyList<BabyLogType>()

    init {
        val selectButton = SelectiveButton(context).apply {
            setLabel("All")
            setOnClickListener {
                // The All button is not in buttons, so this loop leaves it alone before it selects
                // itself.
                buttons.forEach { button -> button.isSelected = false }
                isSelected = true
            }
        }
        addView(selectButton)
    }

    interface OnOptionClickedListener
}
