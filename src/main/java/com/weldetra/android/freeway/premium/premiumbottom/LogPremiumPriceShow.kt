/*
 * Writes the view model's show flag to the info log.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import timber.log.Timber

fun logPremiumPriceShow(show: Boolean) {
  Timber.i("premium price button view model show: $show")
}
