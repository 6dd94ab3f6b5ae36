/*
 * Shows a GDPR page in a WebView with a Compose panel of tracker and sensitive-data switches under
 * it, and records the user's consent when they accept. GdprStatusCheckLambda starts the activity
 * with the fromIntent, urlSuffix and forceRebirth extras. onCreate reads these extras, picks the
 * page for the package name and loads it through GdprWebViewClient. The accept button goes through
 * onNextAction, one or two AlertDialogs and then callGDPRAccepted. callGDPRAccepted updates the
 * server and local store, then either restarts the process or reopens the saved intent.
 * dataCollectionAgreed is captured at start so that cancelling the second dialog can put the
 * stored value back. The companion and the top-level functions hold shared helpers: a locale
 * check, a server check, a restart, the consent composables and a link opener.
 */
package com.weldetra.android.prime.gdpr

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View
import android.text.Spanned
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.android.prime.R
import com.weldetra.android.prime.databinding.ActivityGdprBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import dagger.android.AndroidInjection
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import android.content.DialogInterface
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import callbacks.CloseCallback
import consent.AgreeStateHandler
import consent.DialogShowListener
import consent.PolicyLinkClickHandler
import links.PrivacyLinkClickHandler

/**
 * Shows the GDPR consent page.
 */
class GDPRActivity : BaseActivity() {
  /**
   * Used by onNextAction (policyLinks) and callGDPRAccepted (updateConsent); reading it before
   * assignment throws UninitializedPropertyAccessException.
   */
  lateinit var gdprHelper: GDPRHelper
  /**
   * Read in onCreate and written by callGDPRAccepted and by the cancel branch of the second
   * dialog.
   */
  lateinit var globLocalStore: GlobLocalStore

  /**
   * Stays null until the coroutine started in onCreate finishes reading the store; null also means
   * no value was stored, and the restore path treats it as false.
   */
  var dataCollectionAgreed: Boolean? = null
  /**
   * Set in onCreate before any listener is attached, so the click handlers can always use it.
   */
  lateinit var binding: ActivityGdprBinding

