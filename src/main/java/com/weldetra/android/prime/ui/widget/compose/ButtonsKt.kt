/*
 * Two full-width card buttons that share one look: an 8dp rounded Card with a 1dp shadow and a
 * click handler that is rebuilt only when its flag or callback changes. GlowButton paints centered
 * white text over a diagonal gradient taken from one of two lists of ARGB Long values.
 * GlowWhiteIconButton centers an icon and dark text in a row. In both, the card stays clickable at
 * all times, so touch feedback still shows, but onClick runs only while the flag passed in is
 * true.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Starting value for both index states in PickerState.
 */
const val defaultIndex = 0

val lavenderDEA4FF = Color(0xFFDEA4FF)

val purple957BFA = Color(0xFF957BFA)

@Composable
fun GlowButton(
  modifier: Modifier = Modifier,
  text: String,

  /**
   * First set of colors.
   * If true, the first set of colors [firstColors] is used.
   * Otherwise, the second set of colors [secondColors] is used.
   */
  useFirstColors: Boolean,

  /**
   * Button colors.
   */
  firstColors: List<Long>,

  /**
   * Button colors used when the first set of colors [firstColors] is not used.
   */
  secondColors: List<Long>,

  /**
   * Shadow color.
   */
  shadowColor: Long,

  /**
   * Button click handler.
   */
  onClick: () -> Unit,
) {
  // Clicks reach onClick only when useFirstColors is true, so the second color set also serves as
  // the non-clickable state.
  val clickHandler = remember(useFirstColors, onClick) {
    { if (useFirstColors) onClick() }
  }
  Card(
    modifier = modifier
      .fillMaxWidth()
      .shadow(
        elevation = 1.dp,
        shape = RoundedCornerShape(8.dp),
        spotColor = Color(shadowColor),
        ambientColor = Color(shadowColor),
      )
      .clickable(onClick = clickHandler),
    elevation = 1.dp,
    shape = RoundedCornerShape(8.dp),
  ) {
    // Each Long is read as ARGB, so 0xFF957BFA is opaque. Compose's linearGradient needs at least
    // two colors when no stops are given, so each list should hold two or more entries.
    val colors = if (useFirstColors) {
      firstColors.map { Color(it) }
    } else {
      secondColors.map { Color(it) }
    }
    // The gradient is drawn behind the text and includes the vertical padding added after it.
    // Compose replaces an infinite offset with the element's size, so the gradient runs from the
    // bottom-left corner to the top-right corner.
    Text(
      text = text,
      style = TextStyle(
        color = Color.White,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
      ),
      modifier = Modifier
        .fillMaxWidth()
        .background(
          brush = Brush.linearGradient(
            colors = colors,
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
          ),
        )
        .padding(vertical = 16.dp),
    )
  }
}

@Composable
fun GlowWhiteIconButton(
  modifier: Modifier = Modifier,
  @DrawableRes iconRes: Int,
  text: String,
  enabled: Boolean = true,
  onClick: () -> Unit,
) {
  // When enabled is false, taps still hit the card and show feedback but are dropped here.
  val clickHandler = remember(enabled, onClick) {
    { if (enabled) onClick() }
  }
  Card(
    modifier = modifier
      .fillMaxWidth()
      .shadow(
        elevation = 1.dp,
        shape = RoundedCornerShape(8.dp),
        ambientColor = Color.White,
      )
      .clickable(onClick = clickHandler),
    elevation = 1.dp,
    shape = RoundedCornerShape(8.dp),
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth(),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.Center
    ) {
      // The padding on the image and on the text sets the button's height.
      Image(
        modifier = Modifier
          .padding(vertical = 16.dp),
        painter = painterResource(iconRes),
        contentDescription = "icon welcome $iconRes"
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text(
        text = text,
        style = TextStyle(
          color = colorSecondary,
          textAlign = TextAlign.Center,
          fontWeight = FontWeight.SemiBold,
          fontSize = 18.sp,
        ),
        modifier = Modifier
          .padding(vertical = 16.dp),
      )
    }
  }
}
