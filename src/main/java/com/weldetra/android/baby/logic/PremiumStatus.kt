package com.weldetra.android.baby.logic

import com.weldetra.android.baby.data.BabyPremiumStatus

data class PremiumStatus(val isPremiumUser: Boolean, val babyPremiumStatus: BabyPremiumStatus) {
  /**
   * Access is granted when either the user or the current baby is premium.
   */
  fun hasAccess() = isPremiumUser || babyPremiumStatus.babyFeaturesResp.isPremiumBaby

  /** Whether the user holds premium, as the callers ask it. */
  fun isPremium() = isPremiumUser
}
