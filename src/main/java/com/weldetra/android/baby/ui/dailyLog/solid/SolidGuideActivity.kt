/*
 * Shows a static guide screen from a layout, with its toolbar set as the action bar and a close
 * icon on the home button that finishes the activity.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity

class SolidGuideActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.solid_guide_activity)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    setTransparentBar(false)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
    }
    // Every menu item is reported as handled, including ones other than home, so none reach the
    // superclass.
    return true
  }
}
