package com.weldetra.android.baby.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows text with HTML links in a TextView, where a tap on a link calls onLinkClicked with its URL
 * instead of opening it.
 */
abstract class LinkClickMaker {
  abstract fun onLinkClicked(url: String)

  fun makeLinksClickable(textView: TextView, html: String) {
    val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
    text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
      val start = text.getSpanStart(span)
      val end = text.getSpanEnd(span)
      text.removeSpan(span)
      text.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          onLinkClicked(span.url)
        }
      }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = text
    textView.movementMethod = LinkMovementMethod.getInstance()
  }
}
