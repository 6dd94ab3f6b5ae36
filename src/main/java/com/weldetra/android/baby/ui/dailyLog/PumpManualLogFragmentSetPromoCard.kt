/*
 * Chooses between the promo card and a promo image inside the form, based on remote config and the
 * device types.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import com.weldetra.android.network.bodyOrNull

/**
 * Suspends on the remote config request, so it must be called from a coroutine. A failed or empty
 * response gives null, and the card is shown.
 */
suspend fun PumpManualLogFragment.setPromoCard() {
  val remoteConfigData = userApi.getRomoteConfig().bodyOrNull()
    val promo = remoteConfigData?.breastPumpPromotion
    if (promo != null && !promo.testId.isNullOrEmpty() && promo.otherInfo?.infoData != null) {
      // Both device slots must report type one, and if either differs, control falls through to
      // showing the card.
      if (
        DearBabyDeviceManager.isTypeOne(DearBabyDeviceManager.device1Type.value) &&
        DearBabyDeviceManager.isTypeOne(DearBabyDeviceManager.device2Type.value)
      ) {
        // In that case the card is hidden and the form shows the promo image instead.
        binding().promoComposeView.visibility = View.GONE
        pumpingData.value = pumpingData.value.copy(
          promoCardUrl = promo.otherInfo.infoData.imgUrl
        )
        // Returning here stops the code below from making the card visible again.
        return
      }
    }
    binding().promoComposeView.visibility = View.VISIBLE
    binding().promoComposeView.setContent {
      AndroidView(
        factory = { context ->
          SmartPumpPromoView(context).apply {
            radius =
              context.resources.getDimension(com.weldetra.android.baby.R.dimen.default_card_corner_radius)
          }
        },
        modifier = Modifier.fillMaxWidth()
      )
    }
}
