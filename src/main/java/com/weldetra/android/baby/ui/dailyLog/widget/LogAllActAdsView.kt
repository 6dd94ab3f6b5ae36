/*
 * Gives the shared log-screen ad view the log-all screen's ad unit, its page source label and the
 * ad type returned by getNativoAdType. Everything else comes from BabyLogActivityAds.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.content.Context
import android.util.AttributeSet
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.ui.ads.BabyLogActivityAds
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager

class LogAllActAdsView(ctx: Context, attrs: AttributeSet?) : BabyLogActivityAds(ctx, attrs) {
  override fun getDFPAdunit(): DFPAdsManager.AdUnit {
    return DFPAdsManager.AdUnit.ADD_LOG
  }

  override fun getNativoAdType(): BabyNativoAdsManager.AdUnit {
    return BabyNativoAdsManager.AdUnit.HOME_LOGALL
  }

  override fun getPageSource(): String {
    return "logall"
  }
}
