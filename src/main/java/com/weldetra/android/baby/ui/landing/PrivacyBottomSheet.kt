/*
 * Shows a privacy consent prompt as a modal bottom sheet and reports the user's answer through
 * onDismiss: true for agreeing, false for declining or swiping the sheet away. The body text is an
 * annotated string with two underlined spans that carry string annotations. The click handler
 * looks those tags up at the tapped offset, opens the matching document and logs an analytics
 * event with the caller's page source. NurtureButton draws the gradient agree button used by the
 * sheet.
 */
package com.weldetra.android.baby.ui.landing

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.prime.link.LinkDispatcherUtil

/**
 * isWelcome picks the longer consent wording, and pageSource only goes into the tracking extras
 * sent when a document link is tapped.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun PrivacyBottomSheet(
    isWelcome: Boolean,
    pageSource: String,
    onDismiss: (dismissed: Boolean) -> Unit
) {
  val scope = rememberCoroutineScope()

  // The sheet opens already expanded, and confirmValueChange vetoes HalfExpanded, so the sheet
  // only moves between Expanded and Hidden; a partial drag snaps back instead of stopping halfway.
  val sheetState = rememberModalBottomSheetState(
      initialValue = ModalBottomSheetValue.Expanded,
      skipHalfExpanded = true,
      confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
  )
  // Keyed on currentValue, so the effect reruns each time the sheet settles in a new state;
  // reaching Hidden, by a swipe down or a scrim tap, counts as declining and calls
  // onDismiss(false), the same as the Decline link.
  LaunchedEffect(sheetState.currentValue) {
    if (sheetState.currentValue == ModalBottomSheetValue.Hidden) onDismiss(false)
  }

  // The top corners are 12.dp while isExpanded is false and become square once it is true.
  val isExpanded = remember { mutableStateOf(false) }
  val corner = if (isExpanded.value) 0.dp else 12.dp

  val context = LocalContext.current
  val modifier = if (isExpanded.value) Modifier.fillMaxSize() else Modifier.fillMaxWidth()

  ModalBottomSheetLayout(
      sheetShape = RoundedCornerShape(topStart = corner, topEnd = corner),
      sheetState = sheetState,
      content = {},
      sheetContent = {
        Column(
            Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

          Spacer(modifier = Modifier.height(10.dp))

          Image(
              painter = painterResource(id = R.drawable.icon_privacy_policy),
              contentDescription = "icon privacy policy"
          )

          Text(
              text = "We highly value your privacy",
              style = titleStyle
          )

          Spacer(modifier = Modifier.height(24.dp))

          // Both wordings attach the same two tags, "terms of service" and "privacy policy", so
          // the single click handler below serves either variant.
          val termsAndPrivacy = if (isWelcome) {
            buildAnnotatedString {
              append(
                  "As part of the new General Data Protection Regulation (GDPR) law in the " +
                      "European Union (EU), we have updated our "
              )
              withStyle(
                  style = SpanStyle(
                      color = highlightColor,
                      textDecoration = TextDecoration.Underline
                  )
              ) {
                // The annotation covers every character appended until pop(), so exactly the words
                // "Terms Of Service" resolve to this tag when tapped.
                pushStringAnnotation(
                    tag = "terms of service",
                    annotation = "terms of service"
                )
                append("Terms Of Service")
                pop()
              }
              append(" and ")
              withStyle(
                  style = SpanStyle(
                      color = highlightColor,
                      textDecoration = TextDecoration.Underline
                  )
              ) {
                pushStringAnnotation(
                    tag = "privacy policy",
                    annotation = "privacy policy"
                )
                append("Privacy Policy")
                pop()
              }

              append(
                  ". Please read it carefully and, if you agree to its terms, click the button " +
                      "below to provide us with an email setting forth your agreement to the " +
                      "collection and processing of your sensitive personal data and to its " +
                      "retention by us in the United States."
              )
            }
          } else {
            buildAnnotatedString {
              append("Please read and understand our ")
              withStyle(
                  style = SpanStyle(
                      color = highlightColor,
                      textDecoration = TextDecoration.Underline
                  )
              ) {
                pushStringAnnotation(
                    tag = "terms of service",
                    annotation = "terms of service"
                )
                append("Terms Of Service")
                pop()
              }
              append(" and ")
              withStyle(
                  style = SpanStyle(
                      color = highlightColor,
                      textDecoration = TextDecoration.Underline
                  )
              ) {
                pushStringAnnotation(
                    tag = "privacy policy",
                    annotation = "privacy policy"
                )
                append("Privacy Policy")
                pop()
              }
              append(". Glow has written its Privacy Policy to help you understand how we collect, " +
                  "use, and store your data.")
            }
          }

          // onClick receives the character offset of the tap. Querying with start and end both
          // equal to that offset returns only annotations whose range covers it, so a tap on plain
          // text matches neither tag and does nothing. For example, a tap inside "Privacy Policy"
          // matches only the second lookup, opens that page and logs topic_type "privacy_policy".
          ClickableText(
              text = termsAndPrivacy,
              modifier = Modifier.fillMaxWidth(),
              style = bodyStyle.copy(textAlign = TextAlign.Center),
              onClick = { position ->
                termsAndPrivacy.getStringAnnotations(
                    tag = "terms of service",
                    start = position,
                    end = position
                ).firstOrNull()?.let {
                  // The cast requires the sheet to be hosted in a BoardingActivity; in any other
                  // context it throws ClassCastException after the page has already been opened.
                  LinkDispatcherUtil.openExternalLinkFromString(
                      context,
                      urlString = "https://company.example/tos",
                      excludeSelf = true
                  )

                  (context as BoardingActivity).trackEventWithExtras(
                      "button_click_onboarding_privacy_policy_view_detail",
                      mapOf("page_source" to pageSource, "topic_type" to "terms")
                  )
                }

                termsAndPrivacy.getStringAnnotations(
                    tag = "privacy policy",
                    start = position,
                    end = position
                ).firstOrNull()?.let {
                  LinkDispatcherUtil.openExternalLinkFromString(
                      context,
                      urlString = "https://company.example/privacy",
                      excludeSelf = true
                  )

                  (context as BoardingActivity).trackEventWithExtras(
                      "button_click_onboarding_privacy_policy_view_detail",
                      mapOf("page_source" to pageSource, "topic_type" to "privacy_policy")
                  )
                }

              }
          )

          Spacer(modifier = Modifier.height(36.dp))
          // Agree reports true. Neither this button nor Decline hides sheetState, so removing the
          // sheet is left to the caller.
          NurtureButton(
              text = "Agree and continue",
              onClick = { onDismiss(true) }
          )

          Spacer(modifier = Modifier.height(20.dp))

          // Decline reports false, the same result as swiping the sheet away.
          Text(
              text = "Decline",
              style = linkStyle,
              modifier = Modifier.clickable { onDismiss(false) }
          )
        }
      }
  )
}

/**
 * Full-width card button. When enabled is false, it is drawn at 30% opacity, and taps still show
 * click feedback but do not call onClick.
 */
@Composable
fun NurtureButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
  Card(
      modifier = modifier.fillMaxWidth()
          .alpha(if (enabled) 1f else 0.3f)
          .shadow(
              elevation = 4.dp,
              shape = RoundedCornerShape(8.dp),
              ambientColor = Color(0xFF7DD872)
          )
          .clickable { if (enabled) onClick() },
      shape = RoundedCornerShape(size = 8.dp),
      elevation = 8.dp
  ) {
    // In a linearGradient, an offset coordinate of positive infinity is resolved to the drawn
    // width or height. The gradient therefore runs diagonally from the bottom-left to the
    // top-right corner of the text area, from borderColor to surfaceColor.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    listOf(borderColor, surfaceColor),
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                )
            )
            .padding(vertical = 16.dp),
        style = TextStyle(
            color = Color.White,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold
        )
    )
  }
}
