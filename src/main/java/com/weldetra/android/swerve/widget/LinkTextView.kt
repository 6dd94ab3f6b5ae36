/*
 * Rebuilds a text so that each of its URL spans becomes a ClickableURLSpan that calls back through
 * the given listener, then installs LinkMovementMethod so taps on those ranges reach the spans. A
 * plain String is parsed as HTML first, and other CharSequences keep the spans they already carry.
 * When clicked, a span with a non-null listener casts it to ConversationActivity and calls
 * NativeNavigatorUtil.navigate with "general" and "chat"; with a null listener the click does
 * nothing.
 */
package com.weldetra.android.swerve.widget

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil

class LinkTextView(
    context: Context?, attrs: AttributeSet?
) : AppCompatTextView(context!!, attrs) {

    fun linkifyText(target: OnLinkClickListener?, text: CharSequence) {
        // Only a String is run through Html.fromHtml; a Spanned argument is copied with its
        // existing URLSpans, which are then swapped in the same way.
        val htmlReadySource =
            if (text is String) Html.fromHtml(text) else text
        val spannable = SpannableStringBuilder(htmlReadySource)
        // Spans are read once, before the loop, so adding ClickableURLSpans inside it never feeds
        // new spans back into the iteration.
        val currentSpans = htmlReadySource?.let {
            spannable.getSpans(0, it.length, URLSpan::class.java)
        }
        // Replace every URLSpan with a span that reports clicks to the listener
        currentSpans?.forEach { span ->
            val url: String = span.url
            // The new span reuses the old span's start, end and flags, so the clickable range
            // matches the link text exactly.
            spannable.setSpan(
                ClickableURLSpan(
                    url,
                    target
                ),
                spannable.getSpanStart(span), spannable.getSpanEnd(span),
                spannable.getSpanFlags(span)
            )
            // Removal comes after setSpan because getSpanStart and getSpanEnd return -1 for a span
            // that is no longer attached.
            spannable.removeSpan(span)
        }
        this.text = spannable
        // Without LinkMovementMethod a TextView does not dispatch taps to ClickableSpan.onClick.
        movementMethod = LinkMovementMethod.getInstance()
    }

    class ClickableURLSpan(url: String, val listener: OnLinkClickListener?) : ClickableSpan() {

        override fun onClick(widget: View) {
            when (listener) {
                 null -> {}
                 else -> NativeNavigatorUtil.navigate(
                     listener as ConversationActivity
                     , "general", "chat")
            }
        }
    }

    interface OnLinkClickListener

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
    }
}
