/*
 * Renders the premium purchase panel: a row of plan cards, a main purchase button, a cancellation
 * hint and, while the ViewModel is verifying, a spinner over the panel. PremiumPriceButtonContent
 * keeps every input as a constructor value, and Content() reads the State inputs during
 * composition, so changes to backgroundColor, selectedIndex or viewModel.isVerifying recompose it.
 * A tap on a card goes through selectPlanAction, which either moves the selection through
 * selectedIndexState or, on an already purchased and selected card, launches a restore in
 * coroutineScope. A single plan card and the main button both call viewModel.purchase with the
 * whole plan list.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cards are highlighted from selectedIndex, but taps write selectedIndexState, so the highlight
 * follows a tap only when the caller derives selectedIndex from selectedIndexState.
 */
internal class PremiumPriceButtonContent(
  val viewModel: PremiumPriceButtonBaseViewModel,
  val backgroundColor: State<Color>,
  val plans: List<PremiumPlan>,
  val maxLines: Int,
  val highlight: AnnotatedString,
  val title: String,
  val primaryColor: String,
  val secondaryColor: String,
  val daysLeft: Int,
  val expandedState: MutableState<Boolean>,
  val analyticsParams: Map<String, String>,
  val activity: Activity,
  val accentColor: String,
  val accentTextColor: String,
  val selectedIndex: State<Int>,
  val coroutineScope: CoroutineScope,
  val selectedIndexState: MutableState<Int>,
) {
  @Composable
  fun Content() {
    // The Box lets the progress indicator sit on top of the column, centred through align.
    Box(modifier = Modifier) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .background(backgroundColor.value)
          .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.Top,
          horizontalArrangement = Arrangement.Start
        ) {
          // With exactly one plan, the plain layout is shown and a tap buys at once instead of
          // selecting. An empty list takes the else branch and draws no cards.
          if (plans.size == 1) {
            premiumPricePlain(
              Modifier.weight(1f),
              maxLines, plans[0].secondLine, plans[0].thirdLine,
              selectSinglePlanAction(activity, viewModel, plans, analyticsParams)
            )
          } else {
            plans.forEachIndexed { index, plan ->
              val isLifetime = plan.isLifetime && plan.tag != null
              // weight(1f) on each card splits the row width equally among the plans.
              premiumPriceBlock(
                Modifier.weight(1f),
                plan.firstLine,
                plan.secondLine,
                plan.thirdLine,
                isLifetime,
                plan.tag,
                selected = (index == selectedIndex.value),
                colorFromHex(primaryColor),
                colorFromHex(secondaryColor),
                colorFromHex(accentColor),
                colorFromHex(accentTextColor),
                selectPlanAction(
                  plan, index, coroutineScope,
                  viewModel, activity, analyticsParams, selectedIndexState
                )
              )
              // Gaps go only between cards; for example, three plans get two 8dp spacers.
              if (index != plans.size - 1) Spacer(Modifier.width(8.dp))
            }
          }
        }

        Spacer(Modifier.height(8.dp))

        // Discount and purchased flag are taken from the second plan (index 1), not from the
        // selected one; with fewer than two plans they fall back to 0 and false.
        val discount = plans.getOrNull(1)?.discount ?: 0

        val hasPurchased = plans.getOrNull(1)?.hasPurchased ?: false

        // The selection is not passed here; the ViewModel receives the full plan list and decides
        // what is bought.
        premiumGoButton(
          discount, maxLines, hasPurchased, highlight, title,
          startPurchaseAction(activity, viewModel, plans, analyticsParams),
          color1 = colorFromHex(primaryColor),
          color2 = colorFromHex(secondaryColor),
        )
        Spacer(Modifier.height(8.dp))

        // A positive daysLeft gives the "current period" wording; zero or a negative value gives
        // "trial".
        Text(
          style = priceTextStyle.copy(color = hintTextColor),
          text = "Cancel up to 24 hours before the ${if (daysLeft > 0) "current period" else "trial"} ends."
        )

        Spacer(modifier = Modifier.height(16.dp))
      }

      // Reading isVerifying.value in composition makes the spinner appear and vanish as that state
      // changes.
      if (viewModel.isVerifying.value) {
        CircularProgressIndicator(
          modifier = Modifier
            .size(40.dp)
            .align(Alignment.Center),
          color = Color.LightGray
        )
      }
    }
  }
}

/**
 * Returns a lambda that does the same purchase as startPurchaseAction; it is used as the tap
 * action of the single plain card.
 */
private fun selectSinglePlanAction(
  activity: Activity, viewModel: PremiumPriceButtonBaseViewModel,
  plans: List<PremiumPlan>,
  analyticsParams: Map<String, String>
): () -> Unit {
  return {
    viewModel.purchase(activity, plans, analyticsParams)
  }
}

private fun selectPlanAction(
  plan: PremiumPlan,
  index: Int,
  coroutineScope: CoroutineScope,
  viewModel: PremiumPriceButtonBaseViewModel,
  activity: Activity,
  analyticsParams: Map<String, String>,
  selectedIndex: MutableState<Int>
): () -> Unit {
  return {
    // A purchased plan needs two taps to restore: the first selects it, and a second tap while it
    // is selected starts the restore; for example, with index 0 selected, tapping purchased plan 1
    // selects 1, and tapping it again restores.
    if (plan.hasPurchased && index == selectedIndex.value) {
      // The restore runs in the caller's coroutineScope, so it is tied to that scope's lifetime.
      coroutineScope.launch {
        viewModel.toggleRestore(
          isUpgrade = false,
          analyticsParams = analyticsParams
        ) {
          // The restore callback's message is shown to the user as a short toast.
          Toast.makeText(
            activity,
            it.message,
            Toast.LENGTH_SHORT
          ).show()
        }
      }
    } else {
      // Any other tap only moves the selection; no purchase starts until the main button is
      // pressed.
      selectedIndex.value = index
    }
  }
}

private fun startPurchaseAction(
  activity: Activity,
  viewModel: PremiumPriceButtonBaseViewModel,
  plans: List<PremiumPlan>,
  analyticsParams: Map<String, String>
): () -> Unit {
  return {
    viewModel.purchase(activity, plans, analyticsParams)
  }
}
