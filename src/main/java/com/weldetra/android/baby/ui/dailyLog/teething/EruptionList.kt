/*
 * Rebuilds a vertical list of teething eruptions, one group per date, walking the dates in the
 * sorted map's key order. Each group is a numbered date header followed by one row per tooth from
 * that date. Headers and rows are all added straight into the same container as siblings, not
 * nested. populate clears the container first, so calling it again replaces the list rather than
 * appending.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.trion.data.SimpleDate
import java.util.SortedMap

class EruptionList(
    val sortedDateStr2teeth: SortedMap<String, List<Tooth>>,
    val dateStr2babyAge: Map<String, String>,
    container: LinearLayout,
    val inflater: LayoutInflater,
    val resources: Resources
) {
    val container: ViewGroup = container

    fun populate() {
        container.removeAllViews()
        // Counts dates, not teeth: two teeth on the first date and one on the second give headers
        // "No. 1" and "No. 2".
        var index = 1
        sortedDateStr2teeth.forEach { (date, teeth) ->
            val dateView = inflater.inflate(
                R.layout.teething_eruption_item_date,
                null,
                false
            )

            // bind date layout
            val dateText = ViewBindings.findChildViewById<TextView>(dateView, R.id.dateView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + dateView.resources.getResourceName(R.id.dateView)
                )
            val orderText = ViewBindings.findChildViewById<TextView>(dateView, R.id.orderView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + dateView.resources.getResourceName(R.id.orderView)
                )
            // This cast throws ClassCastException if the date layout's root is not a FrameLayout.
            val root = dateView as FrameLayout
            // checkNotNull throws IllegalStateException for a key that SimpleDate.parse cannot
            // read. A date missing from dateStr2babyAge leaves the text ending at the separator.
            dateText.text =
                "${checkNotNull(SimpleDate.parse(date)).format("MMM dd, YYYY")}·${dateStr2babyAge[date] ?: ""}"
            orderText.text = "No. $index"
            container.addView(root)

            // bind tooth layout
            teeth.forEach { tooth ->
                val toothView =
                    inflater.inflate(R.layout.teething_eruption_item_tooth, container, false)
                val position = toothView.findViewById<TextView>(R.id.tooth_position)
                val name = toothView.findViewById<TextView>(R.id.tooth_name)
                val upper = toothView.findViewById<ToothIndicator>(R.id.tooth_upper)
                val lower = toothView.findViewById<ToothIndicator>(R.id.tooth_lower)

                position.text = tooth.getDisplayName(resources)
                name.text = tooth.getTypeName(resources)
                // Both visibilities are set on every row, so exactly one indicator shows and it
                // receives the tooth.
                if (tooth.isUpper) {
                    upper.visibility = View.VISIBLE
                    lower.visibility = View.GONE
                    upper.setTooth(tooth)
                } else {
                    lower.visibility = View.VISIBLE
                    upper.visibility = View.GONE
                    lower.setTooth(tooth)
                }
                // The row was inflated against container without attaching, so it takes the
                // container's layout params and is added only here, after binding.
                container.addView(toothView)
            }
            index++
        }
    }
}
