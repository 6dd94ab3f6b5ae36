/*
 * Shows a looping pager of sample insight pages, with a row of dots that marks the current page.
 * bind inflates one page for each entry in the fixed sampleItems list. It fills each page's header
 * and sample picture and gives the page a premium lock whose call to action depends on the
 * discount. It then rebuilds the dot row and installs an adapter whose very large count maps every
 * position back onto the few pages by modulo. Last, it swaps in a new page-change listener that
 * recolors the dots. Because the listener is stored, a later bind can remove the one added by an
 * earlier bind.
 */
package com.weldetra.android.baby.ui.insight

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.clicks.MultiActionClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.InsightSampleBinding
import com.weldetra.android.baby.util.BabyCompat
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.swerve.util.PixelUtils

class SampleCard(
  val binding: InsightSampleBinding
) : InsightView(binding.rootView) {
  /**
   * One dp converted to whole pixels; it is the unit the dot sizes and margins below are built
   * from.
   */
  private val dotSize = PixelUtils.dpToPx(binding.rootView.resources, 1).toInt()

  /**
   * Holds the listener added by the last bind, so the next bind can detach it before adding its
   * own and listeners never stack up.
   */
  private var pageChangeListener: ViewPager.OnPageChangeListener? = null

  override fun bind(data: InsightItem) {
    // Any other insight type leaves the card as it was.
    if (data !is SampleCardData) {
      return
    }
    val pageData = mutableListOf<FrameLayout>()
    sampleItems.forEach { sample ->
      val inflate = LayoutInflater.from(binding.rootView.context)
          .inflate(R.layout.insight_sample_item, binding.pager, false)
      val containerPremiumLock = inflate.requireChild<ConstraintLayout>(
          R.id.containerPremiumLock)

      val goPremiumText = inflate.requireChild<TextView>(R.id.goPremiumText)
      // These two lookups keep no result; they only require the views to exist, and a missing one
      // throws.
      inflate.requireChild<View>(R.id.overlay)
      inflate.requireChild<LinearLayout>(R.id.premiumLabel)
      val sampleIcon = inflate.requireChild<ImageView>(
          R.id.sampleIcon)
      val sampleInsightHeader = inflate.requireChild<ConstraintLayout>(
          R.id.sampleInsightHeader)
      val titleTextView = inflate.requireChild<TextView>(
          R.id.sampleItemTitle)
      val imageView = inflate.requireChild<ImageView>(
          R.id.viewSample)

      titleTextView.setText(sample.titleRes)
      sampleIcon.setImageResource(sample.iconRes)
      sampleInsightHeader.setBackgroundColor(
          BabyCompat.getColor(binding.rootView.resources, sample.bgRes))
      imageView.setImageResource(sample.samplePicRes)


      //for premium lock
      containerPremiumLock.setOnClickListener(MultiActionClickListener(this, 8))
      // A positive discount selects the call to action that includes the amount; zero or less uses
      // the plain one.
      val redeemedAmount = Swerve.getInstance().discount
      goPremiumText.text = if (redeemedAmount > 0)
        binding.rootView.resources.getString(
            R.string.forecast_premium_cta_with_discount, redeemedAmount)
      else
        binding.rootView.resources.getString(R.string.forecast_premium_cta)
      // The cast throws if the item layout's root is not a FrameLayout.
      pageData.add(inflate as FrameLayout)
    }

    // Clears the dots from a previous bind so each page has exactly one dot.
    binding.sectionContainer.removeAllViews()
    repeat(pageData.size) {
      val imageView = ImageView(binding.rootView.context)
      imageView.setImageResource(R.drawable.white_circle)
      // Each dot is 8 units square with 10 units of margin on each side, so a dotSize of 3 gives
      // 24px dots with 30px gaps on each side.
      val imageParams = LinearLayout.LayoutParams(dotSize * 8, dotSize * 8)
      imageParams.setMargins(dotSize * 10, 0, dotSize * 10, 0)
      imageView.layoutParams = imageParams
      binding.sectionContainer.addView(imageView)
    }

    val adapter = object : PagerAdapter() {
      override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Uses the same modulo as instantiateItem, so it removes the view that position added.
        container.removeView(pageData[position % pageData.size])
      }

      override fun getCount(): Int {
        // Multiplies the page count to make the pager feel endless; with six pages the count is
        // 600000, and every position wraps by modulo to a real page.
        return pageData.size * 100000
      }

      override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(pageData[position % pageData.size])
        // The page view itself is the key, so isViewFromObject can compare by equality.
        return pageData[position % pageData.size]
      }

      override fun isViewFromObject(view: View, other: Any): Boolean {
        return view == other
      }
    }

    binding.pager.adapter = adapter

    // Detaches the previous bind's listener before this bind adds a new one.
    pageChangeListener?.let { binding.pager.removeOnPageChangeListener(it) }
    binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {

      }

      override fun onPageScrolled(position: Int, positionOffset: Float,
          positionOffsetPixels: Int) {
      }

      // Only the dot at position % size turns purple; for example, position 300004 with six pages
      // lights dot 4 and resets the others to white.
      override fun onPageSelected(position: Int) {
        repeat(binding.sectionContainer.childCount) {
          with(binding.sectionContainer.getChildAt(it) as ImageView) {
            setImageResource(
                if (it == position % pageData.size)
                  R.drawable.purple_circle else R.drawable.white_circle)
          }
        }
      }
    }.also { pageChangeListener = it })
    // Starts in the middle so the user can swipe both ways. count / 2 is a multiple of the page
    // count, so the start position maps exactly to selectedPosition; for example, 300000 + 0 maps
    // to page 0.
    binding.pager.setCurrentItem(
        adapter.count / 2 + data.selectedPosition, false)
    // Colors the starting dot directly, so it is marked at once on bind.
    with(binding.sectionContainer.getChildAt(data.selectedPosition) as ImageView) {
      this.setImageResource(R.drawable.purple_circle)
    }
  }

  // Finds a required child view, failing with the view's resource name when it is missing.
  private fun <T : View> View.requireChild(id: Int): T =
      ViewBindings.findChildViewById<T>(this, id)
          ?: throw NullPointerException(
              "Missing required view with ID: " + resources.getResourceName(id))

  /**
   * Resource ids for one sample page: the header title, the header icon, the header background
   * color and the sample chart image.
   */
  data class SampleCardItemData(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @ColorRes val bgRes: Int,
    @DrawableRes val samplePicRes: Int
  )

  companion object {
    // The order of these entries sets both the page order and the dot order; the list has six
    // fixed entries.
    private val sampleItems = listOf(
        SampleCardItemData(
            R.string.insight_sample_title_formula,
            R.drawable.ic_formula_bottle_white_stroke,
            R.color.log_formula,
            R.drawable.sample_bar_chart_formula),
        SampleCardItemData(
            R.string.insight_sample_title_breastfed,
            R.drawable.ic_breast_feed_white_stroke,
            R.color.log_breastfed,
            R.drawable.sample_bar_chart_breast),
        SampleCardItemData(
            R.string.insight_sample_title_sleep,
            R.drawable.ic_sleep_white_stroke,
            R.color.log_sleep,
            R.drawable.sample_pie_chart_sleep),
        SampleCardItemData(
            R.string.insight_sample_title_diaper,
            R.drawable.ic_diaper_white_stroke,
            R.color.log_diaper,
            R.drawable.sample_bar_chart_diaper),
        SampleCardItemData(
            R.string.insight_sample_title_symptom,
            R.drawable.ic_symptoms_white_stroke,
            R.color.log_symptoms,
            R.drawable.sample_pie_chart_symptoms),
        SampleCardItemData(
            R.string.insight_sample_title_milestone,
            R.drawable.ic_milestone_white_stroke,
            R.color.yellow,
            R.drawable.sample_timeline_chart))
  }
}
