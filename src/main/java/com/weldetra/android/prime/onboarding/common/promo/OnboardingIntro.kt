/*
 * Renders an onboarding intro screen inside OnboardingScreen: a header box sized by the given
 * aspect ratio, then optional title, subtitle and caption text. The header shows a VideoPlayer
 * when videoUrl is non-empty, and otherwise an image loaded through Coil. In the image case, a
 * showProgress state is shared with the Coil request listener, and the listener clears it on
 * success or error so the centered spinner goes away. Close clicks go to an OnboardingIntroAction
 * built from the link, model, context, callback, data key and screen title. Back clicks go to
 * onBack.
 */
package com.weldetra.android.prime.onboarding.common.promo

import actions.OnboardingIntroAction
import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.captionStyle
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle

@Composable
fun OnboardingIntro(
  model: OnboardingViewModel = viewModel(),
  videoUrl: String?,
  imgUrl: String,
  aspectRatio: Float,
  title: String?,
  subtitle: String?,
  caption: String?,
  screenTitle: String?,
  linkUrl: String?,
  buttonLabel: String?,
  dataKey: String,
  isEnabled: Boolean,
  onBack: (() -> Unit)? = null,
  onAction: (() -> Unit)? = null,
  showBackButton: Boolean = true,
) {
  // The same context feeds both the close action and the Coil ImageRequest builder below.
  val context: Context = LocalContext.current
  // Starts true only for the image header so the spinner shows while it loads; the image
  // listener's onSuccess or onError sets it false.
  val showProgress = remember(videoUrl) { mutableStateOf(TextUtils.isEmpty(videoUrl)) }
  // Not wrapped in remember, so a new action object is built on every recomposition and handed to
  // OnboardingScreen as its close handler.
  val action = OnboardingIntroAction(
    link = linkUrl,
    model = model,
    context = context,
    onAction = onAction,
    dataKey = dataKey,
    screenTitle = screenTitle,
  )

  OnboardingScreen(
    model = model,
    buttonText = buttonLabel,
    isButtonEnabled = isEnabled,
    onBackClick = onBack,
    onCloseClick = action,
    showBackButton = showBackButton,
  ) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Height follows width divided by aspectRatio; for example, 360dp wide with 1.5f gives
      // 240dp. Compose's aspectRatio rejects values that are zero or negative.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .aspectRatio(aspectRatio),
        contentAlignment = Alignment.TopStart,
      ) {
        // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a non-empty
        // string. In this branch showProgress started false, so no spinner appears over the video.
        if (!TextUtils.isEmpty(videoUrl)) {
          VideoPlayer(
            modifier = Modifier.fillMaxSize(),
            videoUrls = listOf(videoUrl!!),
            index = 0,
            onPlayVideoEnd = remember { {} },
          )
        } else {
          // Only the listener callbacks below clear showProgress, so this request is the sole way
          // the spinner ever hides.
          val imageRequest =
            ImageRequest
              .Builder(context)
              .data(imgUrl)
              .listener(object : ImageRequest.Listener {
                // Hide the spinner once the header image has loaded.
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                  showProgress.value = false
                }

                // Hide the spinner if the header image fails to load.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                  showProgress.value = false
                }
              })
              .build()
          Image(
            painter = rememberAsyncImagePainter(imageRequest),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "header image"
          )
        }

        // Declared after the header content, so it draws on top of it and is centered within the
        // box.
        if (showProgress.value) {
          CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
      }

      Spacer(modifier = Modifier.height(20.dp))

      // Title, subtitle and caption are each dropped when null or empty. Only the title overrides
      // font size and line height, at 20sp and 22sp.
      if (!TextUtils.isEmpty(title)) {
        boldMarkupText(
          modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
          text = title!!,
          style = titleStyle.copy(fontSize = 20.sp, lineHeight = 22.sp)
        )
      }
      if (!TextUtils.isEmpty(subtitle)) {
        boldMarkupText(
          modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
          text = subtitle!!,
          style = subtitleStyle.copy(textAlign = TextAlign.Center)
        )
      }
      if (!TextUtils.isEmpty(caption)) {
        boldMarkupText(
          modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
          text = caption!!,
          style = captionStyle.copy(textAlign = TextAlign.Center)
        )
      }

      // A zero base height plus weight(1f) lets this spacer take any vertical space left after the
      // other children, which keeps the content packed toward the top.
      Spacer(modifier = Modifier.height(0.dp).weight(1f))
    }
  }
}
