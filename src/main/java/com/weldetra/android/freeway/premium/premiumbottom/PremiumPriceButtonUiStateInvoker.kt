/*
 * Stores the arguments for PremiumPriceButton and draws the button when the object is invoked
 * inside composition. Like the plain invoker, it forwards every stored value unchanged and in the
 * same order.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

class PremiumPriceButtonUiStateInvoker(
  private val modifier: Modifier, private val enabled: Boolean?,
  private val annotatedText: AnnotatedString, private val maxLines: Int,
  private val title: String, private val subtitle: String, private val footer: String,
  private val viewModel: PremiumPriceButtonBaseViewModel,
  private val couponCode: String,
  private val expandedState: MutableState<Boolean>
) {
  @Composable
  operator fun invoke() {
    PremiumPriceButton(
      modifier, enabled, annotatedText, maxLines,
      title, subtitle, footer,
      viewModel,
      couponCode,
      expandedState,
    )
  }
}
