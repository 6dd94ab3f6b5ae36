package com.weldetra.android.baby.ui

import android.os.Bundle
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity

/** Debug screen showing the chart widgets, opened from the debug menu. */
class DebugChartActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.debug_chart)
  }
}
