package com.weldetra.android.baby.ui

import android.os.Bundle
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity

/** Debug screen showing the forecast cards, opened from the debug menu. */
class DebugForecastActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.debug_forecast)
  }
}
