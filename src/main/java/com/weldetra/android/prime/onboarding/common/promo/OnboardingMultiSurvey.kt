/*
 * Renders a multi-select onboarding survey page and reports which options were chosen.
 * OnboardingMultiSurveyContent keeps the selection as an Int bitmask in remembered state, where
 * option index i owns bit 1 shl i. It draws one SurveyOptionButton per option and hands the mask
 * to its onNext callback. OnboardingMultiSurvey wraps it, turns the mask back into option labels
 * inside a coroutine, and passes both the decimal mask and the comma-joined labels to its own
 * onNext. Required options are added to the mask during composition, so they count toward the
 * minimum and appear in the result.
 */
package com.weldetra.android.prime.onboarding.common.promo

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.bodyStyle
import com.weldetra.android.prime.ui.widget.compose.colorAccent
import com.weldetra.android.prime.ui.widget.compose.colorPrimary
import com.weldetra.android.prime.ui.widget.compose.colorSurface
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable fun OnboardingMultiSurvey(model: OnboardingViewModel?, pageInfo: PageInfo, onBack:
    (() -> Unit)?, onNext: (String, String) -> Unit) {

    // This local comes from viewModel(), scoped to the current owner, and it is what the content
    // below receives instead of the model parameter.
    val model: OnboardingViewModel = viewModel<OnboardingViewModel>()
    val coroutineScope = rememberCoroutineScope()

    // The lambda receives the final mask and runs its work in the composition's coroutine scope,
    // so the work is cancelled if this composable leaves the composition.
    OnboardingMultiSurveyContent(model, pageInfo, onBack) { selectedMask ->
        coroutineScope.launch {
            // Titles of all options whose bit is set in the mask, falling back to the subtitle
            val options = pageInfo.options.mapIndexed { index, it ->
                val optionKey = 1 shl index
                // Example: options A, B and C with mask 5 (binary 101) give A true, B false and C
                // true, so the filter keeps A and C; if both title and subTitle are null, the
                // element is null and joinToString writes it as "null".
                Pair(it.title ?: it.subTitle, (optionKey and selectedMask) == optionKey)
            }.filter { it.second }.map { it.first }

            // Continuing the example, this gives "A,C" and onNext receives ("5", "A,C"); an empty
            // mask gives ("0", "").
            val joinedOptions = options.joinToString(",")

            onNext(selectedMask.toString(), joinedOptions)
        }
    }
}

@Composable fun OnboardingMultiSurveyContent(model: OnboardingViewModel?, pageInfo: PageInfo,
    onBack: (() -> Unit)?, onNext: (Int) -> Unit) {

    // Each option owns one bit of the selection mask
    var selectedMask by remember { mutableStateOf(0) }
    val optionCount = pageInfo.options.size
    // Only indexes that have an option are counted, so the count never exceeds optionCount; it is
    // recomputed from selectedMask on every recomposition.
    var selectedCount = 0
    for (index in 0 until optionCount) {
        val optionKey = 1 shl index
        if ((selectedMask and optionKey) == optionKey) {
            selectedCount++
        }
    }
    // With minSelectionCount 0 the button is enabled even when nothing is selected; a minimum of 2
    // needs two set bits, such as mask 3 or 5.
    val canContinue = selectedCount >= pageInfo.minSelectionCount

    Timber.d("onboarding multi survey, page info: $pageInfo")

    // Closing the screen sends the current mask through the same onNext used for completion, and
    // that path does not check canContinue.
    OnboardingScreen(
        model = model,
        buttonText = pageInfo.actionText,
        isButtonEnabled = canContinue,
        showBackButton = onBack != null,
        onBackClick = onBack,
        onCloseClick = { onNext(selectedMask) },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(96.dp))

            // The title is asserted non-null, so a page without one throws when it is composed.
            boldMarkupText(
                text = pageInfo.title!!,
                style = titleStyle,
                modifier = Modifier.padding(horizontal = 30.dp),
            )

            // The subtitle and its 20 dp gap appear only when subTitle is non-null.
            pageInfo.subTitle?.let {
                Spacer(Modifier.height(20.dp))

                boldMarkupText(
                    text = it,
                    style = subtitleStyle,
                )
            }

            Spacer(Modifier.height(50.dp))

            // Options scroll in their own column below the fixed header, and the 90 dp spacer at
            // the end leaves scrollable room after the last option.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The index picks the bit, so the mask only decodes correctly if pageInfo.options
                // keeps the same order here and in OnboardingMultiSurvey.
                pageInfo.options.forEachIndexed { index, option ->
                    val optionKey = 1 shl index

                    Timber.d("onboarding multi survey, option: $option")

                    if (option.required) {
                        // required options are always selected
                        selectedMask = selectedMask or optionKey

                        // The button is shown selected and dimmed, with a click that does nothing,
                        // so it cannot be toggled off.
                        SurveyOptionButton(
                            title = option.title,
                            subtitle = option.subTitle,
                            selected = true,
                            dimmed = true,
                            onClick = {},
                        )
                    }
                    else {
                        val isSelected = (selectedMask and optionKey) == optionKey
                        // Toggle example: mask 5 clicked at index 1 (key 2) becomes 7; a second
                        // click ANDs it with the inverted key and clears the bit, giving 5 again.
                        // The check reads selectedMask at click time rather than the isSelected
                        // value captured during composition.
                        val onClick = {
                            selectedMask = if ((selectedMask and optionKey) == optionKey) {
                                selectedMask and optionKey.inv()
                            } else {
                                selectedMask or optionKey
                            }
                        }
                        SurveyOptionButton(
                            title = option.title,
                            subtitle = option.subTitle,
                            selected = isSelected,
                            onClick = onClick,
                        )
                    }

                    Spacer(Modifier.height(24.dp))
                }

                Spacer(Modifier.height(90.dp))
            }
        }
    }
}

@Composable fun SurveyOptionButton(modifier: Modifier = Modifier, title: String?, subtitle: String?,
    selected: Boolean, dimmed: Boolean = false, onClick: () -> Unit) {

    // Selected buttons use colorSurface and unselected ones colorAccent; dimmed only lowers the
    // alpha to 0.5.
    val buttonColor = if (selected) colorSurface else colorAccent

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(buttonColor, RoundedCornerShape(30.dp))
            .alpha(if (dimmed) 0.5f else 1f)
            .padding(16.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        title?.let {
            Text(it, style = titleStyle.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold))
        }

        subtitle?.let {
            // An empty subtitle renders nothing, the same as null, while an empty title still
            // produces a Text.
            if (!TextUtils.isEmpty(subtitle)) {
                Text(it, style = bodyStyle.copy(color = colorPrimary, fontSize = 16.sp))
            }
        }
    }
}