  @RequiresApi(Build.VERSION_CODES.O)
  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate and before any listener below is attached, so the
    // lateinit fields are set before they can be read.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityGdprBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Hides the up and home affordances; leaving this screen goes through onBackPressed or the
    // image view instead.
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(false)
      setDisplayShowHomeEnabled(false)
    }

    // This read is asynchronous. If the user taps accept and cancels the second question before it
    // completes, the restore step writes false.
    lifecycleScope.launch {
      // record last status
      dataCollectionAgreed = globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
      Timber.d("last data collection state: $dataCollectionAgreed ")
    }

    // Both extras are written by GdprStatusCheckLambda.run; urlSuffix is only present when it was
    // non-empty there, and forceRebirth defaults to false.
    val urlSuffix = intent.getStringExtra("GDPRActivity.urlSuffix")
    val forceRebirth = intent.getBooleanExtra("GDPRActivity.forceRebirth", false)
    Timber.d("intent:: ${intent.hashCode()}, urlSuffix: $urlSuffix, force rebirth: $forceRebirth")

    // Closes the page without recording any consent.
    binding.imageView.setOnClickListener { this.finish() }
    // forceRebirth is captured here, so the choice made by the launcher applies to every accept
    // tap.
    binding.acceptButton.setOnClickListener { onNextAction(forceRebirth) }

    // load url and configure the WebView
    val (gdprUrl, privacyPolicyUrl, productName) = when (this.packageName) {
      "com.weldetra.android", "com.weldetra.android.beta" ->
        Triple(
            "https://lumen.example/gdpr/lumen",
            "https://lumen.example/privacy/lumen_europe",
            "Lumen")
      "com.weldetra.android.eve", "com.weldetra.android.eve.beta" ->
        Triple("https://lumen.example/gdpr/eve",
            "https://lumen.example/privacy/eve_europe",
            "Eve")
      "com.weldetra.android.nurture", "com.weldetra.android.nurture.beta" ->
        Triple(
            "https://lumen.example/gdpr",
            "https://lumen.example/privacy-policy",
            "Nurture")
      "com.weldetra.android.baby", "com.weldetra.android.baby.beta" ->
        Triple(
            "https://lumen.example/gdpr",
            "https://lumen.example/privacy-policy",
            "Baby")
      else ->
        Triple(
            "https://lumen.example/gdpr",
            "https://lumen.example/privacy-policy",
            "")
    }

    // The suffix is appended with no separator. A null suffix gives the base page; for example, a
    // suffix "/de" gives base + "/de". Packages not matched above get the generic pair and an
    // empty product name.
    val url = urlSuffix?.let { gdprUrl + urlSuffix } ?: gdprUrl

    // currentUrl is the exact URL loaded below, so only that page stays inside the WebView and
    // other links are handed to outside apps.
    val webViewClient =
        GdprWebViewClient(
            currentUrl = url,
            activity = this@GDPRActivity)

    binding.webView.apply {
      // A transparent background lets the page draw over the activity's own layout instead of the
      // WebView's default fill.
      setBackgroundColor(Color.Transparent.toArgb())
      setLayerType(View.LAYER_TYPE_SOFTWARE, null)
      this.webViewClient = webViewClient
      loadUrl(url)
    }

    // The activity passes an empty onAgree and leaves checked as null, so the sensitive switch's
    // callback has no effect here beyond what its handlers store themselves.
    binding.composeView.apply {
      visibility = View.VISIBLE
      setContent {
        ThankYouContent(modifier = Modifier
            .fillMaxSize()
            .padding(30.dp)
            .background(Color(0xFFFFFFFF)),
            privacyUri = privacyPolicyUrl,
            appName = productName,
            fontSize = 18.sp,
            onAgree = {}
        )
      }
    }
  }

  /**
   * finishAffinity finishes this activity and every activity below it in the task that shares its
   * affinity, so back leaves the app instead of returning to the page that required consent.
   */
  override fun onBackPressed() {
    finishAffinity()
  }

  /**
   * Accepts directly when consent was cached before sign in, otherwise asks the user.
   */
  private fun onNextAction(forceRebirth: Boolean) {
    // Runs in lifecycleScope so the dialogs and store calls are cancelled if the activity is
    // destroyed.
    lifecycleScope.launch {
      // A nullable Boolean. Only true skips the dialogs; null (nothing cached) and false both ask
      // the user.
      val cacheStatus = GlobLocalStore.getDataCollectionBeforeSignIn(this@GDPRActivity, "gdpr")
      if (cacheStatus != true) {
        // Yes accepts with true. No opens a second dialog whose message marks the sensitive-data
        // phrase in red. Its yes records false and then restarts the app because the last argument
        // is true; its cancel restores the earlier local state. policyLinks supplies message, yes
        // and no texts, and a null triple falls back to string resources.
        showConsentDialog(
            this@GDPRActivity,
            lifecycleScope,
            { callGDPRAccepted(true, forceRebirth) },
            {
              triggerRebirthAfterChangeDataCollection(
                  this@GDPRActivity,
                  false,
                  lifecycleScope,
                  { callGDPRAccepted(false, forceRebirth) },
                  {
                    // if cancel when question 2, return to state when travel in
                    Timber.d("if cancel when question 2, return to state: $dataCollectionAgreed")
                    // Puts back the value read in onCreate so a cancelled change leaves the stored
                    // state as it was when the page opened.
                    globLocalStore.updateDataCollection(dataCollectionAgreed ?: false)
                  },
                  true)
            },
            gdprHelper.policyLinks())
      } else {
        // cacheStatus is true here, so the cached consent is sent without asking.
        callGDPRAccepted(cacheStatus, forceRebirth)
      }
    }
  }

  /**
   * Steps run in order: server update on the IO dispatcher, event, local store, navigation. If
   * updateConsent throws, the exception ends the coroutine and nothing after it runs, so no local
   * state is written and the page stays open.
   */
  private suspend fun callGDPRAccepted(isAgree: Boolean, forceRebirth: Boolean) {
    // update GDPR status for current user.
    withContext(Dispatchers.IO) {
      gdprHelper.updateConsent(isAgree)
    }

    // Posted for both true and false, so listeners learn that a decision was made, not which one.
    Train.getInstance().post(GDPRAgreeEvent())

    // save data collection state
    globLocalStore.updateDataCollection(isAgree)

    // A restart ends the process inside triggerRebirth. Otherwise the saved fromIntent is reopened
    // and this page is finished.
    if (forceRebirth) {
      triggerRebirth(this)
    } else {
      // The extra is put by GdprStatusCheckLambda.run from its intent argument or from the
      // launching activity's own intent.
      startActivity(
          intent.getParcelableExtra<Intent>("GDPRActivity.fromIntent") as Intent)
      finish()
    }
  }

  companion object {

    /**
     * 28 two-letter country codes; isEuCountry compares the locale's region against this list
     * after uppercasing.
     */
    val EU_COUNTRY_CODES = arrayOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB"
    )

    /**
     * check the current setting whether in EU country
     */
    fun isEuCountry(context: Context): Boolean {
      // From API 24 the first entry of the configuration locale list is used; before that, the
      // single configuration locale. The decision comes from the language settings, not from the
      // device's location.
      val locale: Locale =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
          } else {
            context.resources.configuration.locale
          }
      // For example, locale de_DE has country "DE" and returns true. A locale with no region has
      // an empty country and returns false.
      return EU_COUNTRY_CODES.contains(locale.country.uppercase())
    }

    /**
     * Asks the server whether the user accepted GDPR and hands the answer to GdprStatusCheckLambda;
     * a failed request is logged and nothing else happens.
     */
    fun checkGDPR(
        api: GDPRApi,
        activity: BaseActivity,
        scope: CoroutineScope,
        onAccepted: () -> Unit,
        onDone: () -> Unit,
        fromIntent: Intent?
    ) {
      // The answer is handled in the caller's scope, so cancelling that scope drops the check.
      scope.launch {
        val response = withContext(Dispatchers.IO) {
          // toBlocking().first() blocks the thread until the first item arrives, so it runs on the
          // IO dispatcher. Any error is logged and becomes null, which ends the coroutine without
          // calling onAccepted or onDone.
          runCatching { api.gdpr.toBlocking().first() }.onFailure { Timber.e(it) }.getOrNull()
        } ?: return@launch
        // Passes no URL suffix, no forced restart and showOnlyIfNotAccepted = true, so
        // GDPRActivity later returns to fromIntent, or to the activity's own intent when that is
        // null.
        GdprStatusCheckLambda(response, activity, null, false, onAccepted, onDone, true, fromIntent).run()
      }
    }

    /**
     * restart application
     */
    fun triggerRebirth(context: Context) {
      Timber.d("trigger rebirth")
      // The restart target is the package's launcher activity; the !! on the launch intent
      // requires the package to declare one.
      val packageManager = context.packageManager
      val intent = packageManager.getLaunchIntentForPackage(context.packageName)
      val componentName = intent!!.component
      // makeRestartActivityTask builds an intent that clears the task and starts the component as
      // its new root.
      val mainIntent = Intent.makeRestartActivityTask(componentName)
      mainIntent.setPackage(context.packageName)
      context.startActivity(mainIntent)
      // Exits the process right after starting the new task, so code placed after a call to
      // triggerRebirth never runs.
      Runtime.getRuntime().exit(0)
    }

    /**
     * show consent dialog for users not in EU including user in US
     */
    fun triggerRebirthAfterChangeDataCollection(
        context: Context,
        isDataCollectionOptionMsg: Boolean,
        scope: CoroutineScope,
        onYes: suspend () -> Unit, // yes non-sensitive, or disagree all
        onNo: suspend () -> Unit, // cancel question 2,
        forceRebirth: Boolean
    ) {
      // dialog content
      val message = if (isDataCollectionOptionMsg) {
        // The option message is shown as plain text; only the other branch adds spans.
        SpannableString(context.getString(R.string.data_collection_title_option_a))
      } else {
        val conTxt = context.getString(R.string.data_consent_sub_title)
        val spanned = context.getString(R.string.sensitive_personal_health_information)
        // Finds where the sensitive-data phrase sits in the subtitle. The red bold spans cover
        // [inx, inx + length); for example, a 30-character phrase starting at index 20 is styled
        // from 20 to 50.
        val inx = conTxt.indexOf(spanned)
        val redSpanned = spanned.length

        SpannableString(conTxt).apply {
          setSpan(
              ForegroundColorSpan(Color.Red.toArgb()),
              inx,
              inx + redSpanned,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          setSpan(StyleSpan(Typeface.BOLD), inx, inx + redSpanned, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

      // yes
      val yesButtonText = if (isDataCollectionOptionMsg) {
        // In the option branch the positive text has no span; its color comes from the show
        // listener below.
        SpannableString(context.getString(R.string.agree_non_sensitive_and_continue))
      } else {
        val yes = context.getString(R.string.opt_in_consent_dialog_btn_yes)
        SpannableString(yes).apply {
          // The whole yes label is red, matching the red highlight in the message.
          setSpan(ForegroundColorSpan(Color.Red.toArgb()), 0, yes.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

      // The title depends on the flag. Each button launches its callback in the caller's scope,
      // because the callbacks are suspend functions and the click listener is not.
      val dialog = AlertDialog.Builder(context)
          .setTitle(if (isDataCollectionOptionMsg) R.string.rebirth_title else R.string.rebirth_title_a)
          .setMessage(message)
          .setPositiveButton(yesButtonText) { _, _ ->
            scope.launch {
              onYes()
              // The restart waits for onYes to finish because both run in the same coroutine, so
              // the consent update completes before the process exits.
              if (forceRebirth) {
                triggerRebirth(context)
              }
            }
          }
          .setNegativeButton(R.string.cancel) { _, _ ->
            scope.launch {
              onNo()
            }
          }
          .create()

      // set dialog button content
      dialog.setOnShowListener {
        // Buttons only exist after the dialog is shown, so they are styled in the show listener.
        // The option dialog has a blue positive and a red negative button; the other dialog swaps
        // them. isAllCaps = false keeps the resource text's casing.
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        ok.setTextColor(if (isDataCollectionOptionMsg) Color.Blue.toArgb() else Color.Red.toArgb())
        ok.isAllCaps = false

        // Despite its name, yesBtn holds the negative (cancel) button.
        val yesBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        yesBtn.setTextColor(if (isDataCollectionOptionMsg) Color.Red.toArgb() else Color.Blue.toArgb())
        yesBtn.isAllCaps = false
      }

      dialog.show()
    }

    /**
     * Reads through a new store for the given context. A state that was never stored (null) counts
     * as not agreed.
     */
    suspend fun checkUserConsent(context: Context): Boolean {
      val store = GlobLocalStore(context)
      return store.checkExtratermsStatus("is_agreed_sensitive") ?: false
    }

  }
}

/**
 * Renders the thank-you text, the policy and cookie links, three tracker switches and a
 * sensitive-data switch. All four switch states start false. TrackerConsentEffect receives the
 * same states, store and callback when the composable enters composition. Each switch writes
 * through its handler with the shared store and coroutine scope.
 */
@Composable
fun ThankYouContent(
  modifier: Modifier = Modifier,
  linkColor: Color = Color(0xFF5B62D2),
  privacyUri: String,
  appName: String,
  checked: Boolean? = null,
  fontSize: TextUnit = 14.sp,
  onAgree: (Boolean) -> Unit,
) {
  val context = LocalContext.current
  // Not remembered, so a new store object is created on each recomposition and handed to the
  // handlers built in that pass.
  val glocalStore = GlobLocalStore(context)

  val textStyle1 = TextStyle(
    color = Color(0xFF333333),
    fontSize = fontSize
  )
  // Headings are 2 sp larger than body text with medium weight; for example, 18 sp body text gives
  // 20 sp headings.
  val textStyle2 = textStyle1.copy(
    fontSize = (fontSize.value + 2).sp,
    fontWeight = FontWeight.Medium
  )

  val scrollState = rememberScrollState()
  val coroutineScope = rememberCoroutineScope()
  // remember keeps these values across recompositions but not across leaving the composition,
  // where they start false again.
  val trackerAnalytics = remember { mutableStateOf(false) }
  val trackerOptimize = remember { mutableStateOf(false) }
  val trackerPerformance = remember { mutableStateOf(false) }
  val sensitiveData = remember { mutableStateOf(false) }

  // The key Unit makes the effect run once when the composable enters composition, and its result
  // is disposed when it leaves; it does not rerun on recomposition.
  DisposableEffect(
    Unit,
    TrackerConsentEffect(
      coroutineScope,
      glocalStore,
      checked,
      onAgree,
      trackerAnalytics,
      trackerOptimize,
      trackerPerformance,
      sensitiveData
    )
  )

  // verticalScroll is added after the caller's modifier, so the content scrolls inside the size
  // and padding the caller set.
  val scrollableModifier = modifier
    .verticalScroll(scrollState)

  Column(
    modifier = scrollableModifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    val annotatedString1 = "Thank you for downloading $appName"
    Text(
      text = annotatedString1,
      style = textStyle1
    )

    Spacer(modifier = Modifier.height(16.dp))

    // Each link range carries a string annotation whose tag and value are the same lowercase text,
    // so the click handler can look the range up by tag.
    val annotatedString = buildAnnotatedString {
      val privacyPolicy = "privacy policy"
      append("Your privacy is important to us. Please read our ")

      withStyle(
        style = SpanStyle(
          color = linkColor,
          textDecoration = TextDecoration.Underline
        )
      ) {
        pushStringAnnotation(tag = privacyPolicy, privacyPolicy)
        append(privacyPolicy)
      }
      append(" and ")
      val cookieNotice = "cookie notice"
      withStyle(
        style = SpanStyle(
          color = linkColor,
          textDecoration = TextDecoration.Underline
        )
      ) {
        pushStringAnnotation(tag = cookieNotice, cookieNotice)
        append(cookieNotice)
      }

      append(" for more detailed information about our data processing activities.")
    }

    // ClickableText passes the tapped character offset to the handler, which also receives the
    // built string, the context, 5 and privacyUri.
    ClickableText(
      text = annotatedString,
      modifier = Modifier.fillMaxWidth(),
      style = textStyle1,
      onClick = PrivacyLinkClickHandler(
        annotatedString,
        context,
        5,
        privacyUri
      )
    )

    Spacer(modifier = Modifier.height(16.dp))

    Text(
      text = "Trackers",
      style = textStyle2
    )

    Text(
      text = stringResource(R.string.privacy_trackers),
      style = textStyle1
    )

    Spacer(modifier = Modifier.height(16.dp))

    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // Each switch shows its own state object and passes it to ToggleChangeHandler together with
      // the shared scope, the store and a number.
      Switch(
        checked = trackerAnalytics.value,
        onCheckedChange = ToggleChangeHandler(coroutineScope, glocalStore, trackerAnalytics, 1)
      )

      // width(0.dp).weight(1f) gives the text the row width left after the switch, so long text
      // wraps instead of pushing the switch out.
      Text(
        text = stringResource(R.string.privacy_analytics),
        modifier = Modifier.width(0.dp).weight(1f),
        style = textStyle1
      )
    }

    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Switch(
        checked = trackerOptimize.value,
        onCheckedChange = ToggleChangeHandler(coroutineScope, glocalStore, trackerOptimize, 2)
      )

      Text(
        text = stringResource(R.string.privacy_optimise),
        modifier = Modifier.width(0.dp).weight(1f),
        style = textStyle1
      )
    }

    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Switch(
        checked = trackerPerformance.value,
        onCheckedChange = ToggleChangeHandler(coroutineScope, glocalStore, trackerPerformance, 3)
      )

      Text(
        text = stringResource(R.string.privacy_performance),
        modifier = Modifier.width(0.dp).weight(1f),
        style = textStyle1
      )
    }

    Spacer(modifier = Modifier.height(16.dp))

    Text(
      text = "Sensitive Data",
      style = textStyle2
    )

    Text(
      text = "${stringResource(R.string.sensitive_data)}",
      style = textStyle1
    )

    Spacer(modifier = Modifier.height(16.dp))

    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // Only the sensitive-data switch gets onAgree, through TrackerToggleHandler, so this is the
      // one toggle that can report back to the caller.
      Switch(
        checked = sensitiveData.value,
        onCheckedChange = TrackerToggleHandler(onAgree, coroutineScope, sensitiveData, glocalStore)
      )

      Text(
        text = stringResource(R.string.privacy_sensitive_data),
        modifier = Modifier.width(0.dp).weight(1f),
        style = textStyle1
      )
    }
  }
}

/**
 * Shows three purpose switches with caller-supplied colors. Each state starts false and is handed
 * both to PurposeConsentEffect, which runs once per entry into composition, and to its own
 * ToggleChangeHandler.
 */
@Composable
fun PurposeToggles(
  modifier: Modifier = Modifier,
  checkedThumbColor: Color,
  checkedTrackColor: Color,
  uncheckedThumbColor: Color,
  uncheckedTrackColor: Color,
  textColor: Color = Color(0xFF333333),
  fontSize: TextUnit = 14.sp
) {

  val coroutineScope = rememberCoroutineScope()
  val context = LocalContext.current
  val glocalStore = GlobLocalStore(context)

  val advertisingConsent = remember { mutableStateOf(false) }
  val analyticsConsent = remember { mutableStateOf(false) }
  val socialConsent = remember { mutableStateOf(false) }

  DisposableEffect(
    Unit,
    PurposeConsentEffect(coroutineScope, glocalStore, advertisingConsent, analyticsConsent, socialConsent, 1)
  )

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    ConsentToggleRow(
      "Advertising: To offer you personalized advertising",
      advertisingConsent.value,
      checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor, textColor, fontSize,
      ToggleChangeHandler(coroutineScope, advertisingConsent, glocalStore, 4)
    )

    ConsentToggleRow(
      "Analytics: To measure the performance of the content and enhance Glow apps",
      analyticsConsent.value,
      checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor, textColor, fontSize,
      ToggleChangeHandler(coroutineScope, analyticsConsent, glocalStore, 5)
    )

    ConsentToggleRow(
      "Social: To log into the app through your social media account or share content with our third party social media providers",
      socialConsent.value,
      checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor, textColor, fontSize,
      ToggleChangeHandler(coroutineScope, socialConsent, glocalStore, 0)
    )

  }
}

