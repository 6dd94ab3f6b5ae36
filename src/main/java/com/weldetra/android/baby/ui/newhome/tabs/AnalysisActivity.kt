/*
 * Hosts a single AnalysisTabFragment under an up-enabled action bar titled "Analysis". Callers
 * build the launch intent with createIntent. onCreate reads the page source back from that intent
 * and hands it to the fragment as the "key.pagesource" argument.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityAnalysisBinding
import com.weldetra.android.trion.base.BaseActivity

class AnalysisActivity : BaseActivity() {
  lateinit var binding: ActivityAnalysisBinding
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.inflate(layoutInflater,
      R.layout.activity_analysis, null, false)
    // Throws if the activity's theme supplies no action bar.
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.title = "Analysis"
    setContentView(binding.root)
    // After recreation the fragment manager restores the fragment itself, so adding one only into
    // an empty container avoids a duplicate.
    if ((supportFragmentManager.findFragmentById(R.id.analysis_fmcontainer) == null)) {
      // Committing after state is saved would throw, so in that case no fragment is added.
      if (!supportFragmentManager.isStateSaved) {
        val transaction = supportFragmentManager.beginTransaction()
        // A missing extra becomes an empty page source.
        val pageKey = intent.getStringExtra(PAGE_KEY) ?: ""
        val bundle = Bundle()
        bundle.putString("key.pagesource", pageKey)
        val fragment: Fragment = AnalysisTabFragment()
        fragment.arguments = bundle
        transaction.replace(R.id.analysis_fmcontainer, fragment).commit()
      }
    }
  }

  /**
   * Consumes every menu item, but only up navigation acts, by closing the screen.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val itemId = item.itemId
    if (itemId == android.R.id.home) {
      finish()
    }
    return true
  }

  companion object {
    private const val PAGE_KEY = "page_key"
    @JvmStatic
    fun createIntent(context: Context, pageSource: String): Intent {
      val intent = Intent(context, AnalysisActivity::class.java)
      intent.putExtra(PAGE_KEY, pageSource)
      return intent
    }
  }
}
