/*
 * Shows an announcement as a full-width bottom bar. setData fills in the message from the item's
 * HTML, an optional 32 dp icon, text and arrow colours chosen by darkMode, the background colour
 * and an optional link, then slides the bar in if it was hidden. The close view hides the bar
 * again. Both click listeners read itemId at click time, so they log the id from the latest
 * setData.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.AnnounceItem
import com.weldetra.android.baby.databinding.AlertBottomBarBinding
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso

class AnnouncementCard : BaseCard {
  val binding: AlertBottomBarBinding
  val userPref: LocalUserPref
  var itemId: String? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    userPref = LocalUserPref(context)

    val view = LayoutInflater.from(context).inflate(R.layout.alert_bottom_bar, this, false)
    addView(view)
    binding = AlertBottomBarBinding.bind(view)
    // Closing only sets GONE, so the next setData logs a fresh impression and replays the
    // slide-in.
    binding.view.setOnClickListener {
      if (!TextUtils.isEmpty(itemId)) {
        Blaster.logEvent("click_home_acc_close", "ads_id", itemId, "location", "bottom_bar")
      }
      visibility = View.GONE
    }


  }

  fun setData(item: AnnounceItem) {
    itemId = item.id
    // The impression is logged only when the bar goes from hidden to shown; refilling a bar that
    // is already visible logs nothing.
    if (visibility == View.GONE) {
      Blaster.logEvent(
          "page_impression_home_announcement", "ads_id", itemId, "location",
          "bottom_bar"
      )
    }

    val announcementStr = item.content
    val message = binding.messageText
    val thumbView = binding.firstIconImage
    val arrow = binding.secondIconImage
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // On API 24 and above the HTML goes through the flags overload. Older releases use the
      // deprecated Html.fromHtml overload.
      message.text = Html.fromHtml(announcementStr, Html.FROM_HTML_MODE_LEGACY)
    } else {
      @Suppress("DEPRECATION")
      message.text = Html.fromHtml(announcementStr)
    }
    message.isSelected = true
    if (TextUtils.isEmpty(item.icon)) {
      thumbView.visibility = View.GONE
    } else {
      thumbView.visibility = View.VISIBLE
      Picasso.with(context).load(item.icon)
          .resize(
              PixelUtils.dpToPx(resources, 32).toInt(),
              PixelUtils.dpToPx(resources, 32).toInt()
          )
          .into(thumbView, null)
    }


    if (item.darkMode) {
      message.setTextColor(Color.WHITE)
      arrow.setImageResource(R.drawable.ic_arrow)
    } else {
      message.setTextColor(Color.parseColor("#333333"))
      arrow.setImageResource(R.drawable.ic_arrow_black)
    }
    arrow.visibility = if (item.rightArrow) View.VISIBLE else View.GONE
    // Color.parseColor throws IllegalArgumentException for a string it cannot read; an empty
    // bgColor gives white.
    setBackgroundColor(
        if (!TextUtils.isEmpty(
                item.bgColor
            )
        ) Color.parseColor(item.bgColor) else Color.WHITE
    )

    if (!TextUtils.isEmpty(item.link)) {
      // The listener captures this item's link. An item without a link clears the listener below,
      // so a link from an earlier item is not opened.
      setOnClickListener {
        if (!TextUtils.isEmpty(itemId)) {
          Blaster.logEvent(
              "click_home_acc_link", "ads_id", itemId, "location",
              "bottom_bar"
          )
        }
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
      }
    } else {
      setOnClickListener(null)
    }

    // The bar starts 800 px below its place and rises over 200 ms; a bar that is already visible
    // just updates in place.
    if (visibility == View.GONE) {
      visibility = View.VISIBLE
      translationY = 800f
      animate().translationY(0f).setDuration(200).setInterpolator(AccelerateInterpolator())
          .start()
    }
  }

  companion object
}
