/*
 * Gives the shared log-screen ad view the sleeping log's ad unit and page source label, and every
 * other ad behaviour comes from BabyLogActivityAds.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.content.Context
import android.util.AttributeSet
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.ui.ads.BabyLogActivityAds

class SleepingLogActAdsView(ctx: Context, attrs: AttributeSet?) : BabyLogActivityAds(ctx, attrs) {
  override fun getDFPAdunit(): DFPAdsManager.AdUnit {
    return DFPAdsManager.AdUnit.LOG_SLEEP
  }

  override fun getPageSource(): String {
    return "log sleeping"
  }
}
