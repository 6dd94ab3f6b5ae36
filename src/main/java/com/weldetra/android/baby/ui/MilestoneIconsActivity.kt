package com.weldetra.android.baby.ui

import android.os.Bundle
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity

/** Debug screen for the milestone icons, opened from the debug menu. */
class MilestoneIconsActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_milestone_icons)
  }
}
