/*
 * Builds the full-screen white frame shared by onboarding steps: the caller's content sits
 * centered underneath, a top panel shows an optional back or close icon beside a centered logo,
 * and a bottom panel shows an action button and an optional text link. Navigation goes through the
 * optional OnboardingViewModel: back calls goPrevStep, close calls close, the button calls
 * moveToNext, and the link calls moveToNext with its own text. Colors come from
 * LocalOnboardingUIConfig, and when model is null every model call is skipped while the button
 * counts as enabled.
 */
package com.weldetra.android.prime.onboarding.common

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.data.LocalOnboardingIcon
import com.weldetra.android.prime.onboarding.data.LocalOnboardingUIConfig
import com.weldetra.android.prime.ui.widget.compose.GlowButton
import com.weldetra.android.prime.ui.widget.compose.colorPrimary

@Composable
fun OnboardingScreen(
    model: OnboardingViewModel?,
    enabled: Boolean = true,
    iconRes: Int = LocalOnboardingIcon.current.iconRes,
    buttonText: String? = "Next",
    secondaryText: String? = null,
    color: Color? = null,
    showBackButton: Boolean = false,
    isButtonEnabled: Boolean = true,
    onBackClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    hideCloseButton: Boolean = true,
    content: @Composable () -> Unit,
    ) {
  // When the model has an onboardingImpl, a fixed drawable replaces the icon given by
  // iconRes.
  val icon =
    if (model?.onboardingImpl !=null) R.drawable.ic_healthy_guaranteed else iconRes
  // Supplies the tint for both icons and the enabled, disabled and shadow colors of the action
  // button.
  val onboardingConfig = LocalOnboardingUIConfig.current
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
    ) {
      // Drawn first so the top and bottom panels, declared later in the same Box, are layered
      // above the content.
      Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
      ) {
        content()
      }
      // top panel
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp, vertical = 12.dp),
          contentAlignment = Alignment.TopStart
      ) {
        // The back icon wins over the close icon; the close icon shows only without a back button
        // and with hideCloseButton false, so with the defaults neither icon appears.
        if (showBackButton) {
          // The caller's onBackClick runs before model.goPrevStep, so it still sees the current
          // step.
          Icon(
            painter = painterResource(R.drawable.arrow_left_black),
            contentDescription = "back",
            modifier = Modifier
              .align(Alignment.CenterStart)
              .clickable(onClick = {
                onBackClick?.invoke()
                model?.goPrevStep()
              }),
            tint = Color(onboardingConfig.tintColor)
          )
        } else if(!hideCloseButton){
          // onCloseClick runs before model.close, in the same order as the back icon.
          Icon(
            painter = painterResource(R.drawable.x),
            contentDescription = "close",
            modifier = Modifier
              .align(Alignment.CenterStart)
              .clickable(onClick = {
                onCloseClick?.invoke()
                model?.close()
              }),
            tint = Color(onboardingConfig.tintColor)
          )
        }
        // The logo stays centered whether or not an icon sits at the start edge.
        Image(
          painter = painterResource(icon),
          contentDescription = "glow logo",
          modifier = Modifier.align(Alignment.Center)
        )
      }
      // bottom panel
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // TextUtils.isEmpty is true for both null and "", so a null buttonText hides the button,
        // and the !! below is only reached for non-empty text.
        if (!TextUtils.isEmpty(buttonText)) {
          val isNextEnabled = model?.isNextEnabled ?: true
          // For example, model null and isButtonEnabled true gives true and the action colors; a
          // model whose isNextEnabled is false gives the disabled colors.
          val isButtonAvailable = isNextEnabled && isButtonEnabled
          GlowButton(
            modifier = Modifier.padding(16.dp),
            text = buttonText!!,
            useFirstColors = isButtonAvailable,
            firstColors = onboardingConfig.actionButton.colors,
            secondColors = onboardingConfig.actionButton.disabledColors,
            shadowColor = onboardingConfig.actionButtonShadow,
            onClick = {
              onCloseClick?.invoke()
              model?.moveToNext()
            }
          )
        }

        // Optional text link below button
        if(!TextUtils.isEmpty(secondaryText)) {
          // Recomputed here with the same rule, since the link is drawn even when the button is
          // hidden.
          val isNextEnabled = model?.isNextEnabled ?: true
          val isButtonAvailable = isNextEnabled && isButtonEnabled
          Text(
            text = secondaryText!!,
            modifier = Modifier
              .padding(bottom = 24.dp)
              .clickable {
                // The link checks availability on each click and does nothing when unavailable;
                // otherwise it passes its own text to moveToNext.
                if (isButtonAvailable) {
                  model?.moveToNext(secondaryText)
                }
              },
            style = TextStyle(
              color = colorPrimary,
              fontSize = 16.sp,
              fontWeight = FontWeight.Medium
            )
          )
        }
      }
    }
}
