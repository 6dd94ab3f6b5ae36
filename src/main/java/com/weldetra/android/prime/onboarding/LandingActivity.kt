/*
 * Builds the onboarding landing screen in Compose: a welcome page with Google, e-mail and login
 * entry points, under a modal bottom sheet that collects privacy consent. LandingPage reads
 * viewModel.termsAccepted. Once it turns true, an effect opens the sheet on AccountSection.
 * Agreeing there moves the sheet to PolicyContent, and closing it leaves WelcomeScreen showing.
 * Sign-ins run as flows from the view model, collected in lifecycleScope. A progress dialog is
 * shown before each sign-in and dismissed on error or on success. onActivityResult routes
 * returning request codes back into handleGoogleResult or signInWithToken.
 */
package com.weldetra.android.prime.onboarding

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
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
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.gdpr.GDPRConsentBlock
import com.weldetra.android.prime.gdpr.GlowButton
import com.weldetra.android.prime.gdpr.PolicyUIData
import com.weldetra.android.prime.ui.widget.compose.GlowWhiteIconButton
import com.weldetra.android.trion.base.AccountInfo
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.AndroidInjection
import kotlinx.coroutines.flow.catch
import android.widget.Toast
import com.weldetra.android.prime.onboarding.util.OnboardingType
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Lint treats every caller that starts this activity as needing API 26 (Android 8.0) or newer.
 */
@RequiresApi(Build.VERSION_CODES.O)
class LandingActivity : BaseOnboardingActivity() {

    /**
     * Request codes matched in onActivityResult; they must stay distinct, since the when there
     * takes the first branch that matches.
     */
    companion object {
        private const val RC_SIGN_IN_GOOGLE = 2
        private const val RC_GOOGLE_CHECKING = 9005
        private const val TFA_REQUEST_CODE = 9006
    }

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes; it holds
     * termsAccepted, accountInfo, gdprConsent, launchIntent and pendingUrl, all read below.
     */
    val viewModel: LandingViewModel by viewModels()

    /**
     * Today minus 192 months, i.e. sixteen years back; computed once when the activity instance is
     * constructed, so it does not advance while the instance lives.
     */
    val minBirthDate = SimpleDate.today().minusMonths(192)

    /**
     * ARGB literals; linkColor colours the login link, the policy underline and the "Not you?"
     * spans.
     */
    private val linkColor = Color(0xFF5B62D2)
    private val gradientEndColor = Color(0xFFDEA4FF)

    /**
     * Paired with gradientEndColor as a two-element list, start first, for the button gradients.
     */
    private val gradientStartColor = Color(0xFF957BFA)

