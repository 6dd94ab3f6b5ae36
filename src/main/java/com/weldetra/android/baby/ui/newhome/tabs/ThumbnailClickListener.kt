package com.weldetra.android.baby.ui.newhome.tabs

import android.content.Context
import android.view.View
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab

/** A tap on the pattern chart thumbnail (or on one of its day columns) opens the pattern chart. */
class ThumbnailClickListener(
  private val context: Context,
  private val thumbnail: PatternChartThumbnail
) : View.OnClickListener {
  override fun onClick(v: View?) {
    context.startActivity(NewPatternChartActivity.createIntent(context, allTab, "home"))
  }
}
