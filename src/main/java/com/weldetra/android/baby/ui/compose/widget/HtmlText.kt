/*
 * Renders an HTML string as Compose text. HtmlCompat parses it into a Spanned, whose plain text is
 * copied into an AnnotatedString and whose bold, italic, underline, colour and link spans are
 * re-applied over the same ranges. Link spans also become string annotations, with their URLs
 * collected in an AnnotatedParseResult. With no links it draws plain Text; otherwise ClickableText
 * matches the tapped offset against each collected URL and opens the first hit through
 * LocalUriHandler.
 */
package com.weldetra.android.baby.ui.compose.widget

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(html: String, fontSize: TextUnit, color: Color, modifier: Modifier) {

    // Compact mode separates block-level elements with single line breaks.
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)

    val urls = arrayListOf<String>()

    val parseResult = AnnotatedString.Builder().run {
        // Appending the Spanned's plain text first keeps both strings' offsets identical, so each
        // span's start and end can be reused unchanged.
        append(spanned.toString())
        // Querying Any returns every span; types not matched below are dropped.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->

            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)

            when (span) {
                is StyleSpan -> when (span.style) {
                    // A StyleSpan with any other style value adds nothing.
                    Typeface.BOLD -> addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = start,
                        end = end
                    )
                    Typeface.ITALIC -> addStyle(
                        style = SpanStyle(fontStyle = FontStyle.Italic),
                        start = start,
                        end = end
                    )
                    Typeface.BOLD_ITALIC -> addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                        start = start,
                        end = end
                    )
                }
                is UnderlineSpan -> addStyle(
                    style = SpanStyle(textDecoration = TextDecoration.Underline),
                    start = start,
                    end = end
                )
                is ForegroundColorSpan -> addStyle(
                    style = SpanStyle(color = Color(span.foregroundColor)),
                    start = start,
                    end = end
                )
                is URLSpan -> {
                    // The URL doubles as the annotation tag, so the click handler can query by
                    // each collected URL; a repeated link adds its URL twice.
                    val tag = span.url
                    urls.add(tag)
                    addStringAnnotation(
                        tag = tag,
                        annotation = span.url,
                        start = start,
                        end = end
                    )
                }
            }
        }
        // run returns this last expression as parseResult.
        AnnotatedParseResult(toAnnotatedString(), urls)
    }

    // Read here because a composition local can only be read in composable scope, not inside
    // onClick.
    val uriHandler = LocalUriHandler.current

    if (parseResult.urls.isEmpty()) {
        Text(
            text = parseResult.annotatedStr,
            modifier = modifier,
            color = color,
            fontSize = fontSize
        )
    } else {
        // Example: for a link to x covering offsets 6 to 10, a tap at 8 finds the annotation
        // tagged x and opens x; a tap at 2 matches no tag and does nothing.
        ClickableText(
            text = parseResult.annotatedStr,
            modifier = modifier,
            style = TextStyle(color = color, fontSize = fontSize),
            onClick = {
                for (tag in parseResult.urls) {
                    parseResult.annotatedStr
                        .getStringAnnotations(tag = tag, start = it, end = it)
                        .firstOrNull()?.let { range ->
                        uriHandler.openUri(uri = range.item)

                        // Leaving after the first opened URL keeps repeated or overlapping links
                        // from opening more than once per tap.
                        return@ClickableText
                    }
                }
            }
        )
    }
}
