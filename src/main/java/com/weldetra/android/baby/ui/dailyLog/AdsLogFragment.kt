/*
 * Gives log fragments that show ads an injected ad manager, starts ads for the host activity once
 * attached, and passes resume, pause and configuration changes on to the shared NativoSDK
 * instance.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.content.res.Configuration
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.sydalor.sdk.NativoSDK

abstract class AdsLogFragment : LogFragment() {

  @Inject
  lateinit var babyNativoAdsManager: BabyNativoAdsManager

  override fun onAttach(context: Context) {
    // Injected before super.onAttach, so the lateinit manager is set by the time initAds is called
    // below.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    babyNativoAdsManager.initAds(requireActivity())
  }

  override fun onResume() {
    super.onResume()
    NativoSDK.getInstance().onResume()
  }

  override fun onPause() {
    super.onPause()
    NativoSDK.getInstance().onPause()
  }

  final override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    NativoSDK.getInstance().onConfigurationChanged()
  }

}
