package com.weldetra.android.prime.onboarding

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult

/** Detects taps on the text and passes the character offset at the tapped position to [onPress] */
internal suspend fun PointerInputScope.detectPressIndicator(
  textLayoutState: MutableState<TextLayoutResult?>,
  onPress: (Int) -> Unit
) =
  detectTapGestures(
    onTap = { oneTap ->
      textLayoutState.value?.let { innerTextLayoutResult ->
        onPress(innerTextLayoutResult.getOffsetForPosition(oneTap))
      }
    })
