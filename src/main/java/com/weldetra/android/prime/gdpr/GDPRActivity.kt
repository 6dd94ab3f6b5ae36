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

/**
 * Shows the GDPR consent page.
 */
class GDPRActivity : BaseActivity() {
  lateinit var gdprHelper: GDPRHelper
  lateinit var globLocalStore: GlobLocalStore

  var dataCollectionAgreed: Boolean? = null
  lateinit var binding: ActivityGdprBinding

  @RequiresApi(Build.VERSION_CODES.O)
  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the lateinit helpers are set before anything in the
    // base class or this method uses them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityGdprBinding.inflate(layoutInflater)
    setContentView(binding.root)

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(false)
      setDisplayShowHomeEnabled(false)
    }

    // Snapshot of the sensitive-data state as it was when the page opened. It is read
    // asynchronously, so it can still be null if the user taps accept very early. The cancel path
    // then falls back to false.
    lifecycleScope.launch {
      // record last status
      dataCollectionAgreed = globLocalStore.readExtraTermsState("is_agreed_sensitive")
      Timber.d("last data collection state: $dataCollectionAgreed ")
    }

    val urlSuffix = intent.getStringExtra("GDPRActivity.urlSuffix")
    val forceRebirth = intent.getBooleanExtra("GDPRActivity.forceRebirth", false)
    Timber.d("intent:: ${intent.hashCode()}, urlSuffix: $urlSuffix, force rebirth: $forceRebirth")

    binding.imageView.setOnClickListener { this.finish() }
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

    val url = urlSuffix?.let { gdprUrl + urlSuffix } ?: gdprUrl

    // The client keeps this exact URL so that it loads inside the WebView, while every other link
    // opens outside the app.
    val webViewClient =
        GdprWebViewClient(
            currentUrl = url,
            activity = this@GDPRActivity)

    binding.webview.apply {
      setBackgroundColor(Color.Transparent.toArgb())
      setLayerType(View.LAYER_TYPE_SOFTWARE, null)
      this.webViewClient = webViewClient
      loadUrl(url)
    }

    binding.extraTerms.apply {
      visibility = View.VISIBLE
      setContent {
        GdprContent(modifier = Modifier
            .fillMaxSize()
            .padding(30.dp)
            .background(Color(0xFFFFFF)),
            privacyPolicyUrl = privacyPolicyUrl,
            productName = productName,
            extraTermsText = gdprHelper.extraTermsText,
            fontSize = 18.sp,
            onCheckedChange = {}
        )
      }
    }
  }

  /**
   * Back closes the whole task rather than returning to the screen that opened this page, so
   * consent cannot be skipped with Back.
   */
  override fun onBackPressed() {
    finishAffinity()
  }

  /**
   * Accepts directly when consent was cached before sign in, otherwise asks the user.
   */
  private fun onNextAction(forceRebirth: Boolean) {
    // A cached "true" from before sign-in accepts without any dialog. Null or false goes through
    // the policy dialog.
    lifecycleScope.launch {
      val cacheStatus = GlobLocalStore.getDataCollectionBeforeSignIn(this@GDPRActivity, "gdpr")
      if (cacheStatus != true) {
        showPolicyDialog(
            this@GDPRActivity,
            lifecycleScope,
            { callGDPRAccepted(true, forceRebirth) },
            {
              // Declining the policy opens a second dialog. Yes records refusal (false). Cancel
              // restores the state snapshotted in onCreate. Its last argument is true, so the app
              // restarts after Yes even when the forceRebirth extra is false.
              triggerRebirthAfterChangeDataCollection(
                  this@GDPRActivity,
                  false,
                  lifecycleScope,
                  { callGDPRAccepted(false, forceRebirth) },
                  {
                    // if cancel when question 2, return to state when travel in
                    Timber.d("if cancel when question 2, return to state: $dataCollectionAgreed")
                    globLocalStore.updateDataCollection(dataCollectionAgreed ?: false)
                  },
                  true)
            },
            gdprHelper.getPolicyLinks())
      } else {
        callGDPRAccepted(cacheStatus, forceRebirth)
      }
    }
  }

  /**
   * Order: server consent on IO, then the event, then the local flag, then navigation.
   * triggerRebirth exits the process, so every write must finish before it runs.
   */
  private suspend fun callGDPRAccepted(isAgree: Boolean, forceRebirth: Boolean) {
    // update GDPR status for current user.
    withContext(Dispatchers.IO) {
      gdprHelper.updateConsent(isAgree)
    }

    Train.getInstance().post(GDPRAgreeEvent())

    // save data collection state
    globLocalStore.updateDataCollection(isAgree)

    if (forceRebirth) {
      triggerRebirth(this)
    } else {
      // Requires the "GDPRActivity.fromIntent" extra, which GdprStatusCheckLambda always puts.
      startActivity(
          intent.getParcelableExtra<Intent>("GDPRActivity.fromIntent") as Intent)
      finish()
    }
  }

  companion object {

    /**
     * Matched against the upper-cased region of the first locale, not against the device's
     * location.
     */
    val EU_COUNTRY_CODES = arrayOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "ET", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB"
    )

    /**
     * check the current setting whether in EU country
     */
    fun isEuCountry(context: Context): Boolean {
      // On N and newer the first entry of the locale list is used; older versions have only the
      // single locale. An empty country never matches.
      val locale: Locale =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
          } else {
            context.resources.configuration.locale
          }
      return EU_COUNTRY_CODES.contains(locale.country.uppercase())
    }

    /**
     * restart application
     */
    fun triggerRebirth(context: Context) {
      Timber.d("trigger rebirth")
      val packageManager = context.packageManager
      val intent = packageManager.getLaunchIntentForPackage(context.packageName)
      val componentName = intent!!.component
      // Clears the task and starts the launcher activity. exit(0) then kills this process, so the
      // app comes back with all in-memory state reset.
      val mainIntent = Intent.makeRestartActivityTask(componentName)
      mainIntent.setPackage(context.packageName)
      context.startActivity(mainIntent)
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
        SpannableString(context.getString(R.string.data_collection_title_option_a))
      } else {
        val conTxt = context.getString(R.string.data_consent_sub_title)
        val spanned = context.getString(R.string.sensitive_personal_health_information)
        // The highlighted phrase must appear verbatim inside the subtitle in every translation,
        // since its index bounds both spans.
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
        SpannableString(context.getString(R.string.agree_non_sensitive_and_continue))
      } else {
        val yes = context.getString(R.string.opt_in_consent_dialog_btn_yes)
        SpannableString(yes).apply {
          setSpan(ForegroundColorSpan(Color.Red.toArgb()), 0, yes.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }

      val dialog = AlertDialog.Builder(context)
          .setTitle(if (isDataCollectionOptionMsg) R.string.rebirth_title else R.string.rebirth_title_a)
          .setMessage(message)
          .setPositiveButton(yesButtonText) { _, _ ->
            scope.launch {
              onYes()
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
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        ok.setTextColor(if (isDataCollectionOptionMsg) Color.Blue.toArgb() else Color.Red.toArgb())
        ok.isAllCaps = false

        val yesBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        yesBtn.setTextColor(if (isDataCollectionOptionMsg) Color.Red.toArgb() else Color.Blue.toArgb())
        yesBtn.isAllCaps = false
      }

      dialog.show()
    }

    /**
     * A missing stored state counts as not consented.
     */
    suspend fun checkUserConsent(context: Context): Boolean {
      val store = GlobLocalStore(context)
      return store.readExtraTermsState("is_agreed_sensitive") ?: false
    }

  }
}
