/*
 * Shows each toast message the view model publishes; suspends while collecting, so it runs for the
 * life of its coroutine.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.content.Context
import androidx.compose.runtime.snapshotFlow

suspend fun premiumPriceToastEffect(
  viewModel: PremiumPriceButtonBaseViewModel,
  context: Context
) {
  val snapshotFlow = snapshotFlow { viewModel.toastMessage.value }
  snapshotFlow.collect(ToastCollector(context, viewModel))

}
