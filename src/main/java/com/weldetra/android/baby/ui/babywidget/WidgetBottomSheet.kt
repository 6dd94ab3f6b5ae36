/*
 * Shows a modal bottom sheet with a title, a close icon, a bundled image loaded through Coil and a
 * "Got it" button, and logs an impression once the sheet has been shown. WidgetBottomSheet owns
 * the sheet state and reports how it was closed through onDismiss: true from the button, false
 * from the close icon. showWidgetBottomSheet hosts it in a full-size ComposeView added to the
 * activity's content frame and removes that view when onDismiss fires.
 */
package com.weldetra.android.baby.ui.babywidget

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.compose.theme.DarkColor
import com.weldetra.android.baby.ui.newhome.BabyButton
import com.weldetra.log.Blaster
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun WidgetBottomSheet(
  @StringRes title: Int,
  @DrawableRes image: Int,
  pageType: String,
  pageSource: String,
  onDismiss: (Boolean) -> Unit
) {
  val scope = rememberCoroutineScope()
  // The sheet starts hidden so it can animate in from LaunchedEffect, and skipHalfExpanded makes
  // show() open it straight to the expanded state.
  val modalSheetState = rememberModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    skipHalfExpanded = true
  )

  // Keyed on Unit, so it runs once when the composable enters composition. The short delay comes
  // before show(), and the impression is logged only after show() returns.
  LaunchedEffect(key1 = Unit) {
    delay(100L)
    modalSheetState.show()
    Blaster.logWithParams(
      "page_impression_widget_instruction",
      "page_source",
      pageSource,
      "page_type",
      pageType
    )
  }

  val modifier = Modifier.fillMaxWidth()
  val coilContext = LocalContext.current

  // Only the top two corners are rounded; the bottom corners sit at the screen edge.
  val sheetContentShape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)

  ModalBottomSheetLayout(
    sheetState = modalSheetState,
    sheetShape = sheetContentShape,
    sheetContent = {
      Column(
        modifier = modifier
          .background(if (isSystemInDarkTheme()) DarkColor else Color.White)
          .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
      ) {
        Box(
          modifier = modifier
            .fillMaxWidth(),
          contentAlignment = Alignment.TopStart,
        ) {
          // The title is centred across the full width of the Box, and the close icon is drawn on
          // top of it at the top-right corner.
          Text(
            text = stringResource(id = title),
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
              color = if (isSystemInDarkTheme()) Color.White else DarkColor,
              fontSize = 24.sp,
              fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center
          )
          Image(
            painter = painterResource(id = R.drawable.ic_tool_bar_close_36dp),
            contentDescription = "close",
            modifier = Modifier
              .align(Alignment.TopEnd)
              .clickable(onClick = {
                scope.launch {
                  // hide() suspends until the sheet is hidden, so the caller's onDismiss, which
                  // removes the host view, runs only after the sheet is off screen.
                  modalSheetState.hide()
                  onDismiss(false)
                }
              })
          )
        }
        Spacer(modifier = Modifier.height(16.dp))

        // The drawable resource id is passed to Coil as the request data, and the loader comes
        // from Coil's shared instance for this context.
        val request = ImageRequest.Builder(coilContext)
          .data(image)
          .build()
        val imageLoader = coil.Coil.imageLoader(coilContext)

        // FillBounds stretches the image to fill its bounds without keeping its aspect ratio.
        Image(
          painter = rememberAsyncImagePainter(
            model = request,
            imageLoader = imageLoader
          ),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth(),
          contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.height(16.dp))
        BabyButton(
          text = "Got it",
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
          onClick = {
            scope.launch {
              // Same hide-then-report order as the close icon, but this path passes true so the
              // caller can tell the button from the close icon.
              modalSheetState.hide()
              onDismiss(true)
            }
          }
        )
      }
    }) {

  }
}

fun AppCompatActivity.showWidgetBottomSheet(
  @StringRes title: Int,
  @DrawableRes image: Int,
  pageType: String,
  pageSource: String,
  onDismiss: (Boolean) -> Unit
) {
  // android.R.id.content is the activity's root content frame, so the sheet's host view goes above
  // the existing layout.
  val container = findViewById<ViewGroup>(android.R.id.content)
  // The ComposeView matches its parent so the sheet's scrim covers the whole content area.
  val dialog = ComposeView(this)
  dialog.layoutParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT,
  )

  dialog.setContent {
    // The view removes itself from the container before forwarding the flag to the caller's
    // onDismiss.
    WidgetBottomSheet(
      title = title,
      image = image,
      pageType = pageType,
      pageSource= pageSource
    ) { shouldJumpHelpCenter ->
      container?.removeView(dialog)
      onDismiss(shouldJumpHelpCenter)
    }
  }

  // The view is added last, which puts the sheet above every existing child of the content frame.
  container.addView(dialog)
}
