/*
 * Shows a Material TextField that, when first composed with an empty value, takes focus and then
 * opens the soft keyboard. Its background and indicator lines are transparent and its cursor uses
 * colorHighlight. The placeholder goes through fullWidthText, so it spans the field's width. The
 * caller owns the text: value and onValueChange pass straight through, so the field shows only
 * what the caller feeds back.
 */
package com.weldetra.android.prime.ui.widget.compose

import android.text.TextUtils
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.weldetra.android.baby.ui.compose.theme.textSecondary
import kotlinx.coroutines.delay

@Composable
fun autoFocusTextField(
  modifier: Modifier,
  value: String,
  onValueChange: (String) -> Unit,
  placeholder: String,
  textStyle: TextStyle = inputTextStyle,
  placeholderStyle: TextStyle = placeholderTextStyle,
  keyboardType: KeyboardType,
  content: (@Composable () -> Unit)? = null,
  visualTransformation: VisualTransformation = VisualTransformation.None
) {
  // remember keeps one FocusRequester across recompositions; the modifier attaches it to the
  // TextField below, and the effect's requestFocus call depends on that attachment.
  val focusRequester = remember { FocusRequester() }
  val keyboard = LocalSoftwareKeyboardController.current

  // Only an empty field grabs focus; the keyboard is shown shortly after.
  LaunchedEffect(Unit) {
    // With key Unit this runs once while the field stays composed, so value is checked only then;
    // clearing the text later does not refocus.
    if (!TextUtils.isEmpty(value)) {
      return@LaunchedEffect
    }
    focusRequester.requestFocus()
    // Waits 100 ms after the focus request before showing the keyboard; if no keyboard controller
    // is available, keyboard is null and nothing is shown.
    delay(100)
    keyboard?.show()
  }

  // When content is null, the field gets no trailing icon.
  TextField(
    modifier = modifier.focusRequester(focusRequester),
    value = value,
    placeholder = {
      fullWidthText(text = placeholder, style = placeholderStyle)
    },
    onValueChange = onValueChange,
    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    colors = TextFieldDefaults.textFieldColors(
      backgroundColor = Color.Transparent,
      cursorColor = colorHighlight,
      focusedIndicatorColor = Color.Transparent,
      unfocusedIndicatorColor = Color.Transparent,
      disabledIndicatorColor = Color.Transparent,
      placeholderColor = textSecondary
    ),
    textStyle = textStyle,
    trailingIcon = content,
    visualTransformation = visualTransformation
  )
}

@Composable
fun fullWidthText(text: String, style: TextStyle) {
  Text(text = text, modifier = Modifier.fillMaxWidth(), style = style)
}
