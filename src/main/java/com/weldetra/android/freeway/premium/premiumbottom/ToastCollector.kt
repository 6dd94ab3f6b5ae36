/*
 * Shows non-empty toast messages once each, clearing them in the view model.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ToastCollector(
  private val context: Context,
  private val viewModel: PremiumPriceButtonBaseViewModel
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    Timber.tag("premiumprice")
    Timber.d("show toast: $value")
    // Clearing lets identical text show again, as snapshotFlow skips equal consecutive values; the
    // following empty value lands here.
    if (value.isNotEmpty()) {
      Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
      viewModel.toastMessage.value = ""
    }
  }
}
