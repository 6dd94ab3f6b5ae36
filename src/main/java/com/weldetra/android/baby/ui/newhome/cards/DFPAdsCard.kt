/*
 * Shows one ad slot in the home feed as a card that stays hidden until an ad arrives. setData asks
 * the injected DFPAdsManager to load an ad for the slot's uuid and ad unit id. The callback then
 * hands a native ad to fillAdsView or a banner to fillAdPublisherView, and a failed load posts a
 * CardRemoveEvent so the card is taken out. Both fill methods apply the same guard on the current
 * uuid, the host activity and premium status, and switch between the native ad view and the banner
 * container inside the one layout. Child views are looked up once through findCachedView.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.di.DaggerAppComponent
import com.weldetra.android.baby.event.CardRemoveEvent
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.trion.base.Train
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import javax.inject.Inject
import timber.log.Timber

/**
 * Dependencies are injected in init, so dfpAdsManager is ready before the view holder can call
 * setData.
 */
class DFPAdsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseCard
                                (context, attrs) {

    // Slot currently bound to this card. Its uuid is what late ad callbacks are checked against,
    // and it stays null until the first setData.
    private var data: DFPAdsData? = null
    @Inject lateinit var dfpAdsManager: DFPAdsManager

    init {
        LayoutInflater.from(context).inflate(R.layout.card_dfp_ads, this, true)
        (BabyApplication.get(context) as DaggerAppComponent).dfpAdsCardMembersInjector
            .injectMembers(this)

        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT)
    }

    override fun createViewHolder(): BaseCardViewHolder {
        return DFPAdsCardViewHolder(this)
    }

    // Lazily created map from view id to child view, filled by findCachedView.
    private var viewCache: HashMap<Int, View>? = null

    // Returns the cached child for viewId and falls back to findViewById. A miss stores null, and
    // because a null entry reads as uncached, the lookup is tried again on the next call.
    fun findCachedView(viewId: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        var view = cache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            cache[viewId] = view
        }
        return view
    }

    // True only while the card's context resolves to an activity that is not finishing, so ads are
    // not bound into a screen that is being torn down.
    fun isHostActive(): Boolean {
        val activity = findActivity(context)
        return activity != null && !activity.isFinishing
    }

    // Premium users get no ads; both fill methods return early for them.
    fun shouldShowAds(): Boolean {
        return !PremiumManager.isPremium()
    }

    companion object {

        fun fillAdsView(view: DFPAdsCard, ad: UnifiedNativeAd, adUnitId: String,
                        uuid: String): Unit {
            // Example: the card is bound to slot "a", then rebound to "b" before "a" loads. The
            // callback for "a" passes uuid "a" while currentUuid is "b", so that ad is discarded.
            val currentUuid = view.data?.uuid
            // Drop ads that arrive after the card was bound to another ad slot
            if (!view.isHostActive() || !view.shouldShowAds() ||
                (currentUuid != null && currentUuid != uuid)) return

            Timber.d("fillAdsView")

            // The native and banner layouts share one card, so the banner card is hidden before
            // the native view is shown.
            val card = view.findCachedView(R.id.publisherAdViewCard) as CardView
            card.visibility = View.GONE

            val adView = view.findCachedView(R.id.adView) as UnifiedNativeAdView
            adView.visibility = View.VISIBLE

            val headlineView = view.findCachedView(R.id.adHeadline) as TextView
            headlineView.text = ad.headline
            val descView = view.findCachedView(R.id.adDesc) as TextView
            descView.text = ad.body
            val actionView = view.findCachedView(R.id.adsAction) as TextView
            actionView.text = ad.callToAction

            val adMedia = view.findCachedView(R.id.adMedia) as MediaView
            // The media and call-to-action views are assigned before setNativeAd, so the ad is
            // attached with its asset views already in place.
            adView.setMediaView(adMedia)
            adView.callToActionView = view.findCachedView(R.id.adsAction) as TextView
            (view.findCachedView(R.id.adView) as UnifiedNativeAdView)
                .setNativeAd(ad)
            val moreView = view.findCachedView(R.id.adsMore) as ImageView
            // The more button forwards to DFPAdsManager with the ad unit id. It does nothing if no
            // activity can be found when it is clicked.
            moreView.setOnClickListener{
                val activity = view.findActivity(view.context)
                if (activity != null) {
                    DFPAdsManager.onClick(activity, it, adUnitId)
                }
            }

            // setData hid the card, and it becomes visible only once an ad has been filled in.
            view.visibility = View.VISIBLE
        }

        fun fillAdPublisherView(view: DFPAdsCard, publisherAdView: PublisherAdView,
                                adUnitId: String,
                                uuid: String): Unit {
            val currentUuid = view.data?.uuid
            // Drop ads that arrive after the card was bound to another ad slot
            if (!view.isHostActive() || !view.shouldShowAds() ||
                (currentUuid != null && currentUuid != uuid)) return

            Timber.d("fillAdPublisherView")
            (view.findCachedView(R.id.adView) as UnifiedNativeAdView).visibility = View.GONE
            (view.findCachedView(R.id.publisherAdViewCard) as CardView).visibility = View.VISIBLE
            (view.findCachedView(R.id.publisherAdViewContainer) as FrameLayout).removeAllViews()
            // A view can have only one parent, and addView throws if the banner is still attached
            // elsewhere, so it is detached from any previous container first.
            val parent = publisherAdView.parent
            if (parent is ViewGroup) {
                parent.removeView(publisherAdView)
            }
            (view.findCachedView(R.id.publisherAdViewContainer) as FrameLayout).addView(publisherAdView)
            val moreView = view.findCachedView(R.id.adsMore) as ImageView
            moreView.setOnClickListener{
                val activity = view.findActivity(view.context)
                if (activity != null) {
                    DFPAdsManager.onClick(activity, it, adUnitId)
                }
            }
            view.visibility = View.VISIBLE
        }
    }

    // Loads an ad for d unless the card already holds the same uuid, so rebinding the same slot
    // does not request another ad.
    fun setData(d: DFPAdsData) {
        if (data?.uuid == d.uuid)
            return
        // data is stored before loading, so the fill guard compares each callback against this
        // slot.
        data = d
        visibility = View.GONE
        dfpAdsManager.loadAds(d.uuid, d.adUnitId, "home feed", object : DFPAdsManager
            .LoadAdsCallback {
            override fun onBannerAdLoaded(ad: PublisherAdView, uuid: String) {
                Timber.d("onBannerAdsLoaded")
                // The uuid passed on is d's, captured when the request was made, so a card rebound
                // since then drops this result.
                fillAdPublisherView(this@DFPAdsCard, ad, d.adUnitId, d.uuid)
            }

            override fun onNativeAdLoaded(ad: UnifiedNativeAd, uuid: String) {
                Timber.d("onNativeAdsLoaded")
                fillAdsView(this@DFPAdsCard, ad, d.adUnitId, d.uuid)
            }

            override fun onAdLoadFailed(errorCode: Int, uuid: String) {
                Timber.d("onAdsLoadFailed")
                // On failure the card item for the same data is rebuilt only to obtain its id, and
                // a removal event for that id is posted on the bus.
                Train.getInstance().bus.post(CardRemoveEvent(CardItem.create(CardType.DFP_ADS, d).id))
            }

        })
    }

    data class DFPAdsData(val uuid: String, val adUnitId: String)

    class DFPAdsCardViewHolder(private val card: DFPAdsCard) : BaseCardViewHolder(
        card) {

        /**
         * Items whose data is not DFPAdsData are ignored, and the card is left as it was.
         */
        override fun bind(item: CardItem, context: Context) {
            val data = item.data
            if (data is DFPAdsData) {
                card.setData(data)
            }
        }
    }

}
