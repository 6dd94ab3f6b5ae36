/*
 * Gives log screens that show ads an injected ad manager, starts its ads in onCreate, and passes
 * the activity's resume, pause and configuration-change callbacks on to the shared NativoSDK
 * instance.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.res.Configuration
import android.os.Bundle
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import net.sydalor.sdk.NativoSDK

abstract class AdsLogActivity : LogActivity() {


  @Inject
  lateinit var babyNativoAdsManager: BabyNativoAdsManager

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the lateinit manager is filled before any onCreate
    // code can read it.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    babyNativoAdsManager.initAds(this)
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
