/*
 * Feeds a RecyclerView of insight rows: submitList swaps in a whole new item list, getItemViewType
 * maps each item's class to an integer code, and onCreateViewHolder turns that code into an
 * inflated layout and the matching holder. Binding is left to each holder's bind method. Ad rows
 * also get a weak reference to the list and their position, and their animation is stopped when
 * they leave the window. The premium manager is injected at construction and must be present
 * before a footer row is created.
 */
package com.weldetra.android.baby.ui.insight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.InsightCardBinding
import com.weldetra.android.baby.databinding.InsightDateBinding
import com.weldetra.android.baby.databinding.InsightFooterCardBinding
import com.weldetra.android.baby.databinding.InsightSampleBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.ui.newhome.cards.InsightAdCard
import com.weldetra.android.trion.di.Injection
import java.lang.ref.WeakReference
import javax.inject.Inject

class InsightAdapter(val context: Context, recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Backing list that submitList refills in place; the same ArrayList object is kept for the
   * adapter's whole life.
   */
  val items = ArrayList<InsightItem>()
  /**
   * Held weakly so the adapter does not keep the RecyclerView alive; the same reference is handed
   * to every bound ad view.
   */
  val recyclerViewRef = WeakReference(recyclerView)

  @Inject
  lateinit var premiumFeatureManager: PremiumFeatureManager

  init {
    // Fills premiumFeatureManager; reading it before this call would throw, because the field is
    // lateinit.
    Injection.inject(context, this)
  }

  fun submitList(list: List<InsightItem>?) {
    // A null list clears the rows, and every call redraws all rows through notifyDataSetChanged
    // rather than diffing.
    items.clear()
    items.addAll(list.orEmpty())
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    // Codes must match the branches of onCreateViewHolder; any unknown item class gets -1, which
    // lands in the empty-card branch.
    return when (item) {
      is InsightDateData -> 0
      is InsightCardData -> 1
      is ForecastPromoCardData -> 2
      is SampleCardData -> 3
      is InsightAdData -> 5
      else -> -1
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Every holder is cast to InsightView, so a holder of another type here throws
    // ClassCastException.
    val vh = holder as InsightView
    vh.bind(items[position])

    // The ad view gets the list reference and its adapter position after each bind, so a recycled
    // ad card carries its current position.
    if (vh is InsightAdVH) {
      vh.adView.recyclerViewRef = recyclerViewRef
      vh.adView.position = position
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Reports a required child view that is absent from an inflated layout.
    fun missingView(view: View, id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Each branch builds its binding by hand: every required child is looked up by id, and a
    // missing one aborts creation with the resource name in the exception.
    return when (viewType) {
      0 -> {
        val view = LayoutInflater.from(context).inflate(R.layout.insight_date, parent, false)
        val countText = ViewBindings.findChildViewById<TextView>(view, R.id.countText)
          ?: missingView(view, R.id.countText)
        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.dateText)
          ?: missingView(view, R.id.dateText)
        val binding = InsightDateBinding(view as ConstraintLayout, countText, dateText)
        InsightDate(binding)
      }
      1 -> {
        val view = LayoutInflater.from(context).inflate(R.layout.insight_card, parent, false)
        // Looked up only to require its presence; the result is not passed to the binding.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.buttonContainer)
          ?: missingView(view, R.id.buttonContainer)
        val buttonLike = ViewBindings.findChildViewById<TextView>(view, R.id.buttonLike)
          ?: missingView(view, R.id.buttonLike)
        val buttonShare = ViewBindings.findChildViewById<TextView>(view, R.id.buttonShare)
          ?: missingView(view, R.id.buttonShare)
        val containerInsightContent =
          ViewBindings.findChildViewById<LinearLayout>(view, R.id.containerInsightContent)
            ?: missingView(view, R.id.containerInsightContent)
        val containerPremiumLock =
          ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.containerPremiumLock)
            ?: missingView(view, R.id.containerPremiumLock)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
          ?: missingView(view, R.id.divider)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.goPremiumButton)
          ?: missingView(view, R.id.goPremiumButton)
        val goPremiumText = ViewBindings.findChildViewById<TextView>(view, R.id.goPremiumText)
          ?: missingView(view, R.id.goPremiumText)
        val insightHeader = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.insightHeader)
          ?: missingView(view, R.id.insightHeader)
        val insightIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.insightIcon)
          ?: missingView(view, R.id.insightIcon)
        val insightNewTag = ViewBindings.findChildViewById<TextView>(view, R.id.insightNewTag)
          ?: missingView(view, R.id.insightNewTag)
        // The root is cast to CardView, and the same object fills both card slots of the binding.
        val cardView = view as CardView
        val insightTitle = ViewBindings.findChildViewById<TextView>(view, R.id.insightTitle)
          ?: missingView(view, R.id.insightTitle)
        val overlay = ViewBindings.findChildViewById<View>(view, R.id.overlay)
          ?: missingView(view, R.id.overlay)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.premiumLabel)
          ?: missingView(view, R.id.premiumLabel)
        val viewContent = ViewBindings.findChildViewById<TextView>(view, R.id.viewContent)
          ?: missingView(view, R.id.viewContent)
        val viewLabelPremium = ViewBindings.findChildViewById<FrameLayout>(view, R.id.viewLabelPremium)
          ?: missingView(view, R.id.viewLabelPremium)
        val viewSample = ViewBindings.findChildViewById<ImageView>(view, R.id.viewSample)
          ?: missingView(view, R.id.viewSample)
        val viewSource = ViewBindings.findChildViewById<TextView>(view, R.id.viewSource)
          ?: missingView(view, R.id.viewSource)
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
          ?: missingView(view, R.id.webView)
        val binding = InsightCardBinding(
          cardView,
          buttonLike,
          buttonShare,
          containerInsightContent,
          containerPremiumLock,
          divider,
          goPremiumText,
          insightHeader,
          insightIcon,
          insightNewTag,
          cardView,
          insightTitle,
          overlay,
          viewContent,
          viewLabelPremium,
          viewSample,
          viewSource,
          webView
        )
        InsightCard(binding)
      }
      2 -> {
        val view = LayoutInflater.from(context).inflate(R.layout.insight_forecast_promo, parent, false)
        // The promo card finds its own child views at bind time, so no binding is built here.
        ForecastPromoCard(view)
      }
      3 -> {
        val view = LayoutInflater.from(context).inflate(R.layout.insight_sample, parent, false)
        val sampleCardContainer = ViewBindings.findChildViewById<ViewPager>(view, R.id.sampleCardContainer)
          ?: missingView(view, R.id.sampleCardContainer)
        val sampleCardDotContainer =
          ViewBindings.findChildViewById<LinearLayout>(view, R.id.sampleCardDotContainer)
            ?: missingView(view, R.id.sampleCardDotContainer)
        val sampleTitle = ViewBindings.findChildViewById<TextView>(view, R.id.sampleTitle)
          ?: missingView(view, R.id.sampleTitle)
        val binding = InsightSampleBinding(
          view as ConstraintLayout,
          sampleCardContainer,
          sampleCardDotContainer,
          sampleTitle
        )
        SampleCard(binding)
      }
      4 -> {
        val view = LayoutInflater.from(context).inflate(R.layout.insight_footer_card, parent, false)
        val footerText = ViewBindings.findChildViewById<TextView>(view, R.id.footerText)
          ?: missingView(view, R.id.footerText)
        val icPremium = ViewBindings.findChildViewById<ImageView>(view, R.id.icPremium)
          ?: missingView(view, R.id.icPremium)
        val binding = InsightFooterCardBinding(view as ConstraintLayout, footerText, icPremium)
        // Premium status is read once here and handed to the footer card, so a holder keeps the
        // status from when it was created.
        val isPremium = premiumFeatureManager.getPremiumStatus().isPremium()
        InsightFooterCard(binding, isPremium)
      }
      5 -> {
        // Built in code from the context rather than inflated from a layout.
        val card = InsightAdCard(context)
        InsightAdVH(card)
      }
      else -> {
        // Fallback for -1 and any other unmatched code.
        val view = LayoutInflater.from(context).inflate(R.layout.insight_empty_card, parent, false)
        InsightEmptyCard(view)
      }
    }
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    val vh = holder as InsightView
    // The superclass call runs first; only ad rows then stop their action animation, and the safe
    // call skips a null controller.
    super.onViewDetachedFromWindow(vh)
    if (vh is InsightAdVH) {
      vh.adView.adsActionAnimationController?.stop()
    }
  }
}
