package com.weldetra.android.baby.ui.landing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.freeway.rn.RNShellActivity

/**
 * Boarding step that immediately opens another screen and closes itself once that screen returns,
 * whatever its result. A URL passed in EXTRA_RN_URL is opened through LinkDispatcher. Without one,
 * a React Native shell page for the onboarding route is opened, and it receives the current
 * onboarding step as a parameter.
 */
class LgpActivity : BoardingActivity() {
  private val launcher = registerForActivityResult(OpenLGPContract()) {
    finish()
  }

  /**
   * Empty means no URL was supplied, which makes the contract fall back to the React Native
   * onboarding page.
   */
  private var url: String = ""

  companion object {
    const val EXTRA_RN_URL = "key_rn_url"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    url = intent.getStringExtra(EXTRA_RN_URL) ?: ""
    val step = getOnboardingStep()
    // The step value is the Float passed to createIntent below.
    launcher.launch(step)
  }

  inner class OpenLGPContract : ActivityResultContract<Float, Unit>() {
    override fun createIntent(context: Context, input: Float): Intent {

      // A supplied URL takes priority, and the step input is then ignored.
      if (url.isNotEmpty()) {
        return LinkDispatcher.createIntentWithDefault(
          context,
          Uri.parse(url),
          true
        )
      }

      val abTestValue = 0.toString()
      val params: WritableMap = Arguments.createMap().apply {
        putString("ab_test_type", abTestValue)
        // The step is sent as the Float's string form, for example 2f becomes "2.0".
        putString("onboarding_step",input.toString())
        putString("page_source", "onboarding_lgp")
      }
      Arguments.createMap()
      return RNShellActivity.createIntent(context, "/lgp/onboarding", params, params)
    }

    /**
     * The result is discarded. The callback registered above calls finish for any outcome.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }

  }

}
