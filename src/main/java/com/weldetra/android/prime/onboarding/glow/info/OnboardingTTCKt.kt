/*
 * Shows an onboarding page where the user picks how long ago something started, as a count and a
 * unit, and turns that pick into a date when the page is closed. Two pickers write each change
 * straight into the view model's onboardingStore and call setNextEnabled(true). The close handler
 * later reads those stored values back, subtracts them from today and saves the result as the
 * answer for the current step. The count picker's range is rebuilt whenever the unit picker's
 * selected label changes, so the unit picker drives the count picker's contents and start
 * position.
 */
package com.weldetra.android.prime.onboarding.glow.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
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
import com.weldetra.android.prime.ui.widget.rememberPickerState
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.colorHighlight
import com.weldetra.android.prime.ui.widget.compose.colorOutline
import com.weldetra.android.prime.ui.widget.compose.pickerStyle
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
@Suppress("FunctionName")
fun OnboardingTTC(
    onboardingViewModel: OnboardingViewModel,
    pageInfo: PageInfo?,
    isPrimaryOnboarding: Boolean
) {
    // The body reads and writes through this instance from viewModel(), not through the
    // onboardingViewModel argument.
    val viewModel = viewModel<OnboardingViewModel>()

    val context = LocalContext.current
    // The close and picker callbacks launch their store reads and writes as coroutines in this
    // scope.
    val coroutineScope = rememberCoroutineScope()

    OnboardingScreen(
        model = viewModel,
        onCloseClick = {
            coroutineScope.launch {
                // Reads back the count and the unit index that the picker callbacks stored; if
                // neither picker fired, these are whatever the store already held.
                val count = viewModel.onboardingStore.getTTCStartCount()
                val unit = viewModel.onboardingStore.getTTCStartUnit()
                val startDate = SimpleDate.today()
                // Unit index 0 counts back in days, 1 in weeks and any other index in months; for
                // example, a count of 3 with unit 1 gives the date three weeks before today.
                val value = when (unit) {
                    0 -> startDate.plusDays(-count)
                    1 -> startDate.plusWeeks(-count)
                    else -> startDate.plusMonths(-count)
                }
                val stepInfo = viewModel.currentStep
                // The date is saved in its string form under the current step's data key.
                viewModel.saveAnswer(stepInfo?.dataKey ?: "", value.toString(), null)
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Page info from the caller overrides the built-in title and subtitle strings, and
                // each one falls back on its own when null.
                val titleText = pageInfo?.title ?: stringResource(id = R.string.onboarding_ttc_title2)
                val subtitleText = pageInfo?.subTitle ?: stringResource(id = R.string.onboarding_ttc_title1)

                Spacer(modifier = Modifier.height(96.dp))
                boldMarkupText(style = titleStyle, text = titleText)
                Spacer(modifier = Modifier.height(20.dp))
                boldMarkupText(style = subtitleStyle, text = subtitleText)
                Spacer(modifier = Modifier.height(50.dp))

                val unitPickerList = remember {
                    // Loaded once and kept across recompositions; the unit picker reports
                    // positions in this list, and those positions are what gets stored as the
                    // unit.
                    context.resources.getStringArray(R.array.onboarding_ttc_datepicker2).toList()
                }
                val unitState = rememberPickerState()
                // Keyed on the selected unit label, so the count range is rebuilt when the unit
                // changes: the month label gives 0..12 (13 items), the year label 0..24 (25 items)
                // and any other label 0..8 (9 items).
                val dataList = remember(unitState.selectedValue.value) {
                    val selectedValue = unitState.selectedValue.value
                    val maxValue = when (selectedValue) {
                        context.getString(R.string.onboarding_ttc_datepicker2_month) -> 12
                        context.getString(R.string.onboarding_ttc_datepicker2_year) -> 24
                        else -> 8
                    }
                    (0..maxValue).map { "$it" }
                }
                // Starts the count picker in the middle of its list: 13 items give index 6, 25
                // give 12 and 9 give 4. Keying on the size resets it only when the range length
                // changes.
                val startPosition = remember(dataList.size) {
                    mutableStateOf(dataList.size / 2)
                }
                val startCountState = rememberPickerState()

                // Echoes the currently selected count and unit labels from both picker states.
                Text(
                    text = "${startCountState.selectedValue.value} ${unitState.selectedValue.value}",
                    style = pickerStyle.copy(color = colorHighlight)
                )
                Spacer(modifier = Modifier.height(50.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    CommonPicker(
                        items = dataList,
                        state = startCountState,
                        onValueChanged = { _, value ->
                            coroutineScope.launch {
                                viewModel.setNextEnabled(true)
                                // Items are digit strings built from an int range, so toInt parses
                                // them; the count is saved on every change rather than at close.
                                viewModel.onboardingStore.setTTCStartCount(value.toInt())
                                Timber.d("ttc start count: $value")
                            }
                        },
                        startIndex = startPosition.value,
                        visibleItemsCount = 3,
                        modifier = Modifier.weight(0.5f),
                        itemModifier = Modifier.padding(8.dp),
                        style = pickerStyle,
                        dividerColor = colorOutline
                    )
                    // This picker receives the same start index as the count picker, taken from
                    // startPosition.
                    CommonPicker(
                        items = unitPickerList,
                        state = unitState,
                        onValueChanged = { index, _ ->
                            coroutineScope.launch {
                                viewModel.setNextEnabled(true)
                                // Stores the list position rather than the label, and the close
                                // handler maps that position to days, weeks or months.
                                viewModel.onboardingStore.setTTCStartUnit(index)
                                Timber.d("ttc start unit: $index")
                            }
                        },
                        startIndex = startPosition.value,
                        visibleItemsCount = 3,
                        modifier = Modifier.weight(0.5f),
                        itemModifier = Modifier.padding(8.dp),
                        style = pickerStyle,
                        dividerColor = colorOutline
                    )
                }
            }
        }
    )
}
