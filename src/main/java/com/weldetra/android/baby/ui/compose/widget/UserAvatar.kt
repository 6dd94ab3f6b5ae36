/*
 * Draws a circular user avatar: a non-empty image URL is loaded by Coil, cropped into a bordered
 * circle, and otherwise DefaultAvatar shows up to two uppercase initials on a colored disc, or the
 * placeholder when the name has no letters or digits. The initials view feeds its measured width
 * back into state, so the inner disc and font size follow the rendered size.
 */
package com.weldetra.android.baby.ui.compose.widget

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.baby.R
import kotlin.math.sqrt

@Composable
fun UserAvatar(
  userId: Long,
  userName: String,
  imageUrl: String?,
  modifier: Modifier = Modifier,
  size: Dp = 64.dp,
  placeholder: Int = R.drawable.ic_baby_placeholder,
  borderColor: Color = Color.White
) {
  val context = LocalContext.current
  // Keyed on context and URL, so the request is rebuilt only when either changes, not on every
  // recomposition.
  val imageRequest = remember(context, imageUrl) {
    ImageRequest.Builder(context)
      .data(imageUrl)
      .crossfade(true)
      .build()
  }

  // TextUtils.isEmpty treats null and "" alike, so both go to DefaultAvatar.
  if (!TextUtils.isEmpty(imageUrl)) {
    AsyncImage(
      model = imageRequest,
      contentDescription = null,
      modifier = modifier
        .clip(CircleShape)
        .border(BorderStroke(2.dp, borderColor), CircleShape),
      placeholder = painterResource(placeholder),
      contentScale = ContentScale.Crop
    )
  } else {
    DefaultAvatar(
      userId = userId,
      userName = userName,
      modifier = modifier,
      size = size,
      placeholder = placeholder,
      backgroundColor = borderColor
    )
  }
}

@Composable
fun DefaultAvatar(
  userId: Long,
  userName: String,
  modifier: Modifier = Modifier,
  size: Dp = 64.dp,
  @DrawableRes placeholder: Int = R.drawable.ic_baby_placeholder,
  backgroundColor: Color = Color.White
) {

  val userNameAbbr = remember(userName) {
    // Keeps only letters and digits, so "  ann-marie" gives "AN" and "!!" gives null, which
    // selects the placeholder image.
    val nameSequence: CharSequence = userName.filter { it.isDigit() or it.isLetter() }
    if (nameSequence.isEmpty()) null
    else if (nameSequence.length == 1) {
      nameSequence.subSequence(0, 1).toString().uppercase()
    } else {
      nameSequence.subSequence(0, 2).toString().uppercase()
    }
  }

  val density = LocalDensity.current
  // Starts at the size parameter; onGloballyPositioned then overwrites it with the measured width,
  // which recomposes with the real size.
  val imageSize = remember { mutableStateOf(size) }
  // Half the inner disc's diameter: for 64.dp, (64 − 4) / 2 = 30.dp, converted to sp at the
  // current density.
  val textSize = remember(imageSize.value) {
    with(density) { ((imageSize.value - 4.dp) / 2).toSp() }
  }

  // color pairs represent: background color, text color
  val colorPair = remember(userId) {
    // For userId 6, 6 % 4 = 2 selects the third pair.
    listOf(
      0xFFFFE8E0 to 0xFFFF8B66,
      0xFFFFDAFF to 0xFFFE4444,
      0xFFFEF2CD to 0xFFFBBC05,
      0xFFDEE1F6 to 0xFF5967D0
    )[(userId % 4).toInt()]
  }
  if (userNameAbbr == null) {
    Image(
      painter = painterResource(id = placeholder), contentDescription = null,
      modifier = modifier.clip(CircleShape),
      contentScale = ContentScale.Crop
    )
  } else {
    // The outer circle in backgroundColor shows as a 2.dp ring, because the inner disc is 4.dp
    // smaller in diameter.
    Box(
      modifier = modifier
        .clip(CircleShape)
        .background(color = backgroundColor)
        .onGloballyPositioned { coordinates ->
          imageSize.value = with(density) { coordinates.size.width.toDp() }
        },
      contentAlignment = Alignment.Center
    ) {
      Box(
        modifier = Modifier
          .size(imageSize.value - 4.dp)
          .align(Alignment.Center)
          .clip(CircleShape)
          .background(Color(colorPair.first))
      )
      // A single initial is scaled by √2, so 30 sp becomes about 42.4 sp.
      Text(
        modifier = Modifier.align(Alignment.Center),
        text = userNameAbbr,
        color = Color(colorPair.second),
        fontSize = if (userNameAbbr.length > 1) textSize else textSize * sqrt(2f)
      )
    }
  }
}
