/*
 * Shows a single video inside the onboarding screen, full width at the given aspect ratio and
 * pinned top-center, and passes the end-of-playback callback through to the player.
 */
package com.weldetra.android.prime.onboarding.common.promo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen

/**
 * Omitting model gets the ViewModel scoped to the current owner via viewModel().
 */
@Composable
fun OnboardingAutoPlayVideo(
    model: OnboardingViewModel = viewModel(),
    videoUrl: String,
    aspectRatio: Float,
    onPlayEnd: () -> Unit
) {
    OnboardingScreen(
        model = model,
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                // VideoPlayer takes a list plus an index, so the one URL is wrapped in a
                // single-item list and index 0 selects it.
                VideoPlayer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio),
                    videoUrls = listOf(videoUrl),
                    index = 0,
                    onPlayVideoEnd = onPlayEnd
                )
            }
        }
    )
}
