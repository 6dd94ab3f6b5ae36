/*
 * Renders an onboarding page where the user picks a cycle length in days from a scrolling picker.
 * The composable ignores its model argument and takes the view model from viewModel(), so the
 * close handler and the picker callback both act on that instance. Each picker change enables the
 * next button and stores the chosen number through the onboarding store. Closing dismisses the
 * flow, then reads the stored length back and saves it as the answer for the current step. Title
 * and subtitle come from the page info when present, else from string resources.
 */
package com.weldetra.android.prime.onboarding.glow.info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.CommonPicker
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.bodyMediumPrimary
import com.weldetra.android.prime.ui.widget.compose.colorHighlight
import com.weldetra.android.prime.ui.widget.compose.onBoardingSubtitle
import com.weldetra.android.prime.ui.widget.compose.onBoardingTitle
import com.weldetra.android.prime.ui.widget.rememberPickerState
import kotlinx.coroutines.launch

/**
 * Onboarding page asking for the cycle length. The passed [model] is replaced by the
 * view model of the current [androidx.lifecycle.ViewModelStoreOwner].
 */
@Composable
fun OnboardingCycleLength(
    model: OnboardingViewModel,
    info: PageInfo?,
    showImage: Boolean,
) {
    // The shadowing declaration hides the parameter, so every later reference to model resolves to
    // the view model from viewModel(), not the one passed in.
    @Suppress("NAME_SHADOWING")
    val model: OnboardingViewModel = viewModel()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Both bounds are inclusive: 22..90 gives 69 picker entries at indexes 0 to 68.
    val minCycleLength = 22
    val maxCycleLength = 90
    // Kept as a string because it is looked up in the string list, where "28" sits at index 28 -
    // 22 = 6.
    val defaultCycleLength = "28"

    OnboardingScreen(
        model = model,
        onCloseClick = {
            coroutineScope.launch {
                // These steps run in order inside one launched coroutine, so the answer is read
                // and saved only after dismiss has been called.
                model.onboardingImpl.dismiss()
                val stepId = model.currentStep?.dataKey ?: ""
                val days = model.onboardingStore.getOnboardingInt("onboarding.cycle.length")
                // When no length was stored yet, "0" is saved; a stored 31 is saved as "31".
                model.saveAnswer(stepId, days?.toString() ?: "0", null)
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(96.dp))
                boldMarkupText(
                    text = info?.title ?: stringResource(R.string.title_cycle_length),
                    style = onBoardingTitle
                )
                Spacer(Modifier.height(20.dp))
                boldMarkupText(
                    text = info?.subTitle ?: stringResource(id = R.string.subtitle_cycle_length),
                    style = onBoardingSubtitle
                )
                Spacer(Modifier.height(50.dp))
                // remember keeps the list across recompositions, so it is built once rather than
                // on every redraw.
                val cycleLengthList = remember { (minCycleLength..maxCycleLength).map { it.toString() } }
                val pickerState = rememberPickerState()
                // The label reads selectedValue from the picker state, so it shows whatever value
                // the picker currently holds in that state.
                Text("${pickerState.selectedValue.value} Days", style = bodyMediumPrimary.copy(colorHighlight))
                Spacer(Modifier.height(50.dp))
                // For the fixed 22..90 range this is always 6; a default outside the range would
                // give -1.
                val defaultDisplayedValueIndex = cycleLengthList.indexOf(defaultCycleLength)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CommonPicker(
                        modifier = Modifier.weight(0.5f),
                        items = cycleLengthList,
                        onValueChanged = { _, days ->
                            coroutineScope.launch {
                                // Each selection launches its own coroutine; days is always one of
                                // the list strings made from integers, so toInt cannot fail here.
                                model.setNextEnabled(true)
                                model.onboardingStore.setCycleLength(days.toInt())
                            }
                        },
                        startIndex = defaultDisplayedValueIndex,
                        visibleItemsCount = 3,
                        itemModifier = Modifier.padding(8.dp),
                        style = bodyMediumPrimary,
                        state = pickerState
                    )
                    Text(
                        stringResource(id = R.string.label_days),
                        style = bodyMediumPrimary.copy(colorHighlight)
                    )
                }
            }
        },
    )
}
