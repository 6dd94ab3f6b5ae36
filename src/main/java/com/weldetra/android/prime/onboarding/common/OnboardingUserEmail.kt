/*
 * Shows the onboarding email step: a title and subtitle, a spacer, then an auto-focused email text
 * field, all inside the shared OnboardingScreen frame. Each edit runs in a coroutine that puts the
 * text into the view model's email and recomputes isNextEnabled from isStepValid. It saves the
 * address to the onboarding store under "onboarding.email" only when that check passes.
 */
package com.weldetra.android.prime.onboarding.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.autoFocusTextField
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import kotlinx.coroutines.launch
import layout.spacing

/**
 * A null pageInfo makes the title and subtitle fall back to string resources. isEnabled controls
 * both the screen and its back button.
 */
@Composable
fun OnboardingUserEmail(
  viewModel: OnboardingViewModel = viewModel(),
  pageInfo: PageInfo?,
  isEnabled: Boolean
) {

  OnboardingScreen(
    model = viewModel,
    enabled = isEnabled,
    showBackButton = isEnabled,
    content = {
      val coroutineScope = rememberCoroutineScope()
      Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        // Title
        96.spacing(modifier = Modifier)
        boldMarkupText(
          style = titleStyle,
          text = pageInfo?.title ?: stringResource(R.string.whats_your_email)
        )

        // Subtitle
        20.spacing(modifier = Modifier)
        boldMarkupText(
          style = subtitleStyle,
          text = pageInfo?.subTitle ?: stringResource(R.string.gender_subtitle2)
        )

        // Pushes the field down by a fifth of the height available to the column.
        Spacer(Modifier.fillMaxHeight(0.2f))

        // Email input
        autoFocusTextField(
          modifier = Modifier.width(330.dp),
          value = viewModel.email,
          onValueChange = { email ->
            coroutineScope.launch {
              // This is assigned first so that isStepValid, called next, runs with the new text in
              // place. The field reads its shown value back from viewModel.email.
              viewModel.email = email
              viewModel.isNextEnabled = viewModel.isStepValid()
              // Only a valid address is stored
              if (viewModel.isNextEnabled)
                // An edit that fails the check leaves any address stored earlier as it was, and
                // Next stays disabled.
                viewModel.onboardingStore.updateOnboarding("onboarding.email", email)
            }
          },
          placeholder = "name@example.com",
          keyboardType = KeyboardType.Email
        )
      }
    }
  )
}
