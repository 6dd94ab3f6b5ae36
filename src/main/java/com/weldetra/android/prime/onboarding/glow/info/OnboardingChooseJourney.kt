/*
 * Renders an onboarding step where the user picks one of the page's options as their journey, with
 * a multi-factor authentication link and a privacy note below. OnboardingChooseJourney lays out
 * the title, the optional subtitle and one JourneyOption card per page option. Tapping a card
 * highlights it, waits 300 ms, then calls chooseJourney, which writes the choice to the onboarding
 * store, dismisses onboarding, sets the manager's step index and saves the answer. Tapping the
 * highlighted phrase logs a click event and posts the MFA action through the view model.
 */
package com.weldetra.android.prime.onboarding.glow.info

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.colorAccent
import com.weldetra.android.prime.ui.widget.compose.colorHighlight
import com.weldetra.android.prime.ui.widget.compose.colorPrimary
import com.weldetra.android.prime.ui.widget.compose.colorSurface
import com.weldetra.android.prime.ui.widget.compose.linkStyle
import com.weldetra.android.prime.ui.widget.compose.optionStyle
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A rounded card showing an option's title and subtitle, where either line is left out when null.
 * A selected card is drawn in colorSurface and an unselected one in colorAccent, so the caller's
 * selected flag alone sets its look.
 */
@Composable
fun JourneyOption(
  modifier: Modifier = Modifier,
  title: String?,
  subtitle: String?,
  selected: Boolean,
  onClick: () -> Unit
) {
  Column(
    modifier = modifier
      .fillMaxWidth()
      .background(
        color = if (selected) colorSurface else colorAccent,
        shape = RoundedCornerShape(30.dp)
      )
      .padding(16.dp)
      .clickable { onClick() },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    title?.let {
      Text(
        text = it,
        style = titleStyle.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
      )
    }
    subtitle?.let {
      Text(
        text = it,
        style = optionStyle.copy(color = colorPrimary, fontSize = 16.sp)
      )
    }
  }
}

/**
 * Runs in a new coroutine on the given scope, so the caller does not wait for the store writes. A
 * negative index only sets the gender int to 1. Any other index is stored as the app purpose and
 * the gender int is set to 0. In both cases onboarding is then dismissed and the index becomes the
 * manager's step index. The answer is saved under the key "<dataKey>_selected_index" with the
 * one-based displayIndex. For example, the second option gives index 1 and saves "2".
 */
private fun CoroutineScope.chooseJourney(
  index: Int,
  viewModel: OnboardingViewModel,
  context: Context,
  displayIndex: Int,
  answer: String,
) {
  launch {
    if (index < 0)
      viewModel.onboardingStore.setGenderInt(1)
    else {
      viewModel.onboardingStore.setAppPurpose(index)
      viewModel.onboardingStore.setGenderInt(0)
    }

    viewModel.onboardingImpl.dismiss()
    viewModel.manager.stepIndex = index
    viewModel.saveAnswer("${viewModel.currentStep?.dataKey}_selected_index", "$displayIndex", answer)
  }
}

@Composable
fun OnboardingChooseJourney(
  model: OnboardingViewModel?,
  pageInfo: PageInfo,
  showBack: Boolean
) {
  // Takes the OnboardingViewModel from the current ViewModelStoreOwner, and all later calls go
  // through this instance.
  val viewModel: OnboardingViewModel = viewModel()

  OnboardingScreen(model = viewModel, showBackButton = showBack) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Spacer(modifier = Modifier.height(96.dp))
      // The page must have a title, because the !! throws on a null title.
      boldMarkupText(
        modifier = Modifier.padding(horizontal = 50.dp),
        style = titleStyle,
        text = pageInfo.title!!
      )
      pageInfo.subTitle?.let {
        Spacer(modifier = Modifier.height(20.dp))
        boldMarkupText(
          style = subtitleStyle,
          text = it
        )
      }

      Spacer(modifier = Modifier.height(50.dp))

      // -1 matches no option index, so no card starts out selected. It is remembered, so the
      // selection survives recomposition.
      val selectedIndex = remember { mutableStateOf(-1) }
      pageInfo.options.forEachIndexed { index, pageOption ->
        JourneyOption(
          title = pageOption.title,
          subtitle = pageOption.subTitle,
          selected = selectedIndex.value == index,
          onClick =
          {
            coroutineScope.launch {
              // The selection is set first, and the 300 ms delay lets the card redraw in its
              // selected colour before the choice is stored and onboarding is dismissed.
              selectedIndex.value = index
              delay(300)
              // The display index is one-based, so the first option is saved as "1". An option
              // with a null title is saved with an empty answer.
              chooseJourney(index, viewModel, context, index + 1, pageOption.title ?: "")
            }
          }
        )
        Spacer(modifier = Modifier.height(24.dp))
      }

      // The weighted spacer takes up the leftover height, which pushes the MFA hint and the
      // privacy text to the bottom of the column.
      Spacer(modifier = Modifier
        .height(0.dp)
        .weight(1f))

      val mfaHintKey = "mfa hint"
      val mfaHint = buildAnnotatedString {
        append("You can also enable ")
        // Only the text added between this push and the pop carries the "mfa" annotation. Because
        // of that, taps on the surrounding plain words find no annotation and do nothing.
        pushStringAnnotation(tag = "mfa", annotation = mfaHintKey)
        withStyle(style = SpanStyle(color = colorHighlight)) {
          append("Multi-factor Authentication")
        }
        pop()
        append(" to protect your account.")
      }

      ClickableText(
        text = mfaHint,
        style = linkStyle.copy(textAlign = TextAlign.Center),
        onClick = {
          mfaHint.getStringAnnotations("mfa", start = it, end = it)
            .firstOrNull()?.let {
              // The log call runs in its own coroutine, so postAction on the next statement fires
              // right away and does not wait for logging. The map "+" makes a new map that joins
              // page_type with the two extras.
              coroutineScope.launch {
                val extras = mutableMapOf<String, String>()
                extras["page_source"] = "onboarding_choose_journey"
                extras["topic_type"] = "mfa"
                viewModel.manager.log(
                  "button_click_onboarding",
                  viewModel.stepNumber,
                  mapOf("page_type" to "privacy_policy_view_detail") + extras
                )
              }
              viewModel.postAction.invoke(context, MFA)
            }
        },
        modifier = Modifier.padding(horizontal = 12.dp)
      )
      Spacer(modifier = Modifier.height(12.dp))

      // The privacy note is plain Text with no click handling, even though it uses the link style.
      Text(
        text = stringResource(id = R.string.onboarding_agree_privacy),
        modifier = Modifier.padding(horizontal = 12.dp),
        style = linkStyle.copy(textAlign = TextAlign.Center)
      )

      Spacer(modifier = Modifier.height(24.dp))
    }
  }
}

/** The action the journey step posts to open the multi-factor authentication settings. */
const val MFA = "mfa"
