package com.weldetra.android.freeway.premium.premiumbottom

import androidx.compose.runtime.snapshotFlow

fun premiumPriceShowEffect(viewModel: PremiumPriceButtonBaseViewModel) {
  // The flow and the logging lambda are created but never collected or invoked
  snapshotFlow { viewModel.show }
  val logShow: suspend (Boolean) -> Unit = { logPremiumPriceShow(it) }
}
