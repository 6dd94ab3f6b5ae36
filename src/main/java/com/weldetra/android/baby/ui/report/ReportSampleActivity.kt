/*
 * Builds the sample-report URL into an intent, then loads it in a JavaScript-enabled WebView and
 * picks the title from the requested format. onCreate force-unwraps the url extra, so the screen
 * has to be started with an intent from newIntent. Alerts that do not match the loaded url fall
 * back to the default handling. The back arrow closes the screen, and each resume logs a page
 * impression.
 */
package com.weldetra.android.baby.ui.report

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

/**
 * Displays a sample report on a webview, and opens the premium flow when the page raises an
 * alert whose url contains the loaded report url.
 */
class ReportSampleActivity : BaseActivity() {

  companion object {
    private const val KEY_URL = "extra.url"
    private const val KEY_FORMAT = "extra.format"
    private const val KEY_PAGE_SOURCE = "page_source"

    private const val BASE_URL = "https://reports.example"
    private const val SAMPLE_REPORT_URL_PREMIUM = "/export/sample/android/premium"
    private const val SAMPLE_REPORT_URL_FREE = "/export/sample/android/free"

    fun newIntent(
      context: Context,
      isPremiumSample: Boolean,
      pageSource: String,
      fileFormat: String,
      cachePage: String
    ): Intent {
      // Format and cachePage become query values. Example: a premium PDF sample with cachePage 1
      // gives /export/sample/android/premium?sample_format=PDF&new_page=1.
      val premiumUrl = if (isPremiumSample) SAMPLE_REPORT_URL_PREMIUM else SAMPLE_REPORT_URL_FREE
      val path = "$premiumUrl?sample_format=$fileFormat&new_page=$cachePage"

      val intent = Intent(context, ReportSampleActivity::class.java)
      // This string is loaded in onCreate, and alert page urls are later checked against it.
      intent.putExtra(KEY_URL, Uri.withAppendedPath(Uri.parse(BASE_URL), path).toString())
      intent.putExtra(KEY_PAGE_SOURCE, pageSource)
      intent.putExtra(KEY_FORMAT, fileFormat)
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_report_sample)

    // Only the exact string PDF selects the PDF title; any other or missing format gets the CSV
    // title.
    if (intent.getStringExtra(KEY_FORMAT) == "PDF") {
      setTitle(R.string.export_sample_title)
    } else {
      setTitle(R.string.export_sample_title_csv)
    }
    showHomeUpButton()

    val pageSource = intent.getStringExtra(KEY_PAGE_SOURCE)
    // This is a precondition: an intent without this extra crashes here.
    val url = intent.getStringExtra(KEY_URL)!!

    val webView = findViewById<WebView>(R.id.webView)
    webView.settings.javaScriptEnabled = true
    // JavaScript is enabled so the page can run its scripts and raise the alert that drives the
    // unlock.
    webView.settings.javaScriptCanOpenWindowsAutomatically = true
    webView.webChromeClient = object : WebChromeClient() {
      override fun onJsAlert(view: WebView?, pageUrl: String?, message: String?, result: JsResult?): Boolean {
        // The match is a case-sensitive substring test against the loaded url, so redirects or
        // query changes that keep it still count.
        if (pageUrl!!.contains(url, ignoreCase = false)) {
          Blaster.logWithParams("button_click_export_report_unlock", "page_source", pageSource)
          PremiumManager.openPremiumNavigation(
            this@ReportSampleActivity,
            "report",
            "viewSample"
          )
          // Finishing right after opening premium navigation takes the sample page off the back
          // stack.
          finish()
          return true
        }
        return super.onJsAlert(view, pageUrl, message, result)
      }
    }
    webView.loadUrl(url)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back from another screen logs another impression.
    Blaster.logEvent("page_impression_export_sample_report", null)
  }
}
