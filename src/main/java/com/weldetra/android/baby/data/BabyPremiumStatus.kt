/*
 * Pairs the features response fetched for a baby with that baby's id.
 */
package com.weldetra.android.baby.data

import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.network.unwrapData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class BabyPremiumStatus(
  val babyFeaturesResp: BabyFeaturesResp,
  val babyId: Long
) {
  companion object {
    /**
     * Runs the request on the IO dispatcher and returns null when unwrapData() returns null;
     * otherwise it wraps the response with the given babyId.
     */
    suspend fun fetchBabyPremiumStatus(api: UserApiKt, babyId: Long) = withContext(Dispatchers.IO) {
        api.getBabyFeatures(babyId).unwrapData()?.let {
            BabyPremiumStatus(it, babyId)
        }
    }
  }
}
