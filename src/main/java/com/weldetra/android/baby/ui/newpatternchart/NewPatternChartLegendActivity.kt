/*
 * Shows the pattern chart legend filling the screen inside a vertical scroll, with a usage title,
 * and closes when the toolbar up arrow is pressed.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLegend
import com.weldetra.android.trion.base.BaseActivity

class NewPatternChartLegendActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = "How to use Pattern Chart"
    showHomeUpButton()
    setContent {
      PatternChartLegend(
        modifier = Modifier
          .fillMaxSize()
          .verticalScroll(rememberScrollState())
      )
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar up arrow arrives as android.R.id.home; finish pops this screen instead of
    // navigating to a fixed parent.
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    // Every other menu item is reported as unhandled.
    return false
  }
}
