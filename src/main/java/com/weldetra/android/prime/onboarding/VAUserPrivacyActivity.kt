/*
 * Shows a scrolling consent screen for an updated privacy policy and keeps the user on it until
 * they accept or decline. The launching intent supplies a data protection flag. When that flag is
 * true, Decline first opens a data loss dialog, and the dialog's confirm action runs the same
 * decline path. Agreeing or declining sends a consent status to the injected API, then writes a
 * flag to the injected local store on the IO dispatcher. Only after both succeed does it return
 * RESULT_OK with a boolean KEY_AGREE extra and finish. Back presses are ignored, so those two
 * paths are the only ways out of the screen.
 */
package com.weldetra.android.prime.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.blurr.chat.rest.BaseBryoAPI
import com.weldetra.android.prime.gdpr.GlowButton
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VAUserPrivacyActivity : BaseActivity() {

  /**
   * Copied from the KEY_DATA_PROTECTION_ON extra in onCreate, and false when the extra is absent.
   * It decides whether Decline asks for confirmation and whether the dialog may show at all.
   */
  private var dataProtectionOn = false

  /**
   * Receives the consent status update and is set by dagger-android injection at the start of
   * onCreate.
   */
  @Inject
  lateinit var baseBryoAPI: BaseBryoAPI

  /**
   * Written after the consent call succeeds: false on agree and true on decline.
   */
  @Inject
  lateinit var globLocalStore: GlobLocalStore

  /**
   * Component Params
   */
  private var consentChecked = false
  /**
   * The title's line breaks come from the embedded newlines, not from layout width.
   */
  private val policyUpdateTitle =
    "Petalia Privacy Policy Update to comply\nwith the Virginia Consumer Data\nProtection Act (VCDPA) "
  private val continueNotice =
    "To continue using the app, please review the updated Privacy Policy and accept the updated terms."
  private val consentDetails =
    "To provide you with personalized services and features, Petalia requests your explicit consent to collect, use, and store your reproductive or sexual health information, as described in our Privacy Policy. This may include data related to your menstrual cycle, sexual activity, contraceptive use, and other related health information."
  private val dataHandlingNotice =
    "We will handle your information securely and will not share it with third parties without your explicit consent, except as required by law."

  /**
   * Tags on the two link spans in consentAnnotatedText. The tap handler compares an annotation's
   * tag with these to pick which page to open.
   */
  private val privacyPolicyTag = "Privacy_policy"
  private val termsOfUseTag = "Terms_of_use"

  /**
   * Style
   */
  private val linkColor = Color(0xFF5B62D2)
  private val bodyColor = Color(0xFF333333)
  private val agreeGradientEndColor = Color(0xFFDEA4FF)
  private val agreeGradientStartColor = Color(0xFF957BFA)
  private val bodyTextSize = 15.sp
  private val titleTextSize = 17.sp


  /**
   * Built once per activity instance. Only the two spans between pushStringAnnotation and pop
   * carry annotations, so a tap on any other character finds none and does nothing.
   */
  private val consentAnnotatedText = buildAnnotatedString {
    withStyle(
      SpanStyle(
        fontSize = bodyTextSize
      )
    ) {
      append("By tapping")
    }
    withStyle(
      SpanStyle(
        color = linkColor,
        fontSize = bodyTextSize,
        fontWeight = FontWeight.SemiBold
      )
    ) {
      append(" \"Agree and continue\" ")
    }

    withStyle(SpanStyle(fontSize = bodyTextSize)) {
      append("below, you confirm that you have read and understood our ")
    }

    // The annotation covers exactly the text appended until the matching pop, which here is the
    // words Privacy Policy.
    pushStringAnnotation(
      tag = privacyPolicyTag,
      annotation = "https://petalia.example/privacy"
    )
    withStyle(
      SpanStyle(
        color = linkColor,
        fontSize = bodyTextSize,
        fontWeight = FontWeight.SemiBold,
        textDecoration = TextDecoration.Underline
      )
    ) {
      append("Privacy Policy")
    }
    // Closes the annotation so the following plain text is not tappable.
    pop()

    withStyle(SpanStyle(fontSize = bodyTextSize)) {
      append(" and ")
    }

    // Same pattern as the privacy link: the annotation spans only the words Terms of Use.
    pushStringAnnotation(
      tag = termsOfUseTag,
      annotation = "https://petalia.example/tos"
    )

    withStyle(
      SpanStyle(
        color = linkColor,
        fontSize = bodyTextSize,
        fontWeight = FontWeight.SemiBold,
        textDecoration = TextDecoration.Underline
      )
    ) {
      append("Terms of Use")
    }
    // Ends the terms annotation before the closing sentence.
    pop()
    withStyle(
      SpanStyle(
        fontSize = bodyTextSize
      )
    ) {
      append(", and you give your explicit consent for Petalia to collect and process your reproductive or sexual health information as described.")
    }
  }

  /**
   * Rendered with plain Text and no tap handling, so it needs no annotations.
   */
  private val declineAnnotatedText = buildAnnotatedString {
    withStyle(
      SpanStyle(
        fontSize = bodyTextSize
      )
    ) {
      append("By tapping")
    }
    withStyle(
      SpanStyle(
        color = Color(0xFFFA3131),
        fontSize = bodyTextSize,
        fontWeight = FontWeight.SemiBold
      )
    ) {
      append(" \"Decline\", ")
    }
    withStyle(SpanStyle(fontSize = bodyTextSize)) {
      append("you will be logged out of the app and will no longer be able to access your account.  If you wish to delete your health data and account, you can contact our support team (support@petalia.example) after being logged out.")
    }
  }

  /**
   * Body of the data loss dialog, made of three semibold spans with the middle one in red.
   */
  private val dataLossWarning = buildAnnotatedString {
    withStyle(
      SpanStyle(
        color = bodyColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
      )
    ) {
      append("You are currently in Offline Data Protection \"Enabled\" mode. If you continue to decline the\nPetalia privacy policy update, you will be logged out of the app and")
    }
    withStyle(
      SpanStyle(
        color = Color(0xFFFA3131),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
      )
    ) {
      append(" permanently lose access to your health data. ")
    }
    withStyle(
      SpanStyle(
        color = bodyColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
      )
    ) {
      append("This action is irreversible.")
    }
  }

  /**
   * Compose state read inside setContent, so assigning it recomposes and shows or hides the
   * dialog. It is a plain field, so its value lasts only as long as this activity instance.
   */
  private val dialogVisible = mutableStateOf(false)

  companion object {
    // Fallback character offset used by ConsentText before any layout exists. Offset 0 falls in
    // the leading "By tapping" span, which has no annotation, so such a tap opens nothing.
    const val defaultFlag = 0
  }

  /**
   * Wraps BasicText so a tap reports the character offset it landed on, leaving the caller to
   * decide what that offset means.
   */
  @Composable
  fun ConsentText(
    modifier: Modifier,
    text: AnnotatedString,
    onClick: (startPos: Int) -> Unit
  ) {
    // Holds the latest layout so a tap position can be mapped to a character; it is null until the
    // first layout pass.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    BasicText(
      text = text,
      modifier = modifier.pointerInput(Unit) {
        // Keyed on Unit, the detector is not restarted on recomposition. It reads
        // layoutResult.value at tap time, so it still sees the newest layout.
        detectTapGestures { pos: Offset ->
          val offsetPosition = layoutResult.value?.getOffsetForPosition(pos) ?: defaultFlag
          onClick(offsetPosition)
        }
      },
      onTextLayout = { layoutResult.value = it },
      overflow = TextOverflow.Clip,
      softWrap = true,
      maxLines = Int.MAX_VALUE
    )
  }

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
  @Composable
  private fun PrivacyContent() {
    // Link targets are opened through the platform's URI handling.
    val uriHandler = LocalUriHandler.current
    // The Box lets the button column be pinned to the bottom while the text column fills the whole
    // area.
    Box(
      modifier = Modifier
        .padding(16.dp)
        .fillMaxSize()
    ) {
      // The button column is drawn after this one, so it sits on top of the lower part of the
      // scrolling text.
      Column(
        modifier = Modifier
          .fillMaxSize()
          .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          text = policyUpdateTitle,
          color = bodyColor,
          fontSize = titleTextSize,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center
        )
        Text(
          text = continueNotice,
          modifier = Modifier.padding(top = 16.dp),
          color = Color(0xFFFA3131),
          fontSize = bodyTextSize
        )
        Text(
          text = consentDetails,
          modifier = Modifier.padding(top = 20.dp),
          color = bodyColor,
          fontSize = bodyTextSize
        )
        Text(
          text = dataHandlingNotice,
          modifier = Modifier.padding(top = 20.dp),
          color = bodyColor,
          fontSize = bodyTextSize
        )
        // A tap on the words Privacy Policy yields an offset inside the first annotated range, so
        // getStringAnnotations(offset, offset) returns that annotation and its tag selects the
        // privacy page. A tap elsewhere returns an empty list, and firstOrNull skips the block.
        ConsentText(
          modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
          text = consentAnnotatedText,
          onClick = { offset ->
            consentAnnotatedText.getStringAnnotations(offset, offset).firstOrNull()
              ?.also { annotation ->
                if (annotation.tag == privacyPolicyTag) {
                  uriHandler.openUri("https://petalia.example/privacy")
                } else if (annotation.tag == termsOfUseTag) {
                  uriHandler.openUri("https://petalia.example/tos")
                }
              }
          }
        )
        Text(
          text = declineAnnotatedText,
          modifier = Modifier.padding(top = 20.dp),
          color = Color(0xFFFA3131)
        )

      }

      // A fixed 120 dp strip aligned to the bottom that holds Agree and Decline.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .height(120.dp)
          .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        // agree is a suspend function, so it runs in lifecycleScope, which is cancelled when the
        // activity is destroyed.
        GlowButton(
          modifier = Modifier.alpha(1f),
          text = "Agree and continue",
          enabled = true,
          linearGradientColors = listOf(agreeGradientStartColor, agreeGradientEndColor),
          onClick = {
            lifecycleScope.launch {
              agree()
            }
          }
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
          text = "Decline",
          style = TextStyle(
            color = linkColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline
          ),
          modifier = Modifier.clickable {
            // With data protection on, Decline only opens the confirmation dialog; otherwise it
            // declines straight away.
            Timber.d("data protection is on: $dataProtectionOn")
            if (dataProtectionOn) {
              dialogVisible.value = true
            } else {
              lifecycleScope.launch {
                declien()
              }
            }

          }
        )
      }
    }
  }

  /**
   * Sends consent status 3, then writes false to the local store. On any exception it logs and
   * returns, leaving the activity open with no result set so the user can tap again. On success
   * the caller receives KEY_AGREE true.
   */
  private suspend fun agree() {
    try {
      // Both calls run on the IO dispatcher, and the store write happens only if the API call
      // returned without throwing.
      withContext(Dispatchers.IO) {
        baseBryoAPI.updateConsentStatus(consentStatus = 3)
        globLocalStore.updateVaPrivacyAgreement(false)
      }
    } catch (e: Exception) {
      Timber.e(e, "updating consent status failed")
      return
    }
    val resultIntent = Intent().apply {
      putExtra("KEY_AGREE", true)
    }
    // Both agree and declien return RESULT_OK, so callers tell them apart by the KEY_AGREE extra.
    setResult(Activity.RESULT_OK, resultIntent)
    finish()
  }

  /**
   * Mirrors agree with status 1 and store value true, returning KEY_AGREE false. It is reached
   * from the Decline text directly or from the dialog's confirm text.
   */
  private suspend fun declien() {
    try {
      withContext(Dispatchers.IO) {
        baseBryoAPI.updateConsentStatus(consentStatus = 1)
        globLocalStore.updateVaPrivacyAgreement(true)
      }
    } catch (e: Exception) {
      Timber.e(e, "updating consent status failed")
      return
    }
    val resultIntent = Intent().apply {
      putExtra("KEY_AGREE", false)
    }
    setResult(Activity.RESULT_OK, resultIntent)
    finish()
  }

  /**
   * Ignoring back keeps the user here until agree or declien finishes the activity.
   */
  override fun onBackPressed() {
    // do nothing.
  }

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate so the injected fields are set before anything else in
    // the activity runs.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    dataProtectionOn = intent.getBooleanExtra("KEY_DATA_PROTECTION_ON", false)
    // needDialog is only logged; the dialog itself checks dataProtectionOn.
    val needDialog = dataProtectionOn
    Timber.d("needDialog: $needDialog")

    setContent {
      Box(modifier = Modifier.fillMaxSize()) {
        PrivacyContent()

        // dialogVisible is set only from Decline when dataProtectionOn is true, and the extra flag
        // check keeps the dialog hidden in every other case.
        if (dialogVisible.value && dataProtectionOn) {
          // Tapping outside the dialog or pressing back while it shows clears dialogVisible
          // without declining.
          AlertDialog(
            onDismissRequest = {
              dialogVisible.value = false
            },
            confirmButton = {
              Column(
                modifier = Modifier
                  .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
              ) {
                Spacer(
                  modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFF999999))
                )
                Text(
                  text = "I understand the outcome and confirm to decline.",
                  modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .clickable {
                      // Confirming runs declien. The dialog stays up until finish closes the
                      // activity, and stays up if the update fails.
                      lifecycleScope.launch {
                        declien()
                      }
                    },
                  color = Color(0xFFFA3131),
                  fontSize = 16.sp,
                  textAlign = TextAlign.Center
                )

              }
            },
            dismissButton = {
              Column(
                modifier = Modifier
                  .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                Spacer(
                  modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFF999999))
                )
                Text(
                  text = "Cancel",
                  modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .clickable {
                      // Cancel only hides the dialog; no consent call is made.
                      dialogVisible.value = false
                    },
                  color = linkColor,
                  fontSize = 16.sp,
                  fontWeight = FontWeight.SemiBold,
                  textAlign = TextAlign.Center
                )
              }

            },
            title = {
              Text(
                text = "\uD83D\uDEA8Data Loss Alert!\uD83D\uDEA8",
                modifier = Modifier
                  .fillMaxWidth(),  // Expande el contenido para que ocupe todo el ancho del dialog
                color = bodyColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
              )

            },
            text = {
              Text(
                text = dataLossWarning,
                modifier = Modifier
                  .fillMaxWidth(),  // Expande el contenido para que ocupe todo el ancho del dialog
                textAlign = TextAlign.Center
              )
            }
          )
        }


      }
    }

  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, not only the first, so returning to this screen logs another
    // impression.
    Blaster.logWithParams(
      "page_impression_virginia_privacy_policy",
      "page_source",
      "home",
      "page_type",
      "existing_user"
    )
  }
}
