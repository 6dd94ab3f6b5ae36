/*
 * Binds an InsightSampleData enum entry to an InsightSampleCard. It sets the title, renders any
 * header text as a small styled HTML page in the WebView, and loads the image through Picasso. The
 * body is capped at three lines, with a runnable posted after it is set. The source, divider and
 * button row are hidden, since samples have no actions. Payloads that are not sample data change
 * nothing.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetra.android.baby.R

class InsightSampleCardViewHolder(val card: InsightSampleCard) : BaseCard.BaseCardViewHolder(card) {
  override fun bind(item: BaseCard.CardItem, context: Context) {
    val data = item.payload
    if (data is InsightSampleCard.InsightSampleData) {
      card.findViewById<TextView>(R.id.title).text = data.title

      if (TextUtils.isEmpty(data.headerText)) {
        card.findViewById<WebView>(R.id.html).visibility = View.GONE
      } else {
        card.findViewById<WebView>(R.id.html).visibility = View.VISIBLE
        // Header text is shown centered inside a minimal styled HTML page
        card.findViewById<WebView>(R.id.html).loadDataWithBaseURL(null,
            ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" " +
                "content=\"initial-scale=1, user-scalable=0\"><style>.font-semibold {" +
                "font-family: 'ProximaNova-Semibold', 'Helvetica Neue', Helvetica, " +
                "Arial, sans-serif-medium, sans-serif;}body {font-family: 'ProximaNova-Regular', " +
                "'Helvetica Neue', Helvetica, Arial, sans-serif;}body {" +
                "margin: 0px;padding-top: 0px;color: #333;}.head {text-align: center;" +
                "font-size: 18px;margin: 15px 0px 10px 0px;font-family: 'ProximaNova-Semibold'," +
                " 'Helvetica Neue', Helvetica, Arial, sans-serif-medium, sans-serif;}" +
                "</style></head><body><div class=\"container\"><div " +
                "class=\"head\">" + data.headerText + "</div></body></html>"), "text/html",
            "utf-8", null)
      }

      // Loads asynchronously into the sample image with no callback, so a failed load gives no
      // feedback.
      card.picasso.load(data.contentUrl).into(
          card.findViewById<ImageView>(R.id.sampleBody), null)

      if (TextUtils.isEmpty(data.body)) {
        card.findViewById<TextView>(R.id.contentText).visibility = View.GONE
      } else {
        card.findViewById<TextView>(R.id.contentText).visibility = View.VISIBLE
        // The cap is set before the text, so the posted runnable sees the text already limited to
        // three lines.
        card.findViewById<TextView>(R.id.contentText).maxLines = 3
        card.findViewById<TextView>(R.id.contentText).text = data.body
        // post queues the runnable on the view's message queue, so it runs only after this bind
        // returns.
        card.findViewById<TextView>(R.id.contentText).post(
            InsightSampleCardPostRunnable(card))
      }

      // Hidden on every bind, because the shared layout's source, divider and buttons apply only
      // to real insights.
      card.findViewById<TextView>(R.id.sourceText).visibility = View.GONE

      card.findViewById<View>(R.id.divider).visibility = View.GONE
      card.findViewById<LinearLayout>(R.id.buttonLayout).visibility = View.GONE
    }
  }
}
