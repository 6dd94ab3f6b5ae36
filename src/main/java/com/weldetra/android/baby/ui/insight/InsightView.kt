/*
 * Base view holder for the insight list, where each subclass renders an InsightItem through bind.
 */
package com.weldetra.android.baby.ui.insight

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class InsightView(val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: InsightItem)
}
