/*
 * Renders a survey page inside OnboardingScreen: an optional title and subtitle from pageInfo,
 * then one JourneyOption for each entry in pageInfo.options. The selection is one remembered index
 * that every option's StepOptionClickAction receives along with onNext, and that index decides
 * which option is drawn as selected. The index resets to -1, meaning none selected, whenever the
 * page title changes, so a reused composition showing a new page starts with nothing selected.
 */
package com.weldetra.android.prime.onboarding.common.promo

import android.text.TextUtils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import actions.StepOptionClickAction

import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.onboarding.glow.info.JourneyOption
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle

import spacing.verticalSpacing

import noop.ClickNoOp

@Composable
fun OnboardingSurvey(
  model: OnboardingViewModel = viewModel(),
  pageInfo: PageInfo,
  title: String?,
  nextEnabled: Boolean,
  onBack: (() -> Unit)? = null,
  onNext: (String, String) -> Unit
) {
  // Remembered so the same close-click object is passed on every recomposition.
  val screenNext = remember { ClickNoOp(12) }
  OnboardingScreen(
    model,
    isButtonEnabled = nextEnabled,
    showBackButton = onBack != null,
    onBackClick = onBack,
    onCloseClick = screenNext,
    content = {
      Column(
        Modifier
          .fillMaxSize()
          .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Spacer(Modifier.height(96.dp))
        // TextUtils.isEmpty skips both null and empty titles, while the subtitle check below skips
        // only null, so an empty subtitle still adds its 20 dp spacing.
        if (!TextUtils.isEmpty(pageInfo.title)) {
          boldMarkupText(
            modifier = Modifier.padding(horizontal = 30.dp),
            style = titleStyle,
            text = pageInfo.title!!
          )
        }
        if (pageInfo.subTitle != null) {
          20.verticalSpacing(Modifier)
          boldMarkupText(style = subtitleStyle, text = pageInfo.subTitle!!)
        }
        Spacer(Modifier.height(50.dp))

        // -1 never equals an index from forEachIndexed, so no option starts highlighted.
        val optionClickedIndex = remember { mutableStateOf(-1) }
        // Clear the selection whenever the page title changes
        LaunchedEffect(pageInfo.title) {
          optionClickedIndex.value = -1
        }
        pageInfo.options.forEachIndexed { index, option ->
          val onClick = remember(index, onNext, option) {
            StepOptionClickAction(index, onNext, option, optionClickedIndex)
          }
          JourneyOption(
            Modifier.padding(bottom = 24.dp),
            option.title,
            option.subTitle,
            optionClickedIndex.value == index,
            onClick
          )
        }
      }
    }
  )
}
