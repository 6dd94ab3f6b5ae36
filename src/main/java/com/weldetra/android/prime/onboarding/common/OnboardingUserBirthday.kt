/*
 * Shows the onboarding birthday step: a title and subtitle above a date picker, all inside the
 * shared OnboardingScreen frame. Each date the user picks is saved to the view model's onboarding
 * store under "onboarding.birthday" from a coroutine. The picker's dimmed look follows the view
 * model's isNextEnabled flag.
 */
package com.weldetra.android.prime.onboarding.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.DatePicker
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.launch
import layout.spacing

/**
 * isEnabled drives both whether the screen is enabled and whether its back button shows. A null
 * pageInfo makes the title and subtitle fall back to the bundled string resources.
 */
@Composable
fun OnboardingUserBirthday(
  viewModel: OnboardingViewModel = viewModel(),
  pageInfo: PageInfo?,
  isEnabled: Boolean
) {

  OnboardingScreen(
    model = viewModel,
    enabled = isEnabled,
    showBackButton = isEnabled,
    content = {
      Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        // This scope is tied to the composition, so store writes launched from it are cancelled
        // once this content leaves the composition.
        val coroutineScope = rememberCoroutineScope()

        // Title
        96.spacing(modifier = Modifier)
        boldMarkupText(
          style = titleStyle,
          text = pageInfo?.title ?: stringResource(R.string.whats_your_birthday)
        )

        // Subtitle
        20.spacing(modifier = Modifier)
        boldMarkupText(
          style = subtitleStyle,
          text = pageInfo?.subTitle ?: stringResource(R.string.we_use_birthday_subtitle)
        )

        //Date picker
        Spacer(modifier = Modifier.height(50.dp))
        // The range runs from 1200 months (100 years) ago up to 192 months (16 years) ago, and the
        // picker starts 300 months (25 years) back. Each bound is worked out from today's date.
        DatePicker(
          minDate = SimpleDate.getToday().minusMonths(1200),
          maxDate = SimpleDate.getToday().minusMonths(192),
          defaultDate = SimpleDate.getToday().minusMonths(300),
          onValueChanged = { year, month, day ->
            val date = SimpleDate(year, month, day)
            coroutineScope.launch {
              // Every change is saved as the date's string form; the only limit is the picker's
              // range.
              viewModel.onboardingStore.updateOnboarding("onboarding.birthday", date.toString())
            }
          },
          dimmed = !viewModel.isNextEnabled
        )
      }
    }
  )
}
