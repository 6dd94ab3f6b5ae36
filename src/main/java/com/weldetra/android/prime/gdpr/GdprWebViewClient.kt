/*
 * Keeps only the first GDPR page inside the WebView and sends every other navigation to an outside
 * ACTION_VIEW handler, or drops it when no app resolves it. The string overload serves older
 * WebView versions and the request overload newer ones; both follow the same steps.
 */
package com.weldetra.android.prime.gdpr

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class GdprWebViewClient(
  private val currentUrl: String,
  private val activity: GDPRActivity
) : WebViewClient() {

  /**
   * Open the link outside when target url is not the current.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    // Matching is exact string equality, so the same page with another query or a trailing slash
    // counts as a different URL. Returning true stops the WebView from loading it even when no app
    // takes the intent.
    return if (url != null) {
      if (url == currentUrl) {
        return super.shouldOverrideUrlLoading(view, url)
      }
      val uri = Uri.parse(url)
      val intent = Intent(Intent.ACTION_VIEW, uri)
      // When no activity resolves the intent, the link is ignored silently.
      if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intent)
      }
      true
    } else {
      super.shouldOverrideUrlLoading(view, url as String?)
    }
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    val url = request?.url?.toString()
    return if (url != null) {
      // Same rule as the string overload, with the URL taken from the request; a request without a
      // URL goes to the default handling.
      if (url == currentUrl) {
        return super.shouldOverrideUrlLoading(view, request)
      }
      val uri = Uri.parse(url)
      val intent = Intent(Intent.ACTION_VIEW, uri)
      if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intent)
      }
      true
    } else {
      super.shouldOverrideUrlLoading(view, request)
    }
  }
}
