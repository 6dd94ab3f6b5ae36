/*
 * Onboarding screen where the user picks a birth control option from a three-row wheel picker,
 * with a title and subtitle taken from the page info or from string resources. Each pick enables
 * the Next button and writes the matching BirthControl value to the onboarding store. Closing the
 * screen reads that stored value back and saves it as an answer with its index and label. The
 * picker list and BirthControl.values are matched by position, so both must keep the same order
 * and length.
 */
package com.weldetra.android.prime.onboarding.glow.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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
import com.weldetra.android.prime.onboarding.glow.BirthControl
import com.weldetra.android.prime.ui.widget.CommonPicker
import com.weldetra.android.prime.ui.widget.rememberPickerState
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.pickerTextStyle
import com.weldetra.android.prime.ui.widget.compose.subtitleTextStyle
import com.weldetra.android.prime.ui.widget.compose.titleTextStyle
import kotlinx.coroutines.launch

@Composable
fun OnboardingNonTTC(
    model: OnboardingViewModel?,
    info: PageInfo?,
    nextEnabled: Boolean
) {
    // The screen always resolves its own view model from the store owner.
    val viewModel = viewModel<OnboardingViewModel>()
    // Captured here so the close callback and the remembered option list can read the
    // birth_control string array outside composable scope.
    val context = LocalContext.current
    // Store reads and writes run in this composition-bound scope, so they are cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    OnboardingScreen(
        model = viewModel,
        onCloseClick = {
            coroutineScope.launch {
                // Records the stored birth control as its picker index and label.
                val storedValue = viewModel.onboardingStore.getBirthControl()
                // The position in BirthControl.values is used directly as an index into the string
                // array below.
                val index = BirthControl.values.indexOf(storedValue)
                val options = context.resources.getStringArray(R.array.birth_control).toList()
                val selected = options[index]
                // A null step or dataKey becomes an empty prefix, so the key reads
                // "_selected_index"; with dataKey "birth_control" it becomes
                // "birth_control_selected_index".
                val key = viewModel.currentStep?.dataKey.orEmpty()
                viewModel.saveAnswer("${key}_selected_index", index.toString(), selected)
            }
        },
        isButtonEnabled = nextEnabled,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(96.dp))
                // Either a null info or a null title falls back to the default resource text.
                boldMarkupText(text = info?.title ?: stringResource(R.string.how_long_do_you_track_your_cycle), style = titleTextStyle)
                Spacer(modifier = Modifier.height(20.dp))
                boldMarkupText(text = info?.subTitle ?: stringResource(R.string.we_will_sync_with_health_stores_in_your_device), style = subtitleTextStyle)
                Spacer(modifier = Modifier.height(50.dp))
                // The option list is read once and kept across recompositions.
                val options = remember { context.resources.getStringArray(R.array.birth_control).toList() }
                val state = rememberPickerState()
                CommonPicker(
                    modifier = Modifier.weight(0.5f, fill = false),
                    items = options,
                    state = state,
                    onValueChanged = { index, _ ->
                        coroutineScope.launch {
                            // Choosing any row enables Next, then the BirthControl at that same
                            // position is stored.
                            viewModel.setNextEnabled(true)
                            viewModel.onboardingStore.setBirthControl(BirthControl.values[index])
                        }
                    },
                    itemModifier = Modifier.padding(8.dp),
                    visibleItemsCount = 3,
                    style = pickerTextStyle
                )
            }
        }
    )
}
