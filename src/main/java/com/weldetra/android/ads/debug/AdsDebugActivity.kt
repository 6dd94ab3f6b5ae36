package com.weldetra.android.ads.debug

import android.os.Bundle
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity

/** Debug screen for the ad settings, opened from the debug menu. */
class AdsDebugActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_ads_debug)
  }
}