/**
 * Lays out one purpose row: the text takes the remaining width on the left and the switch sits at
 * the right, centered vertically. With a null callback the switch stays enabled, but its position
 * only changes if the caller changes checked.
 */
@Composable
fun ConsentToggleRow(
  content: String,
  checked: Boolean,
  checkedThumbColor: Color,
  checkedTrackColor: Color,
  uncheckedThumbColor: Color,
  uncheckedTrackColor: Color,
  textColor: Color,
  fontSize: TextUnit,
  onCheckedChange: ((Boolean) -> Unit)?,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    val textStyle = TextStyle(
      color = textColor,
      fontSize = fontSize
    )
    Text(content, Modifier.width(0.dp).weight(1f), style = textStyle)
    val switchColors = SwitchDefaults.colors(
      checkedThumbColor = checkedThumbColor,
      checkedTrackColor = checkedTrackColor,
      uncheckedThumbColor = uncheckedThumbColor,
      uncheckedTrackColor = uncheckedTrackColor
    )
    Switch(
      checked = checked,
      onCheckedChange = { onCheckedChange?.invoke(it) },
      colors = switchColors
    )
  }
}

/**
 * Draws a rounded card with a gradient-filled box and centered text. A click anywhere on the card
 * calls onClick, and the caller's modifier is applied before the card's own sizing and shadow.
 */
