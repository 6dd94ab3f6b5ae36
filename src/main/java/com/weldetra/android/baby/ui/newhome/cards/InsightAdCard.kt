/*
 * An ad slot for the insights page, built on AdViewWithViewStub, using the INSIGHTS ad unit and
 * the ads_dfp_insight layout with text fill turned off. Its look follows its place in a group of
 * insight items. insightCardStyle holds the markers, and updateStyle applies the matching
 * backgrounds and bottom margin. This happens whenever a child view is added and after each fill
 * that delivered an ad or came from cache. Setting insightCardStyle alone restyles nothing, so it
 * has to be set before those events.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.ads.AdViewWithViewStub
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.swerve.util.PixelUtils
import timber.log.Timber

internal class InsightAdCard(context: Context) : AdViewWithViewStub(context, null, 6) {
  var insightCardStyle: List<Int> = listOf()
  /**
   * The bottom margin of the last item: 16 dp converted to pixels once, when the card is built.
   */
  val cardMargin = PixelUtils.dpToPx(resources, 16).toInt()


  override fun afterFill(uuid: String, filled: Boolean, fromCache: Boolean) {
    super.afterFill(uuid, filled, fromCache)
    // A fill that neither delivered an ad nor came from cache leaves the backgrounds as they are.
    if (filled || fromCache) {
      updateStyle()
    }
  }

  /**
   * The new params have zero margins; updateStyle later changes only their top and bottom.
   */
  override fun setupViews() {
    setLayoutParams(
        ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    )
  }

  override fun getNativoAdType(): BabyNativoAdsManager.AdUnit {
    return BabyNativoAdsManager.AdUnit.INSIGHTS
  }

  override val layout: Int
    get() = R.layout.ads_dfp_insight

  override fun isTextFillEnabled(): Boolean {
    return false
  }

  override fun getPageSource(): String {
    return "insights"
  }

  override fun createAnimationController(position: Int): AdsActionAnimationController? {
    val adsActionContainer = getAdsActionContainer(position) ?: return null
    return AdsActionAnimationController(
        adsActionContainer, resources.displayMetrics.heightPixels, PixelUtils.dpToPx(
        resources, 56
    ).toInt(),
        ContextCompat.getColor(context, android.R.color.white),
        ContextCompat.getColor(context, R.color.purple)
    )
  }

  override fun onViewAdded(child: View?) {
    super.onViewAdded(child)
    updateStyle()
  }

  /**
   * With both markers the content is fully rounded, and with only 102 it is rounded at the bottom.
   * For listOf(101) you get the plain content background, the top title background and no
   * bottom margin.
   */
  private fun updateStyle() {
    val firstStyle = insightCardStyle
    // 101 marks the first item, 102 the last one
    val isFirst =
        firstStyle.isNotEmpty() && firstStyle.contains(101)
    val isLast =
        firstStyle.isNotEmpty() && firstStyle.contains(102)
    // Example: listOf(102) gives the bottom-rounded content, the plain title background and a
    // bottom margin of cardMargin.
    val contentBg =
        if (isFirst && isLast) R.drawable.insight_item_content_bg_round else if (isLast) R.drawable.insight_item_content_bg_bottom else R.drawable.insight_item_content_bg
    val view = getChildAt(0)
    val findViewById = findViewById<View>(R.id.ad_view)
    val findViewById2 = findCachedView<View>(R.id.adsRoot)
    Timber.d("@@@$view\n$findViewById\n$findViewById2")
    // The ad may be shown in ad_view or under adsRoot. The ?. calls skip whichever view is absent,
    // and both views get the same background.
    findViewById<View>(R.id.ad_view)?.setBackgroundResource(contentBg)
    findCachedView<View>(R.id.adsRoot)?.setBackgroundResource(contentBg)
    val titleBg =
        if (isFirst) R.drawable.insight_item_title_bg_top else R.drawable.insight_item_title_bg

    // The headline sits in either the video layout or the image layout, so both are tried.
    findCachedView<View>(R.id.rootVideo)?.findViewById<TextView?>(R.id.adHeadline)
        ?.setBackgroundResource(titleBg)
    findCachedView<View>(R.id.rootImage)?.findViewById<TextView?>(R.id.adHeadline)
        ?.setBackgroundResource(titleBg)
    findViewById<View>(R.id.ad_headline)?.setBackgroundResource(titleBg)
    // The top margin is always forced to 0. Only the last item gets the bottom margin.
    val margin = if (isLast) cardMargin else 0
    val layoutParams = layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
      val tmpParams = layoutParams
      tmpParams.setMargins(
          tmpParams.leftMargin, 0, tmpParams.rightMargin, margin
      )
      // Setting the params again makes the view request a layout, so the new margins take effect.
      setLayoutParams(layoutParams)
    }
  }
}
