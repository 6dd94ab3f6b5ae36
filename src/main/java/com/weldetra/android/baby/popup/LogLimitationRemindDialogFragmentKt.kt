/*
 * Builds the bottom sheet shown when logging is limited. It has a tappable card with a remote
 * background image, a title and an optional description, a premium price button under the card,
 * and a close icon laid over the card's top-left corner. The caller supplies the popup content,
 * both click callbacks and the view model behind the price button. Apart from the remembered image
 * request, the composable keeps no state of its own.
 */
package com.weldetra.android.baby.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.baby.R
import com.weldetra.android.baby.rest.data.LogLimitation
import com.weldetra.android.baby.ui.compose.theme.BackgroundColor
import com.weldetra.android.baby.ui.compose.theme.TitleTextColor
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonBaseViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import timber.log.Timber

@Composable
fun LogLimitationView(
  popup: LogLimitation.Popup,
  onClickClose: () -> Unit,
  onClickCta: () -> Unit,
  premiumViewModel: PremiumPriceButtonBaseViewModel
) {
  val context = LocalContext.current
  // A ConstraintLayout lets the close icon overlap the card while the button box stacks below it.
  ConstraintLayout(modifier = Modifier.fillMaxWidth()
    .background(color = BackgroundColor)) {
    val (cardRef, crossRef, buttonRef) = createRefs()
    Box(
      modifier = Modifier.fillMaxWidth()
        .constrainAs(cardRef) {
          top.linkTo(parent.top)
        }
        .background(
          brush = Brush.verticalGradient(listOf(Color(0xFFFFCDB0), Color(0xFFFFFDFC))),
          shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
        )
        .clickable {
          Timber.d("onClickCta")
          onClickCta()
        }
    ) {
      AsyncImage(
        model = remember(context, popup.bottomSheetBg) {
          ImageRequest.Builder(context)
            .data(popup.bottomSheetBg)
            .crossfade(true)
            .build()
        },
        contentDescription = null,
        modifier = Modifier.align(Alignment.TopEnd),
        placeholder = painterResource(com.weldetra.android.baby.R.drawable.empty_placeholder),
        contentScale = ContentScale.FillBounds
      )
      Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(start = 16.dp, top = 64.dp)
      ) {
        Text(
          text = popup.title,
          fontSize = 24.sp,
          fontWeight = FontWeight.Bold,
          color = TitleTextColor
        )
        // An empty description is left out entirely, so it adds no 4dp gap.
        if (popup.desc.isNotEmpty()) {
          Text(
            text = popup.desc,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = TitleTextColor,
            modifier = Modifier.fillMaxWidth()
              .padding(top = 4.dp)
          )
        }
      }
    }
    // The box is at least 175dp tall even if the price button is shorter, and it sits between the
    // card's bottom and the parent's bottom.
    Box(
      modifier = Modifier.sizeIn(minHeight = 175.dp)
        .fillMaxWidth()
        .constrainAs(buttonRef) {
          top.linkTo(cardRef.bottom)
          bottom.linkTo(parent.bottom)
        }
    ) {
      // Fixed hashtag and pageSource strings tag this entry point for the price button.
      PremiumPriceButton(
        viewModel = premiumViewModel,
        hashtag = "log_limited",
        pageSource = "log_limit_premium_bottom"
      )
    }
    // The icon is declared after the card, so it is drawn above it, and its own clickable receives
    // taps on it instead of the card's CTA handler.
    Image(
      painter = painterResource(R.drawable.ic_nav_close),
      contentDescription = "close button",
      modifier = Modifier.padding(start = 8.dp, top = 8.dp)
        .constrainAs(crossRef) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
        }
        .clickable {
          onClickClose()
        },
      colorFilter = ColorFilter.tint(Color(0xFFE0E0E0))
    )
  }
}
