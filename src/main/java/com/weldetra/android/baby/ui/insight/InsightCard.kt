/*
 * Renders one insight as a card row. bind picks the title background from premium status and the
 * position flags, sets the group icon and a new-since-last-read label, then takes one of two
 * content paths. When the insight is locked for free users, the viewer lacks premium access and a
 * sample image exists, it shows a priced upgrade panel with the sample image loaded through
 * Thumbor and Picasso. Otherwise it fills the HTML body, text body, source link, like count and
 * click listeners. The injected premium manager and Thumbor client are filled in init, before any
 * bind can read them.
 */
package com.weldetra.android.baby.ui.insight

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.baby.insight.InsightCardClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.InsightCardBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.di.Injection
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import insight.listeners.InsightPopupClickListener
import javax.inject.Inject

class InsightCard(val binding: InsightCardBinding)
    : InsightView(binding.root) {

  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
  @Inject lateinit var thumbor: Thumbor

  init {
    val context = binding.root.context
    // Populates the two lateinit fields; bind reads them, so they must be set before the first
    // bind call.
    Injection.inject(context, this)
  }

  override fun bind(data: InsightItem) {
    // Other item types return at once and leave the views as they were.
    if (data !is InsightCardData) return

    val insight = data.insight
    // position flags: 101 marks the top card, 102 the bottom card
    val pos = data.positions

    // Access decides both the new label and whether the free-sample panel replaces the regular
    // content.
    val hasAccess = premiumFeatureManager.getPremiumStatus().hasAccess()
    // 16dp in pixels, used for both side margins and for the bottom margin of the card flagged
    // 102.
    val horizontalPadding = PixelUtils.dpToPx(binding.root.resources, 16).toInt()
    val context = binding.root.context
    val res = binding.root.resources

    // set background
    val bgTitleRes = if (insight.isPremium == 1) {
      if (pos.contains(101)) R.drawable.insight_item_title_bg_premium_top
      else R.drawable.insight_item_title_bg_premium
    } else {
      if (pos.contains(101)) R.drawable.insight_item_title_bg_top
      else R.drawable.insight_item_title_bg
    }
    // Four choices: premium or plain, each with a top variant for the card flagged 101.
    binding.detailLayout.setBackgroundResource(bgTitleRes)

    // set title
    binding.secondaryText.text = insight.title

    // icon
    val iconRes = when (insight.groupBy ?: "") {
      "diaper.clean" -> R.drawable.ic_diaper_white_stroke
      "diaper.poo" -> R.drawable.ic_diaper_white_stroke
      "diaper.mixed" -> R.drawable.ic_diaper_white_stroke
      "diaper.pee" -> R.drawable.ic_diaper_white_stroke
      "baby_feed_data.formula_with_bottle" -> R.drawable.ic_formula_bottle_white_stroke
      "baby_feed_data.breast_milk_with_bottle" -> R.drawable.ic_breast_bottle_white_stroke
      "baby_feed_data.breastfeeding" -> R.drawable.ic_breast_feed_white_stroke
      "feed_solids" -> R.drawable.ic_solid_feed_white_stroke
      "pumping" -> R.drawable.ic_pump_white_stroke
      "sleep" -> R.drawable.ic_sleep_white_stroke
      "growth" -> R.drawable.ic_growth_white_stroke
      "medicine" -> R.drawable.ic_medication_white_stroke
      "symptom" -> R.drawable.ic_symptoms_white_stroke
      "milestone" -> R.drawable.ic_milestone_white_stroke
      "onboarding" -> R.drawable.ic_welcome_white_stroke
      else -> R.drawable.ic_insight_white_stroke
    }
    // A null groupBy is matched as an empty string, so it falls to the default insight icon, as
    // does any unknown group.
    binding.iconImage.setImageResource(iconRes)

    // new label
    val localUserPref = LocalUserPref(context)
    // Stored in milliseconds and defaulting to 0, so before any read time is saved every insight
    // with a positive creation time counts as new.
    val insightLastReadMs = localUserPref.getLong2("insight_last_read_ms", 0)
    // Compared in seconds: with a stored 5000 ms the limit is 5, so timeCreated 6 shows the label
    // and 5 does not.
    val showActionText = insight.timeCreated > insightLastReadMs / 1000

    // A new premium insight still hides the label from users without access.
    binding.actionText.visibility = if (showActionText && (
        insight.isPremium != 1 || hasAccess)) View.VISIBLE else View.GONE

    // padding between secondary cards
    val verticalPadding2 = if (pos.contains(102)) horizontalPadding else 0
    (binding.secondaryCard.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        horizontalPadding, 0, horizontalPadding, verticalPadding2)

    // free sampling
    if (insight.lockForFree == 1
        && !hasAccess && !TextUtils.isEmpty(insight.sampleImg)) {
      // The sample panel and the tag area are shown one at a time.
      binding.contentLayout.visibility = View.VISIBLE
      binding.tagsLayout.visibility = View.GONE

      // bg
      val freeSampleBg = if (pos.contains(102)) R.drawable.insight_item_content_bg_bottom
      else R.drawable.insight_item_content_bg
      binding.contentLayout.setBackgroundResource(freeSampleBg)

      // set listener
      binding.contentLayout.setOnClickListener(InsightPopupClickListener(context, 1))

      // pricing
      val discount = Swerve.getInstance().getDiscount()
      // Any positive discount is inserted into the discounted call-to-action string; zero or less
      // uses the plain one.
      val text = if (discount > 0)
        res.getString(R.string.forecast_premium_cta_with_discount, discount)
      else res.getString(R.string.forecast_premium_cta)

      binding.valueText.text = text

      // premium sample
      if (!TextUtils.isEmpty(insight.sampleImg)) {
        val displayMetrics = res.displayMetrics
        // Requests the image fit-in to a square as wide as the screen in pixels, so it is scaled
        // to fit within that box; Picasso then loads the URL into the badge image without a
        // callback.
        thumbor.buildImage(insight.sampleImg)
            .resize(displayMetrics.widthPixels, displayMetrics.widthPixels).fitIn()
            .toUrl()
            .let { sampleImage ->
              Picasso.with(context)
                  .load(sampleImage)
                  .into(binding.badgeImage, null)
            }
      }
    } else {
      // Non free sampling
      binding.contentLayout.visibility = View.GONE

      // bg
      binding.tagsLayout.visibility = View.VISIBLE
      val freeSampleBg = if (pos.contains(102)) R.drawable.insight_item_content_bg_bottom
      else R.drawable.insight_item_content_bg
      // Same bottom-card choice as the sample branch, applied to the tag area.
      binding.tagsLayout.setBackgroundResource(freeSampleBg)

      // image container only for premium, non-onboarding insights
      binding.imageContainer.visibility = if (insight.isPremium == 1 && insight.isOnboardingInsight != 1) {
        View.VISIBLE
      } else {
        View.GONE
      }

      // set html
      if (!TextUtils.isEmpty(insight.htmlBody)) {
        binding.webView.visibility = View.VISIBLE
        // The empty check above already excludes null, so the fallback only satisfies the nullable
        // type.
        binding.webView.loadDataWithBaseURL(null, insight.htmlBody ?: "", "text/html",
            "utf-8", null)
      } else {
        binding.webView.visibility = View.GONE
      }

      // set body
      if (!TextUtils.isEmpty(insight.body)) {
        binding.footerText.visibility = View.VISIBLE
        binding.footerText.text = insight.body
      } else {
        binding.footerText.visibility = View.GONE
      }

      // set source
      if (!TextUtils.isEmpty(insight.source)) {
        binding.badgeText.visibility = View.VISIBLE
        // The string resource is formatted with the link first and the source second, then parsed
        // as HTML.
        val sourceHtml = res.getString(R.string.insight_source, insight.link, insight.source)
        binding.badgeText.text = Html.fromHtml(sourceHtml)
        // Source, like and date taps share one listener type, built with this card and the insight
        // and told apart by the final argument 0, 1 or 2.
        binding.badgeText.setOnClickListener(
            InsightCardClickListener(this, insight, 0))
      } else {
        binding.badgeText.visibility = View.GONE
      }

      // like
      val imageRes = if (insight.liked == 1) R.drawable.ic_insight_upvoted
      else R.drawable.ic_insight_upvote
      val drawable = res.getDrawable(imageRes, null)
      // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
      // intrinsic size first.
      drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
      binding.titleText.setCompoundDrawables(drawable, null, null, null)
      binding.titleText.text = insight.countLikes.toString()
      binding.titleText.setOnClickListener(
          InsightCardClickListener(this, insight, 1))

      // date
      binding.dateText.setOnClickListener(
          InsightCardClickListener(this, insight, 2))
    }
  }

  companion object
}
