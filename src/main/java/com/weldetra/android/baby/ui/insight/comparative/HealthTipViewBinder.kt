/*
 * Binds an optional insight and a flag to an inflated health tip view. It records the pair's hash
 * code in integer state. It then hides the view when there is no insight, or fills in the heading,
 * title, body, new badge and click listener.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.TextView

import androidx.compose.runtime.MutableState
import androidx.core.view.isVisible

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.storage.db.Insight

import callbacks.InsightTipClickListener

import org.joda.time.LocalDate

private class HealthTipViewBinder(
    private val pair: Pair<Insight?, Boolean>,
    private val resources: Resources,
    private val state: MutableState<Int>,
    private val activity: ComparativeDataActivity,
    private val type: ComparativeDataType,
    private val context: Context
) : Function1<View, Unit> {
    override operator fun invoke(view: View) {
        // Writing only on change leaves the state alone when an equal pair is bound again.
        if (pair.hashCode() != state.value) {
            state.value = pair.hashCode()
        }
        val insight = pair.first
        if (insight != null) {
            view.visibility = View.VISIBLE
            // Creation time is stored in seconds
            val localDate = LocalDate(insight.timeCreated * 1000L)
            val date = SimpleDate(localDate)
            val healthTipLabel = view.findViewById<TextView>(R.id.healthTipLabel)
            val healthTipTitle = view.findViewById<TextView>(R.id.healthTipTitle)
            val healthTipContent = view.findViewById<TextView>(R.id.healthTipContent)
            // A date equal to today gets the plain heading. Any other date gets a month-and-day
            // form, such as "Mar 05".
            if (date == SimpleDate.today()) {
                healthTipLabel.text = resources.getString(R.string.health_tip)
            } else {
                healthTipLabel.text = resources.getString(
                    R.string.health_tip_with_date,
                    localDate.toString("MMM dd")
                )
            }
            val newLabel = view.findViewById<View>(R.id.newLabel)
            // The badge follows the pair's flag, and the same badge view goes to the click
            // listener.
            newLabel.isVisible = pair.second
            healthTipTitle.text = insight.title
            healthTipContent.text = insight.body
            view.setOnClickListener(
                InsightTipClickListener(
                    activity,
                    type,
                    newLabel,
                    insight,
                    context
                )
            )
        } else {
            // GONE removes the view from layout, so it takes no space.
            view.visibility = View.GONE
        }
    }
}