@Composable
fun GlowButton(
  modifier: Modifier = Modifier,
  text: String,
  enabled: Boolean,
  linearGradientColors: List<Color>,
  onClick: () -> Unit
) {
  Card(
    modifier = modifier
      .fillMaxWidth()
      .alpha(1.0f)
      .shadow(1.dp, RoundedCornerShape(8.dp))
      .clickable(onClick = { onClick() }),
    shape = RoundedCornerShape(8.dp),
    elevation = 1.dp
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(Brush.linearGradient(linearGradientColors)),
      contentAlignment = Alignment.Center
    ) {
      Text(text = text)
    }
  }
}

/**
 * Privacy prompt showing either the consent options or the links to the terms and privacy policy,
 * followed by the agree and decline actions.
 */
@Composable
fun PrivacyConsentScreen(
  checked: Boolean,
  uiData: PolicyUIData,
  sensitiveConsentRequired: Boolean,
  closeOnAgree: Boolean,
  onClose: CloseCallback
) {
  val context = LocalContext.current
  // Starts true unless both checked and sensitiveConsentRequired are true. For example, true/true
  // gives false, so the button is dimmed until AgreeStateHandler changes it. Without a key, later
  // changes to checked do not reset it.
  val isPrivacyVisible = remember { mutableStateOf(!checked || !sensitiveConsentRequired) }
  val coroutineScope = rememberCoroutineScope()
  val modifier = Modifier
    .fillMaxWidth()
    .background(Color.White)
    .padding(16.dp)

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {

    Spacer(
      modifier = Modifier.height(20.dp)
    )

    Image(painterResource(uiData.icon), "icon privacy policy")

    Text(
      text = "We highly value your privacy",
      style = TextStyle(
        color = Color(0xFF333333),
        fontSize = 20.sp,
        fontWeight = FontWeight.Black,
          textAlign = TextAlign.Center
      ),
    )

    Spacer(
      modifier = Modifier.height(24.dp)
    )

    if (checked) {
      // Keyed on sensitiveConsentRequired, so a new handler is built only when that flag changes.
      val onAgree = remember(sensitiveConsentRequired) {
        AgreeStateHandler(sensitiveConsentRequired, isPrivacyVisible, 0)
      }
      // height(0.dp).weight(1f) gives ThankYouContent the column height left over after the other
      // children, and its own vertical scroll handles longer content.
      ThankYouContent(
        modifier = Modifier.height(0.dp).weight(1f),
        privacyUri = uiData.privacyUri,
        appName = uiData.appName,
        onAgree = onAgree
      )

    } else {
      // Tags are lowercase, while the visible texts are "Terms Of Service" and "Privacy Policy",
      // so lookups depend on the tag and not on what is shown.
      val annotatedString = buildAnnotatedString {
        val tos = "terms of service"
        append("Please read and understand our ")


        withStyle(
          style = SpanStyle(
            color = uiData.underlineColor,
            textDecoration = TextDecoration.Underline
          )
        ) {
          pushStringAnnotation(tag = tos, annotation = tos)
          append("Terms Of Service")
        }

        append(" and ")

        val privacyPolicy = "privacy policy"
        withStyle(
          style = SpanStyle(
            color = uiData.underlineColor,
            textDecoration = TextDecoration.Underline
          )
        ) {
          pushStringAnnotation(tag = privacyPolicy, annotation = privacyPolicy)
          append("Privacy Policy")
        }

        append(". Glow has written its Privacy Policy to help you understand how we collect, use, and store your data.")
      }

      ClickableText(
        text = annotatedString,
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(
          color = Color(0xFF333333),
          fontSize = 14.sp,
          textAlign = TextAlign.Center
        ),
        onClick = PolicyLinkClickHandler(annotatedString, context, 0)
      )
    }

    Spacer(modifier = Modifier.height(36.dp))

    // The agree button is dimmed while the prompt is not yet agreeable
    val alpha = if (isPrivacyVisible.value) 1.0f else 0.3f
    // The alpha only changes how the button looks; clicks still reach AgreeClickHandler, which
    // receives the same visibility state and decides what to do.
    GlowButton(
      modifier = Modifier.alpha(alpha),
      text = "Agree and continue",
      enabled = false,
      linearGradientColors = uiData.btnColors,
      onClick = AgreeClickHandler(
        coroutineScope,
        context,
        sensitiveConsentRequired,
        checked,
        onClose,
        isPrivacyVisible,
        closeOnAgree
      )
    )

    Spacer(modifier = Modifier.height(20.dp))

    // Decline calls onClose directly, without writing any consent state.
    val modifierForText = Modifier.clickable(onClick = { onClose() })
    Text(
      text = "Decline",
      modifier = modifierForText,
      style = TextStyle(
        color = uiData.underlineColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textDecoration = TextDecoration.Underline
      )
    )

  }
}

