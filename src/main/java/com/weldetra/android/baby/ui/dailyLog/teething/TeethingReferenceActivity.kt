package com.weldetra.android.baby.ui.dailyLog.teething

import android.os.Bundle
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity

/** Teething reference page opened from the teething log's menu; shows the reference layout. */
class TeethingReferenceActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_teething_reference)
  }
}
