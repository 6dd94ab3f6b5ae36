/*
 * Draws the list footer in one of two styles chosen by the premium flag given at construction;
 * bind ignores its item. Premium shows the icon and centered premium text. Otherwise the free text
 * is left-aligned and a fixed upgrade phrase inside it becomes a link that opens premium
 * navigation.
 */
package com.weldetra.android.baby.ui.insight

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.InsightFooterCardBinding
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.util.BabyCompat

class InsightFooterCard(val binding: InsightFooterCardBinding,
                        val premium: Boolean)
  : InsightView(binding.root) {

  override fun bind(data: InsightItem) {
    if (premium) {
      binding.iconImage.visibility = View.VISIBLE
      binding.footerText.gravity = Gravity.CENTER_HORIZONTAL
      binding.footerText.setText(R.string.insight_footer_premium)
    } else {
      binding.iconImage.visibility = View.GONE
      binding.footerText.gravity = Gravity.START

      val res = binding.root.resources
      val footerText = res.getString(R.string.insight_footer_free)
      val spannable = SpannableString(footerText)


      // set upgrade link
      val upgradeText = "upgrade to Acme Premium"
      val cs: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
          PremiumManager.openPremiumNavigation(binding.root.context,
              "insights", "insight popup")
        }

        // Colors the linked phrase blue and underlines it.
        override fun updateDrawState(ds: TextPaint) {
          ds.color = BabyCompat.getColor(binding.root.resources, R.color.gradient_blue)
          ds.isUnderlineText = true
        }
      }

      // If the resource text lacks the exact phrase, for instance in another language, indexOf
      // returns -1 and the text is shown without a link.
      val startIndex = footerText.indexOf(upgradeText)
      val endIndex = startIndex + upgradeText.length
      if (startIndex >= 0) {
        spannable.setSpan(cs, startIndex, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }

      binding.footerText.text = spannable
      // Without a link movement method the span would be drawn but would not receive taps.
      binding.footerText.movementMethod = LinkMovementMethod()
    }
  }
}