fun Context.openExternalLink(uri: String) {
  var parsedUri = Uri.parse(uri)
  // Links without a scheme open as https; schemes are matched lower case
  if (parsedUri.scheme.isNullOrEmpty()) {
    parsedUri = Uri.parse("https://" + uri.removePrefix("//"))
  }
  if (parsedUri.scheme!![0].isUpperCase()) {
    parsedUri = parsedUri.buildUpon().scheme(parsedUri.scheme!!.lowercase(Locale.getDefault())).build()
  }
  val intent = Intent(Intent.ACTION_VIEW, parsedUri)
  // If no app can handle the intent, startActivity throws ActivityNotFoundException; runCatching
  // logs it and nothing else happens.
  kotlin.runCatching { startActivity(intent) }.onFailure {
    Timber.d("openExternalLink $it")
  }
}

/**
 * Shows a yes/no dialog whose message and button texts come from the triple, in the order message,
 * yes, no, or from string resources when it is null. Each button launches its suspend callback in
 * scope with the clicked DialogInterface as receiver.
 */
fun showConsentDialog(
  context: Context,
  scope: CoroutineScope,
  afterYes: suspend DialogInterface.() -> Unit,
  afterNo: suspend DialogInterface.() -> Unit,
  triple: Triple<String, String, String>?
) {
  val dialog = AlertDialog.Builder(context)
    .setMessage(triple?.first ?: context.getString(R.string.gdpr_dialog_message))
    .setPositiveButton(triple?.second ?: context.getString(R.string.gdpr_dialog_yes)) { dialogInterface, _ ->
      scope.launch { afterYes(dialogInterface) }
    }
    .setNegativeButton(triple?.third ?: context.getString(R.string.gdpr_dialog_no)) { dialogInterface, _ ->
      scope.launch { afterNo(dialogInterface) }
    }.create()

  // The buttons are styled by DialogShowListener once the dialog is shown.
  dialog.setOnShowListener(DialogShowListener(dialog, 0))
  dialog.show()
}
