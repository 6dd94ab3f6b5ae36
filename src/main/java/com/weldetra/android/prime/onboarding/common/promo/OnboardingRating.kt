/*
 * Shows a rating promo page by passing the caller's texts, flags and callbacks to OnboardingIntro,
 * which builds the whole layout, while a Play in-app review request starts in the background. The
 * review request's result goes to a ReviewFlowListener together with a remembered raterCompleted
 * flag that the listener can update.
 */
package com.weldetra.android.prime.onboarding.common.promo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import callbacks.ReviewFlowListener

import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.google.android.play.core.review.ReviewManagerFactory

@Composable
fun OnboardingRating(
  model: OnboardingViewModel = viewModel(),
  title: String?,
  imgUrl: String,
  rating: Float,
  subtitle: String?,
  buttonText: String?,
  secondaryText: String?,
  footnote: String?,
  enabled: Boolean,
  onPrimaryClick: (() -> Unit)? = null,
  onSecondaryClick: (() -> Unit)? = null,
  showSkip: Boolean
) {
  val context = LocalContext.current
  // Remembered so the same flag object reaches the listener across recompositions; this composable
  // never reads it.
  val raterCompleted = remember {
    mutableStateOf(false)
  }
  // Start the in-app review flow once for this context
  LaunchedEffect(context) {
    val manager = ReviewManagerFactory.create(context)
    // requestReviewFlow is asynchronous, so the listener runs when its Task completes, after this
    // effect block has returned.
    val flow = manager.requestReviewFlow()
    flow.addOnCompleteListener(
      ReviewFlowListener(
        context,
        manager,
        5,
        raterCompleted
      )
    )
  }
  OnboardingIntro(
    model,
    title,
    imgUrl,
    rating,
    subtitle,
    buttonText,
    secondaryText,
    footnote,
    null,
    null,
    "",
    enabled,
    onPrimaryClick,
    onSecondaryClick,
    showSkip
  )
}