    private val loginLinkStyle = TextStyle(
        color = linkColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Body text shown only in AccountSection, above the agreement paragraph.
     */
    private val consentText =
        "To provide you with personalized services and features, Lumo requests your explicit " +
                "consent to collect, use, and store your reproductive or sexual health information, " +
                "as described in our Privacy Policy. This may include data related to your " +
                "menstrual cycle, sexual activity, contraceptive use, and other related health " +
                "information."

    private val dataSecurityText = "We will handle your information securely and will not " +
            "share it with third parties without your explicit consent, except as required by law."

    /**
     * Renders text and reports each tap as a character offset, so the caller can look up string
     * annotations at that offset; taps before the first layout pass are ignored because no layout
     * result exists yet.
     */
    @Composable
    fun ConsentText(
        modifier: Modifier, text: AnnotatedString, onClick: (Int) -> Unit,
    ) {
        // Remembered across recompositions and refreshed by every onTextLayout; null until the
        // text has been laid out once.
        val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

        // Maps a tap to the character offset of the laid-out text
        val pressIndicator = Modifier.pointerInput(Unit) {
            // The tap position is in the text's local coordinates, and getOffsetForPosition
            // returns the nearest character offset, so a tap past the end of a line maps to that
            // line's last offset.
            detectTapGestures { position ->
                layoutResult.value?.let { layoutResult ->
                    onClick(layoutResult.getOffsetForPosition(position))
                }
            }
        }
        // Unlimited lines with soft wrapping and no ellipsis keep every character on screen, so
        // each offset from a tap points into the real string.
        BasicText(
            text = text,
            modifier = modifier.then(pressIndicator),
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            onTextLayout = { layoutResult.value = it },
        )
    }

    /**
     * Root composable; showSwitch and showPolicy pick which step the sheet shows, and
     * termsAccepted gates both the sheet and the welcome page.
     */
    @Composable
    fun LandingPage() {
        val scope = rememberCoroutineScope()
        // Mirrors whether the sheet is open; set by confirmValueChange and cleared just before
        // each hide.
        var showSheetContent by remember { mutableStateOf(false) }
        var showPolicy by remember { mutableStateOf(false) }
        var showSwitch by remember { mutableStateOf(false) }

        // confirmValueChange returns true, so every state change is accepted while still updating
        // showSheetContent; skipHalfExpanded makes the sheet go straight from Hidden to Expanded.
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = { value ->
                showSheetContent = value != ModalBottomSheetValue.Hidden
                true
            },
            skipHalfExpanded = true,
        )
        // The value read here keys the effect below, so the effect restarts whenever it differs
        // from the previous composition.
        val showSheet = viewModel.termsAccepted.value
        LaunchedEffect(showSheet) {
            // Only a true value opens the sheet, starting at the account step; a change back to
            // false does not hide it here.
            if (viewModel.termsAccepted.value) {
                showPolicy = false
                showSwitch = true
                // show() suspends until the animation ends and runs in the effect's coroutine,
                // which is cancelled if the key changes.
                sheetState.show()
            }
        }
        // accountInfo is LiveData; switchUser sets it to null, which recomposes both steps into
        // their no-account variants.
        val accountInfo by viewModel.accountInfo.observeAsState()
        ModalBottomSheetLayout(sheetContent = {
            if (!viewModel.termsAccepted.value) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp))
            } else {
                if (showSwitch) {
                    // Arguments are switch user, agree and consent result. With an account, the
                    // button calls the agree lambda and moves to the policy step. Without one,
                    // Agree reports true and moves on as well, while Decline reports false and
                    // hides the sheet.
                    AccountSection(
                        accountInfo,
                        { switchUser() },
                        {
                            showSwitch = false
                            showPolicy = true
                        },
                        { agreed ->
                            showSwitch = false
                            if (agreed) {
                                showPolicy = true
                            } else {
                                showSheetContent = false
                                // hide() suspends, so it runs in the scope remembered with this
                                // composition.
                                scope.launch { sheetState.hide() }
                            }
                        },
                    )
                }
                if (showPolicy) {
                    // Decides whether PolicyContent shows the GDPR checkbox block or the plain
                    // links paragraph.
                    val isConsentRequired = viewModel.gdprConsent.value
                    val uiData = PolicyUIData(
                        listOf(gradientStartColor, gradientEndColor),
                        linkColor,
                        "https://lumo.example/privacy/europe",
                        appName = "Lumo Kids",
                    )
                    // mustCheckConsent is false here, so PolicyContent's termsAccepted starts as
                    // !needConsent || true, which is true, and its button is active from the
                    // start.
                    PolicyContent(
                        isConsentRequired,
                        uiData, accountInfo, false,
                        { switchUser() }) {
                        // Hiding the sheet uncovers WelcomeScreen, which is composed beneath it
                        // once terms are accepted.
                        showSheetContent = false
                        scope.launch { sheetState.hide() }
                    }
                }
            }
        }, sheetState = sheetState, sheetGesturesEnabled = false, sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp), sheetElevation = 8.dp, scrimColor = Color.Black.copy(
            alpha = 0.4f)) {
            Box(Modifier.fillMaxSize()) {
                if (viewModel.termsAccepted.value) {
                    WelcomeScreen(modifier = Modifier.fillMaxSize(), { signUpWithEmail() }, ::login, { startGoogleSignIn() })
                }
            }
        }
    }

    /**
     * Final sheet step: consent or links text, then a button that either closes the sheet or signs
     * in with the stored account's token, enabled by the local termsAccepted flag.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    fun PolicyContent(
        needConsent: Boolean,
        uiData: PolicyUIData,
        info: AccountInfo?,
        mustCheckConsent: Boolean,
        changeToNewUser: () -> Unit,
        onClose: () -> Unit,
    ) {
        val context = LocalContext.current
        // Starts false only when needConsent and mustCheckConsent are both true; then the button
        // is drawn at alpha 0.3 and ignores taps until the checkbox is checked. With no key, later
        // parameter changes do not reset it.
        val termsAccepted = remember { mutableStateOf(!needConsent || !mustCheckConsent) }
        val coroutineScope = rememberCoroutineScope()
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(20.dp))
            Image(painter = painterResource(uiData.icon), contentDescription = "icon privacy policy")
            Text("We highly value your privacy", style = TextStyle(color = Color(0xFF333333), fontSize = 20.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center))
            Spacer(modifier = Modifier.height(24.dp))
            if (needConsent) {
                // A zero base height with weight(1f) gives the block whatever height the column
                // has left.
                GDPRConsentBlock(
                    modifier = Modifier.height(0.dp).weight(1f),
                    privacyUrl = uiData.privacyUri,
                    appName = uiData.appName,
                    onCheckedChange = { checked ->
                        if (mustCheckConsent) {
                            // The checkbox changes the flag only when mustCheckConsent is true.
                            termsAccepted.value = checked
                        }
                    },
                )
            } else {
                // Each link span carries a string annotation whose tag names the document; pop()
                // closes the annotation inside the style block.
                val go = buildAnnotatedString {
                    append("Please read and understand our ")
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline, color = uiData.underlineColor)) {
                        pushStringAnnotation(
                            tag = "terms of service",
                            annotation = "terms of service",
                        )
                        append("Terms Of Service")
                        pop()
                    }
                    append(" and ")
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline, color = uiData.underlineColor)) {
                        pushStringAnnotation(
                            tag = "privacy policy",
                            annotation = "privacy policy",
                        )
                        append("Privacy Policy")
                        pop()
                    }
                    append(". Lumo has written its Privacy Policy to help you understand how we " +
                            "collect, use, and store your data.")
                }
                ClickableText(
                    text = go, modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp, textAlign = TextAlign.Center),
                ) { offset ->
                    go.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                        val link = if (annotation.tag == "privacy policy") {
                            "https://lumo.example/privacy"
                        } else {
                            "https://lumo.example/tos"
                        }
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    }
                }
            }
            Spacer(modifier = Modifier.height(36.dp))
            // No stored account gives a generic agree and decline pair; with an account, the
            // button signs in with that account's token.
            if (info == null) {
                GlowButton(Modifier.alpha(if (termsAccepted.value) 1f else 0.3f), "Agree and continue", false, uiData.btnColors) {
                    if (termsAccepted.value) {
                        coroutineScope.launch { onClose() }
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                Text("Decline", modifier = Modifier.clickable {
                    onClose()
                }, style = TextStyle(color = uiData.underlineColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline))
            } else {
                // With needConsent false and userName "A", this yields "Continue as A";
                // TextUtils.isEmpty treats a null or empty name alike and picks the generic
                // account suffix.
                val buttonText = (if (needConsent) "Agree and continue" else "Continue") + (if (TextUtils.isEmpty(info.userName)) " using Lumo account" else " as ${info.userName}")
                GlowButton(Modifier.alpha(if (termsAccepted.value) 1f else 0.3f), buttonText, false, uiData.btnColors) {
                    if (termsAccepted.value) {
                        // signInWithToken shows its own progress dialog and leaves the screen on
                        // success.
                        coroutineScope.launch { signInWithToken(info.authToken) }
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                val switchText = buildAnnotatedString {
                    append("Not you? ")
                    withStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)) {
                        append("Click here to switch user")
                    }
                }
                Text(switchText, modifier = Modifier.clickable { changeToNewUser() }, style = TextStyle(color = uiData.underlineColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline))
            }
        }
    }

    /**
     * Health-data consent step; whether info is null decides both the button label and which
     * callback the button and the bottom link invoke.
     */
    @Composable
    fun AccountSection(
        info: AccountInfo?,
        onChangeUser: () -> Unit,
        onAgree: (() -> Unit)?,
        onConsentResult: ((Boolean) -> Unit)?,
    ) {
        Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(20.dp))
            Text("We value your privacy", style = TextStyle(color = Color(0xFF333333), fontSize = 20.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center))
            Spacer(modifier = Modifier.height(24.dp))
            Text(consentText, style = TextStyle(color = Color(0xFF333333), fontSize = 16.sp))
            Spacer(modifier = Modifier.height(24.dp))
            Text(dataSecurityText, style = TextStyle(color = Color(0xFF333333), fontSize = 16.sp))
            val highlightColor = Color(0xFF5B62D2)
            val uriHandler = LocalUriHandler.current
            // Here the annotation items are the URLs themselves, so the tap handler opens
            // annotation.item directly instead of mapping tags the way PolicyContent does.
            val agreement = buildAnnotatedString {
                append("By tapping")
                withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.SemiBold)) {
                    append(" \"Agree and continue\" ")
                }
                append("below, you confirm that you have read and understood our ")
                pushStringAnnotation("PRIVACY_POLICY", "https://lumo.example/privacy")
                withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)) {
                    append("Privacy Policy")
                }
                pop()
                append(" and ")
                pushStringAnnotation("TERMS_OF_USE", "https://lumo.example/tos")
                withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)) {
                    append("Terms of Use")
                }
                pop()
                append(", and you give your explicit consent for Lumo to collect and process your reproductive or sexual health information as described.")
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Offsets from ConsentText are turned into annotations, and the first one found is
            // opened through the platform URI handler.
            ConsentText(Modifier.fillMaxWidth(), agreement) { offset ->
                agreement.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                    uriHandler.openUri(annotation.item)
                }
            }
            // Styled like a link but drawn with plain Text, so tapping it does nothing.
            val withdrawal = buildAnnotatedString {
                append("You may withdraw your consent at any time by contacting us at ")
                withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)) {
                    append("support@lumo.example.")
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(withdrawal, modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(24.dp))
            // Same naming rule as PolicyContent, except the prefix is always "Agree and continue".
            val buttonText = if (info == null) {
                "Agree and continue"
            } else if (TextUtils.isEmpty(info.userName)) {
                "Agree and continue using Lumo account"
            } else {
                "Agree and continue as ${info.userName}"
            }
            // With no account, agreeing reports consent as true; with one, it calls onAgree, which
            // LandingPage uses to advance to the policy step.
            GlowButton(Modifier.alpha(1f), buttonText, false, listOf(gradientStartColor, gradientEndColor)) {
                if (info == null) {
                    onConsentResult?.invoke(true)
                } else {
                    onAgree?.invoke()
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Decline exists only without an account; it reports false, which makes LandingPage
            // hide the sheet.
            if (info == null) {
                Text("Decline", modifier = Modifier.clickable { onConsentResult?.invoke(false) }, style = TextStyle(color = highlightColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline))
            } else {
                val switchText = buildAnnotatedString {
                    append("Not you? ")
                    withStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)) {
                        append("Click here to switch user")
                    }
                }
                Text(switchText, modifier = Modifier.clickable { onChangeUser() }, style = TextStyle(color = highlightColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline))
            }
        }
    }

    /**
     * Full-screen background with the banner on top and the three entry points aligned to the
     * bottom.
     */
    @Composable
    fun WelcomeScreen(
        modifier: Modifier,
        goSignUp: () -> Unit,
        goSignIn: () -> Unit,
        signInWithGoogle: () -> Unit,
    ) {
        Box(modifier = modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize()) {
                // matchParentSize sizes the image to the Box after the other children are
                // measured, and FillBounds stretches it without keeping the aspect ratio.
                Image(modifier = Modifier.matchParentSize(), contentDescription = "welcome page bg", contentScale = ContentScale.FillBounds, painter = painterResource(R.drawable.new_landing_page_bg))
                Box(modifier = Modifier.fillMaxWidth()) {
                    onboardingImpl.PrimeBanner()
                }
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.BottomCenter), horizontalAlignment = Alignment.CenterHorizontally) {
                    GlowWhiteIconButton(modifier = Modifier, iconRes = R.drawable.ic_google_logo, "Continue with Google", enabled = false, onClick = signInWithGoogle)
                    Spacer(modifier = Modifier.height(12.dp))
                    GlowWhiteIconButton(modifier = Modifier, iconRes = R.drawable.ic_email_logo, "Continue with Email", enabled = false, onClick = {
                        goSignUp()
                    })
                    Spacer(modifier = Modifier.height(36.dp))
                    Text("Have an account? Login", modifier = Modifier.clickable(onClick = { goSignIn() }), style = loginLinkStyle)
                    Spacer(modifier = Modifier.height(30.dp))
                }
            }
        }
    }

    /**
     * For code 1000202, a dialog offers a password reset for exception.msg. Any other code shows
     * exception.message as a toast.
     */
    fun showSignUpError(exception: SignUpExcption) {
        if (exception.code == 1000202) {
            AlertDialog.Builder(this).setMessage(R.string.existed_account_prompt).setCancelable(true).setNegativeButton("Cancel") { _, _ -> }
                .setPositiveButton(R.string.existed_account_prompt_button) { _, _ ->
                    resetPassword(exception.msg)
                }.show()
        } else {
            // showErrorToast falls back to the network_error string when the message is null.
            showErrorToast(0, exception.message)
        }
    }

    /**
     * The dialog goes up before the flow starts, so both the catch and the collect paths must
     * dismiss it. Catch sees only upstream errors, and each emitted value triggers navigation.
     */
    fun signInWithToken(url: String) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), false)
        logEvent("button_click_onboarding", mapOf("button_text" to "continue_as_button"), 0)
        // lifecycleScope cancels the collection if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.signInWithToken(url)
                .catch { error ->
                    dismissProgressDialog()
                    if (error is SignUpExcption) {
                        showSignUpError(error)
                    } else {
                        showErrorToast(0, error.message)
                    }
                }
                .collect {
                    dismissProgressDialog()
                    // navigateToStart finishes this activity after starting the next one.
                    navigateToStart(fromOnboarding = true, goWithOnboarding = true)
                }
        }
    }

    /**
     * Callers show the progress dialog first. Errors go to handleGoogleResultError with this
     * activity, and values go to a LandingActivityGoogleResultCollector.
     */
    private fun handleGoogleResult(data: Intent) {
        lifecycleScope.launch {
            viewModel.signInWithGoogle(data)
                .catch { handleGoogleResultError(this@LandingActivity, it) }
                .collect(LandingActivityGoogleResultCollector(this@LandingActivity))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult resultCode: $requestCode")
        when (requestCode) {
            RC_SIGN_IN_GOOGLE -> {
                // Null data returns before a dialog is created, so no dialog is left open.
                data ?: return
                progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), false)
                handleGoogleResult(data)
            }
            RC_GOOGLE_CHECKING -> {
                // On RESULT_OK, the intent the view model stored earlier is processed; if it is
                // null, nothing happens.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.launchIntent?.let {
                        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), false)
                        handleGoogleResult(it)
                    }
                }
            }
            TFA_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, sign-in is retried with the view model's pendingUrl; if that
                    // is null, nothing happens.
                    viewModel.pendingUrl?.let { signInWithToken(it) }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, following the Dagger Android convention, so
        // injected fields are set before anything uses them.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        setContent {
            LandingPage()
        }
        lifecycleScope.launch {
            // "== true" handles a nullable result, so null and false both lead to refresh. The age
            // screen opens without finishing this one.
            if (onboardingStore.getAgeLimit() == true) {
                startActivity(Intent(this@LandingActivity, AgeLimitActivity::class.java))
            } else {
                onboardingImpl.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from activities started here.
        logEvent("page_impression_onboarding", mapOf("page_type" to "signin_landing"), 0)
    }

    /** E-mail sign-up goes through the onboarding flow. */
    fun signUpWithEmail() {
        // The type is set before launchSignUp, so the started flow can read it.
        manager.onboardingType = OnboardingType.SIGN_IN_EMAIL
        onboardingImpl.launchSignUp(this)
    }

    fun login() = onLandingSignIn()

    fun startGoogleSignIn() {
        // The Google flow object is invoked as a function inside lifecycleScope.
        lifecycleScope.launch { ToGoogleFlowCoroutine(viewModel, this@LandingActivity)() }
    }

    /** "Not you?": the sheet goes on without the stored account. */
    fun switchUser() {
        // The log call runs in the background; the account is cleared at once without waiting for
        // it.
        lifecycleScope.launch { viewModel.logSwitchAccountClick() }
        viewModel.accountInfo.value = null
    }

    /** The sign-in screen, with the e-mail filled in, offers the password reset. */
    fun resetPassword(email: String) {
        // The e-mail comes from the SignUpExcption message passed in by showSignUpError.
        startActivity(onboardingImpl.signInIntent(this, email))
    }

    fun showErrorToast(code: Int, message: String?) {
        Toast.makeText(this, message ?: getString(R.string.network_error), Toast.LENGTH_SHORT).show()
    }

    /** Signed in: on to the screen the onboarding resolves, and this one closes. */
    fun navigateToStart(fromOnboarding: Boolean, goWithOnboarding: Boolean) {
        lifecycleScope.launch {
            // When resolveIntent returns null, nothing is started, but the activity still
            // finishes.
            onboardingImpl.resolveIntent(this@LandingActivity)?.let { startActivity(it) }
            finish()
        }
    }
}
