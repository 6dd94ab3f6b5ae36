/*
 * Shows insight cards in a full-screen list split into free and premium tabs, with a black
 * background for premium and grey for free. onCreate builds the adapter and observes the view
 * model: unread counts fill the tab badges, each card list replaces the adapter's items, and the
 * user's premium status picks the tab. selectTab pushes the chosen tab into the view model, whose
 * card source reloads in response, so a tab switch is what refreshes the list. On destroy the read
 * time is saved and an event is posted.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.ads.BaseCardAdsViewHolder
import dagger.android.AndroidInjection
import com.weldetra.android.freeway.premium.Constants
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_insight_popup.*
import net.sydalor.sdk.NativoSDK
import rx.android.schedulers.AndroidSchedulers

class NewInsightPopup : BaseActivity() {

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Lazy because viewModelFactory is only set by AndroidInjection.inject in onCreate; any earlier
   * access would hit an uninitialised lateinit.
   */
  private val viewModel: NewInsightPopupViewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory).get(NewInsightPopupViewModel::class.java)
  }
  @Inject lateinit var rnUserPlanManager: RNUserPlanManager

  private lateinit var cardAdapter: InsightCardAdapter
  private val localUserPrefs by lazy { LocalUserPref(this) }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    NativoSDK.getInstance().onConfigurationChanged(newConfig)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs first so the injected fields are set before anything below reads them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_insight_popup)
    closeButton.setOnClickListener { finish() }
    cardAdapter = InsightCardAdapter(this, cardList)
    cardList.layoutManager = LinearLayoutManager(this)
    cardList.adapter = cardAdapter
    val discountPercentage = rnUserPlanManager.getDiscountPercentage()
    // A positive discount, such as 20, selects the formatted discount text; zero or less falls
    // back to the plain text.
    findViewById<TextView>(R.id.tryPremiumText).text = if (discountPercentage > 0) {
      getString(R.string.profile_try_premium_with_discount, discountPercentage)
    } else {
      getString(R.string.profile_try_premium)
    }
    premiumTab.setOnClickListener { selectTab(true) }
    freeTab.setOnClickListener { selectTab(false) }
    // The pair holds the free tab's count first and the premium tab's count second.
    viewModel.unreadCountsLiveData.observe(this) { unreadCounts ->
      freeUnread.text = unreadCounts.first.toString()
      premiumUnread.text = unreadCounts.second.toString()
    }
    viewModel.cardsLiveData.observe(this) { cards ->
      cardAdapter.items = cards
      cardAdapter.notifyDataSetChanged()
    }
    // A premium user lands on the premium tab; false or null selects the free tab.
    rnUserPlanManager.isPremiumLiveData().observe(this) { isUserPremium ->
      selectTab(isUserPremium == true)
    }
    // The counts go through postValue, so they reach the badges via the observer above.
    viewModel.insightHelper.getUnreadCounts()
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe { unreadCounts -> viewModel.unreadCountsLiveData.postValue(unreadCounts) }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The time is saved under insight_last_read_ms, then EventInsightShown is posted on the
    // default EventBus.
    localUserPrefs.putLong(System.currentTimeMillis(), "insight_last_read_ms")
    EventBus.getDefault().post(EventInsightShown())
  }

  override fun onResume() {
    super.onResume()
    // The ad SDK is told about resume, pause and configuration changes so it follows this
    // activity's lifecycle.
    NativoSDK.getInstance().onResume()
  }

  override fun onPause() {
    super.onPause()
    NativoSDK.getInstance().onPause()
  }

  /**
   * Called from both tab clicks and the premium-status observer. It hides the selected tab's
   * unread badge, which nothing here shows again, and recolours the screen. It then posts the tab
   * to the view model, which triggers a card reload, saves it under insight_last_read_is_premium
   * and logs the click.
   */
  fun selectTab(isPremiumTab: Boolean) {
    premiumTab.isSelected = isPremiumTab
    freeTab.isSelected = !isPremiumTab
    if (isPremiumTab) {
      premiumUnread.visibility = View.GONE
    } else {
      freeUnread.visibility = View.GONE
    }
    if (isPremiumTab) {
      root.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
      closeButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
      emptyImage.imageTintList = ColorStateList.valueOf(Color.WHITE)
      emptyText.setTextColor(Color.WHITE)
    } else {
      root.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_bg))
      closeButton.imageTintList = ColorStateList.valueOf(Color.parseColor("#8a000000"))
      emptyImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#9b9b9b"))
      emptyText.setTextColor(Color.parseColor("#9b9b9b"))
    }
    viewModel.premiumTabLiveData.postValue(isPremiumTab)
    localUserPrefs.putBoolean("insight_last_read_is_premium", isPremiumTab)
    Blaster.logEvent(if (isPremiumTab) "button_click_insight_tab_premium" else "button_click_insight_tab_free", null)
  }

  /**
   * getItemViewType returns the card's CardType ordinal and onCreateViewHolder indexes
   * CardType.values() with it, so the card type alone decides which holder is built.
   */
  class InsightCardAdapter(private val context: Context, cardList: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<BaseCard.CardItem> = emptyList()
    /**
     * Held weakly so the adapter does not keep the RecyclerView alive; ad holders receive this
     * reference when bound.
     */
    private val recyclerViewRef: WeakReference<RecyclerView> = WeakReference(cardList)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return CardType.values()[viewType].createViewHolder(context)
    }

    override fun getItemViewType(position: Int): Int {
      val card = items[position]
      // A card with a null type throws here.
      return card.type!!.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val cardType = holder as BaseCard.BaseCardViewHolder
      when (cardType) {
        is BaseCardAdsViewHolder -> {
          cardType.adView.recyclerViewRef = recyclerViewRef
        }
      }
      cardType.bind(items[position], context)
    }
  }

  class InsightLogMoreHolder(view: View) : BaseCard.BaseCardViewHolder(view) {
    private val view = view

    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      // A true payload shows the premium badge and false shows the heart; any other payload leaves
      // the icon as it is.
      if (cardItem.payload is Boolean) {
        view.findViewById<ImageView>(R.id.icon).setImageResource(if (cardItem.payload as Boolean) {
          R.drawable.premium_badge_flat
        } else {
          R.drawable.ic_heart_insights
        })
      }
    }
  }

  class InsightHasMoreHolder(textView: TextView) : BaseCard.BaseCardViewHolder(textView) {
    private val textView = textView

    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      var text = textView.resources.getString(R.string.insight_more_upgrade_to_premium)
      val spannable = SpannableString(text)
      // The clickable range starts at the first occurrence of "upgrade" and runs 23 characters.
      // The string must contain that word with at least 23 characters from its start, or setSpan
      // gets out-of-range bounds and throws.
      spannable.setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            PremiumManager.openPremiumNavigation(textView.context, Constants.FeatureTag.INSIGHTS.value, "insight popup")
          }
        }, text.indexOf("upgrade", 0), text.indexOf("upgrade", 0) + 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      textView.text = spannable
      // LinkMovementMethod is what makes the ClickableSpan respond to taps.
      textView.movementMethod = LinkMovementMethod.getInstance()
    }
  }

  class InsightDateHolder(textView: TextView) : BaseCard.BaseCardViewHolder(textView) {
    private val dateText: TextView = textView

    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      // Only InsightDateItem payloads are shown; isLightMode true gives white text and false gives
      // black.
      if (cardItem.payload is InsightDateItem) {
        dateText.text = (cardItem.payload as InsightDateItem).date
        dateText.setTextColor(
          ContextCompat.getColor(
            dateText.context, if ((cardItem.payload as InsightDateItem).isLightMode) {
              R.color.white
            } else {
              R.color.black
            }
          )
        )
      }
    }

    data class InsightDateItem(val date: String, val isLightMode: Boolean)
  }

  companion object {
    val DEFAULT_VALUE = 0
  }
}
