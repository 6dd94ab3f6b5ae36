/*
 * Gates entry into the app on GDPR consent for users whose locale country is in EU_COUNTRY_CODES.
 * checkGDPRStatus asks the server whether consent was given. If it was not, and the caller is
 * still resumed, it finishes the caller and opens this activity with the caller's intent stored as
 * an extra. The activity shows the terms in a WebView and wires both buttons to
 * ConfirmClickListener. After a successful accept, acceptGdprResult relaunches the stored intent.
 * For two package names, an extra terms block must enable the accept button first.
 */
package com.weldetra.android.prima.gdpr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.weldetra.android.baby.util.CommonHelpers
import com.weldetra.android.prima.databinding.PrimaActivityGdprBinding
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.android.prime.gdpr.GDPRResponse
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import dagger.android.AndroidInjection
import java.util.Locale
import javax.inject.Inject
import rx.Observable
import timber.log.Timber

class GDPRActivity : BaseActivity() {

  companion object {
    private const val KEY_FROM_INTENT = "GDPRActivity.fromIntent"
    private const val KEY_URL_SUFFIX = "GDPRActivity.urlSuffix"

    @JvmField
    val EU_COUNTRY_CODES = arrayOf(
      "AT",// Austria
      "BE",// Belgium
      "BG",// Bulgaria
      "HR",// Croatia
      "CY",// Cyprus
      "CZ",// Czech Republic
      "DK",// Denmark
      "EE",// Estonia
      "FI",//Finland
      "FR",//France
      "DE",//Germany
      "GR",//Greece
      "HU",//Hungary
      "IE",//Ireland
      "IT",//Italy
      "LV",//Latvia
      "LT",//Lithuania
      "LU",//Luxembourg
      "MT",//Malta
      "NL",//Netherlands
      "PL",//Poland
      "PT",//Portugal
      "RO",//Romania
      "SK",//Slovakia
      "SI",//Slovenia
      "ES",//Spain
      "SE"//Sweden
      , "GB" // United Kingdom
    )

    /**
     * Reads the primary locale, which is the first entry on API N and later and the older single
     * field before that. Only its upper-cased country is checked, so language is ignored: en_DE
     * counts and de_US does not.
     */
    fun isGdprCountry(context: Context): Boolean {
      val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales[0]
      } else {
        context.resources.configuration.locale
      }
      return EU_COUNTRY_CODES.contains(locale.country.uppercase(Locale.getDefault()))
    }

    /**
     * Outside the listed countries, onGDPRAccepted runs at once. Inside them, it runs only after
     * the server replies that consent was accepted.
     */
    fun checkGDPRStatus(api: GDPRApi, context: BaseActivity, onGDPRAccepted: () -> Unit) {
      if (isGdprCountry(context)) {
        val urlSuffix: String? = null
        val gdpr = api.gdpr
        @Suppress("UNCHECKED_CAST")
        (CommonHelpers.ioToMain(gdpr, gdpr) as Observable<JsonDataResponse<GDPRResponse>>)
          .subscribe(
            {
              if (it.data!!.accepted) {
                onGDPRAccepted.invoke()
              } else if (context.resumed) {
                val fromIntent = context.intent
                val gdprIntent = Intent(context, GDPRActivity::class.java)
                  .putExtra(KEY_FROM_INTENT, fromIntent)
                if (!TextUtils.isEmpty(urlSuffix)) {
                  gdprIntent.putExtra(KEY_URL_SUFFIX, urlSuffix)
                }
                // The caller finishes before the GDPR screen starts. After acceptance, the intent
                // stored under KEY_FROM_INTENT recreates it.
                context.finish()
                context.startActivity(gdprIntent)
              }
            },
            { Timber.e(it) }
          )
      } else {
        onGDPRAccepted.invoke()
      }
    }
  }

  /**
   * Starts true. It is set false below for the extended-terms packages and stays false until
   * AcceptStateListener enables it.
   */
  @JvmField
  var acceptEnabled = true
  @Inject
  lateinit var gdprApi: GDPRApi
  lateinit var binding: PrimaActivityGdprBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so gdprApi is set before any lifecycle work.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = PrimaActivityGdprBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val actionBar = supportActionBar
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false)
      actionBar.setDisplayShowHomeEnabled(false)
    }
    binding.closeButton.setOnClickListener(ConfirmClickListener(this, ConfirmClickListener.CLOSE))
    binding.acceptButton.setOnClickListener(
      ConfirmClickListener(
        this,
        ConfirmClickListener.ACCEPT
      )
    )

    // The base address is chosen by package name. A suffix extra, when present, is appended to it;
    // otherwise the base address is used unchanged.
    val url = intent.getStringExtra(KEY_URL_SUFFIX)?.let { suffix ->
      when (packageName) {
        "com.weldetra.android.eve", "com.weldetra.android.eve.beta" -> {
          "https://app.example/gdpr/eve"
        }
        else -> {
          "https://app.example/gdpr"
        }
      }.plus(suffix)
    } ?: when (packageName) {
      "com.weldetra.android.eve", "com.weldetra.android.eve.beta" -> {
        "https://app.example/gdpr/eve"
      }
      else -> {
        "https://app.example/gdpr"
      }
    }

    binding.webview.apply {
      setBackgroundColor(Color.Transparent.toArgb())
      setLayerType(View.LAYER_TYPE_SOFTWARE, null)
      // A navigation to any address other than the loaded one opens in an external app via
      // ACTION_VIEW and never loads in the WebView. If no app can handle it, the navigation is
      // simply dropped. Both overloads apply the same rule, so the URL-based and request-based
      // callbacks behave alike.
      webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
          return if (urlString != null && url != urlString) {
            val uri = Uri.parse(urlString)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(packageManager) != null) {
              startActivity(intent)
            }
            true
          } else super.shouldOverrideUrlLoading(view, urlString)
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
          view: WebView?,
          request: WebResourceRequest?
        ): Boolean {
          val urlString = request?.url?.toString()
          return if (urlString != null && url != urlString) {
            val uri = Uri.parse(urlString)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(packageManager) != null) {
              startActivity(intent)
            }
            true
          } else super.shouldOverrideUrlLoading(view, request)
        }
      }
      loadUrl(url)
    }

    Timber.d("package name: $packageName, if beta: com.weldetra.android.eve.beta == $packageName")
    // For these packages, the Compose terms block is shown and accept starts disabled. It is
    // dimmed to the same 0.3 alpha that AcceptStateListener uses, until that block reports it
    // enabled.
    if (packageName == "com.weldetra.android.eve" || packageName == "com.weldetra.android.eve.beta") {
      binding.extraTerms.visibility = View.VISIBLE
      binding.extraTerms.setContent {
        gdprTermsContent(AcceptStateListener(binding.acceptButton, this))
      }
      acceptEnabled = false
      binding.acceptButton.alpha = 0.3f
    }
  }

  /**
   * Back ends the whole task instead of returning to an earlier screen.
   */
  override fun onBackPressed() {
    finishAndRemoveTask()
  }

  /**
   * Builds the success callback for the accept request. If an original intent was stored, this
   * screen finishes and that intent is relaunched; otherwise the task is removed. The JsonResponse
   * argument is not read.
   */
  fun acceptGdprResult(activity: GDPRActivity): (JsonResponse?) -> Unit {
    return {
      val intent = activity.intent.getParcelableExtra<Intent>(KEY_FROM_INTENT)
      if (intent != null) {
        activity.finish()
        activity.startActivity(intent)
      } else {
        activity.finishAndRemoveTask()
      }
    }
  }
}
