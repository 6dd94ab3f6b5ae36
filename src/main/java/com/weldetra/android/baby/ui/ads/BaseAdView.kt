/*
 * Timeline card that requests one ad per request config and shows a DFP banner, a DFP native ad
 * or, when DFP fails, a section from the nativo SDK. setData compares the config's uuid with
 * uuidLoaded and uuidToLoad, then starts a load through dfpAdsManager with a callback. Each
 * callback ignores results whose uuid is no longer uuidToLoad, passes canApplyAd, binds into a
 * view holder from the subclass, and ends in afterFill, which records uuidLoaded and sets
 * visibility through showAds. Subclasses supply the layout, page source, nativo ad type, view
 * holders by style and animation controllers.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.debug.AdsDebugConfig
import com.weldetra.android.ads.nativo.SampleNtvSectionAdapter
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.ui.newhome.timeline.TMLAds
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCard
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.di.Injection
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import net.sydalor.sdk.NativoSDK
import timber.log.Timber

abstract class BaseAdView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : TMLCard(context, attrs, defStyleAttr), DFPAdsViewImpl {
  lateinit var dfpAdsManager: DFPAdsManager
  lateinit var nativoAdsManager: BabyNativoAdsManager
  /**
   * uuidToLoad is the request whose results are still accepted; uuidLoaded is the last request
   * that filled. Both are cleared when ads must not be shown.
   */
  var uuidToLoad: String? = null
  var uuidLoaded: String? = null
  /**
   * Host passed to the nativo adapter; when it is unset or cleared, the card itself is used.
   */
  var recyclerViewRef: WeakReference<RecyclerView>? = null
  var position: Int = 0
  var adsActionAnimationController: AdsActionAnimationController? = null
  /**
   * Id-to-view cache for findCachedView; a miss stored as null is searched again on the next call.
   */
  var views: SparseArray<View> = SparseArray<View>()
  val picasso: Picasso = Picasso.with(context)

  init {
    // Injection must run first, because showAds below reads dfpAdsManager-backed state only later,
    // while the layout inflation needs nothing injected.
    Injection.inject(context, this)
    // `layout` is read during base construction, so a subclass must return it without relying on
    // its own initialized fields.
    LayoutInflater.from(getContext()).inflate(layout, this, true)
    setupViews()
    // Starts hidden (GONE) until a fill makes it visible.
    showAds(false, false)
  }

  /**
   * 0 or 1 forces a native style; any other value lets video content decide.
   */
  var requiredStyle = -1

  abstract fun getPageSource(): String

  abstract fun getNativoAdType(): BabyNativoAdsManager.AdUnit?

  abstract val layout: Int
  abstract fun createViewHolder(style: Int): DFPAdsViewImpl.AdsViewHolder?

  abstract fun createAnimationController(style: Int): AdsActionAnimationController?

  abstract fun isTextFillEnabled(): Boolean

  /**
   * Opens the "adfree" route with "dfp-ad:<adUnit>" as its argument.
   */
  final override fun onAdUnitLoaded(adUnit: String) {
    NativeNavigatorUtil.navigate(context, "adfree", "dfp-ad:$adUnit")
  }

  open fun afterFill(uuid: String, dfpFilled: Boolean, nativoFilled: Boolean) {
    Timber.d("@afterFill $uuid dfp:$dfpFilled $nativoFilled")
    // uuidLoaded is set only on a fill, so a later setData with an unfilled uuid loads again
    // instead of returning early.
    if (dfpFilled || nativoFilled) {
      uuidLoaded = uuid
    }
    showAds(dfpFilled, nativoFilled)
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found; an application context yields null.
   */
  override fun getActivity(): Activity? {
      var context: Context = context
      while (context is ContextWrapper) {
        if (context is Activity) {
          return context
        }
        context = context.baseContext
      }
      return null
    }

  /**
   * The cast is unchecked: asking for the wrong view type fails at the caller's use site, not
   * here.
   */
  fun <T : View?> findCachedView(viewId: Int): T? {
    var view: View? = views[viewId]
    if (view == null) {
      view = findViewById<T>(viewId) as View?
      views.put(viewId, view)
    }
    @Suppress("UNCHECKED_CAST")
    return view as T?
  }

  /**
   * True only while an activity exists and is not finishing; canApplyAd checks it last.
   */
  final override fun isAdVisible(): Boolean {
      val activity = getActivity()
      return activity != null && !activity.isFinishing
    }

  open fun setupViews() {
  }

  /**
   * True exactly when dfpAdsManager reports a non-premium user; setData and canApplyAd use it to
   * suppress all ads.
   */
  final override fun isResumed(): Boolean {
      if (!dfpAdsManager.isPremium) {
        return true
      }
      return false
    }

  @MainThread
  fun fillNativeAd(
    nativeAd: NativeAd,
    viewHolder: DFPAdsViewImpl.AdsViewHolder,
    adUnit: String,
    doOnViewCreated: ((NativeAdView) -> Unit)?
  ) {
    bindNativeAd(nativeAd, viewHolder, adUnit, doOnViewCreated)
  }

  final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    Timber.d("onLayout $l $t $b ${b - t}")
  }

  open fun showAds(dfpShown: Boolean, nativoShown: Boolean) {
    Timber.d("${hashCode()} show visible:$dfpShown $nativoShown")
    // The card is visible if either source filled. Example: (false, true) gives a VISIBLE card
    // with adsRoot GONE, so only nativo content shows.
    visibility = if (!dfpShown && !nativoShown) View.GONE else View.VISIBLE
    val adsRoot = findCachedView<View>(R.id.adsRoot)
    adsRoot?.visibility = if (dfpShown) View.VISIBLE else View.GONE
  }

  final override fun onAdClick(context: Context, clickUrl: String, anchor: View) {
    showOverflowMenu(context, anchor, clickUrl)
  }

  /**
   * Data that is not TMLAds is ignored and leaves the current ad in place.
   */
  override fun setData(tmlItem: TMLItem) {
    (tmlItem.data as? TMLAds)?.let {
      setData(it.data)
    }
  }

  fun setData(adRequestConfig: AdRequestConfig) {
    // Not eligible: forget both uuids and hide, so a later eligible call loads again.
    if (!isResumed()) {
      uuidToLoad = null
      uuidLoaded = null
      showAds(dfpShown = false, nativoShown = false)
      return
    }
    val newUUID = adRequestConfig.uuid
    Timber.d("${hashCode()} initData uuid:$newUUID uuidToLoad$uuidToLoad uuidLoaded:$uuidLoaded")
    // Rebinding with the already filled uuid keeps the current ad instead of reloading.
    if (uuidLoaded == adRequestConfig.uuid) {
      return
    }
    // Hide and drop the previous nativo content before the new request so a stale ad never shows.
    showAds(dfpShown = false, nativoShown = false)
    val removedView = findViewById<View>(R.id.nativoAdRoot)
    removedView?.let { removeView(it) }
    uuidToLoad = newUUID
    // Without an activity nothing is requested and the card stays hidden.
    getActivity()?.let { activity ->
      Timber.d("${hashCode()} @loadAdsData ${AdRequestConfig::class.java.name}@${adRequestConfig.hashCode()}:" +
        "\nuuid             :${adRequestConfig.uuid}" +
        "\nadUnitId         :${adRequestConfig.adUnitId}" +
        "\napsSlotUUID      :${adRequestConfig.apsSlotUUID}" +
        "\nrefreshInterval  :${adRequestConfig.refreshInterval}" +
        "\nnativeAdsOnly    :${adRequestConfig.nativeAdsOnly}" +
        "\nnativoSectionUrl :${adRequestConfig.nativoSectionUrl}" +
        "\nadSizeArray.size :${adRequestConfig.adSizeArray?.size}" +
        "\napsAdSize        :${adRequestConfig.apsAdSize?.width}x${adRequestConfig.apsAdSize?.height}" +
        "\nadSizes.size     :${adRequestConfig.adSizes.size}")
      dfpAdsManager.loadAdsInternal(activity, adRequestConfig,
        getPageSource(), object : BaseDFPAdsManager.LoadAdsCallback() {
          override fun onFailed(code: Int, message: String?, remoteUuid: String) {
            Timber.d("@onAdsLoadFailed uuid: $remoteUuid code:$code message:$message")
            // A result for an older request is dropped without touching visibility.
            if (remoteUuid != uuidToLoad) return
            // Nativo is tried only after DFP fails and only with a non-empty section url;
            // otherwise the card ends hidden.
            var canFillNativo = false
            if (canApplyAd(remoteUuid)) {
              val sectionUrl = adRequestConfig.nativoSectionUrl
              if (!sectionUrl.isNullOrEmpty()) {
                canFillNativo = fillNativo(recyclerViewRef?.get(), sectionUrl)
              } else {
                Timber.d("@fillNativo empty")
              }
            }
            afterFill(remoteUuid, dfpFilled = false, nativoFilled = canFillNativo)
          }

          override fun onBannerLoaded(view: AdManagerAdView, remoteUuid: String) {
            Timber.d("@onBannerAdsLoaded uuid:$remoteUuid")
            if (remoteUuid != uuidToLoad) return
            var dfpFilled = false
            if (canApplyAd(remoteUuid)) {
              val adUnit = adRequestConfig.adUnitId
              val uuid = adRequestConfig.uuid
              // Style 2 is the banner holder; a null holder counts as no fill.
              val viewHolder = createViewHolder(2)
              dfpFilled = viewHolder != null
              viewHolder?.let {
                bindAdManagerView(view, it, adUnit)
                it.containerView?.run {
                  requestLayout()
                  invalidate()
                }
              }
            }
            afterFill(remoteUuid, dfpFilled = dfpFilled, nativoFilled = false)
          }

          override fun onNativeLoaded(nativeAd: NativeAd, remoteUuid: String) {
            Timber.d("@onNativeAdsLoaded uuid:$remoteUuid ${nativeAd.hashCode()}")
            if (remoteUuid != uuidToLoad) return
            var nativeFilled = false
            if (canApplyAd(remoteUuid)) {
              val adUnit = adRequestConfig.adUnitId
              val uuid = adRequestConfig.uuid
              // Styles 0 and 1 are used as required; otherwise 1 for video content, else 0.
              val style =
                if (requiredStyle == 0 || requiredStyle == 1) {
                  requiredStyle
                } else {
                  val mediaContent = nativeAd.mediaContent
                  val videoController = mediaContent?.videoController
                  val hasVideoContent = videoController?.hasVideoContent() == true
                  if (hasVideoContent) {
                    1
                  } else {
                    0
                  }
                }
              val viewHolder = createViewHolder(style)
              nativeFilled = viewHolder != null
              viewHolder?.let {
                fillNativeAd(nativeAd, it, adUnit, null)
                // fit text.
                if (isTextFillEnabled()) {
                  val headline = viewHolder.headlineView
                  val body = viewHolder.bodyView
                  if (headline != null && body != null) {
                    headline.runOnNextLayout {
                      if (headline.lineCount >= 3) {
                        body.visibility = View.GONE
                      } else {
                        body.maxLines = 3 - headline.lineCount
                        body.visibility = View.VISIBLE
                      }
                    }
                  }
                }

                // The new controller replaces the one cleared in canApplyAd; it starts 200 ms
                // later on its view.
                val controller = createAnimationController(style)
                adsActionAnimationController = controller
                controller?.let { animationController ->
                  animationController.view.postDelayed({ animationController.startAnimation() }, 200L)
                }
              }
            }
            // A native fill is reported as a DFP fill, so adsRoot becomes visible.
            afterFill(remoteUuid, dfpFilled = nativeFilled, nativoFilled = false)
          }
        })
    }

    // Stops any animation still held when the load has been requested.
    adsActionAnimationController?.stopAnimation()
  }

  /**
   * Returns false with no activity or no nativo ad type, otherwise true. The activity must be a
   * BaseActivity for the cast to succeed.
   */
  private fun fillNativo(recyclerView: RecyclerView?, sectionUrl: String): Boolean {
    val currentActivity = getActivity() ?: return false
    val nativoAdType = getNativoAdType() ?: return false
    Timber.d("@fillNativo $nativoAdType $sectionUrl")
    val adsManager = nativoAdsManager
    val baseActivity = currentActivity as BaseActivity
    val pageSource = getPageSource()
    val group: ViewGroup = recyclerView ?: this
    val cardPosition = position
    val manager = adsManager.nativoAdsManager
    // Register the ad templates of the placement.
    when (nativoAdType.ordinal) {
      0 -> {
        manager.registerNativeAd(BabyHomeNtvNativeAd(context))
        manager.registerVideoAd(BabyHomeNtvNativeVideo(context))
        manager.registerStandardDisplayAd(BabyHomeNtvStandard(context))
      }
      1 -> {
        manager.registerNativeAd(BabyInsightNtvNativeAd(context))
        manager.registerVideoAd(BabyInsightNtvNativeVideo(context))
        manager.registerStandardDisplayAd(BabyInsightNtvStandard(context))
      }
      2 -> {
        manager.registerNativeAd(BabyNotificationNtvNativeAd())
        manager.registerVideoAd(BabyNotificationNtvNativeVideo())
        manager.registerStandardDisplayAd(BabyNotificationNtvStandard())
      }
      3, 4 -> {
        manager.registerNativeAd(BabyLogActNtvNativeAd(context))
        manager.registerVideoAd(BabyLogActNtvNativeVideo(context))
        manager.registerStandardDisplayAd(BabyLogActNtvStandard(context))
      }
    }
    val allowedTypes = manager.allowedTypes
    if (!TextUtils.isEmpty(sectionUrl)) {
      manager.pageSource = pageSource
      // The debug flag is reloaded from preferences on each fill, before the url is chosen.
      AdsDebugConfig.loadFromPreferences(baseActivity)
      // Debug mode swaps in the Nativo test URL for the section url.
      val url = if (AdsDebugConfig.enabled) "http://www.sydalor.net/test/" else sectionUrl
      // Only templates whose key is among the manager's allowed types are handed on, copied into a
      // new HashMap.
      val templates = manager.adTemplates.filter { it.key in allowedTypes }
      NativoSDK.h(
        url,
        SampleNtvSectionAdapter(
          baseActivity, cardPosition, url, this, group,
          HashMap(templates), manager.sectionListener, pageSource
        )
      )
    }
    return true
  }

  /**
   * Checks in order: eligibility, that the uuid is still current, then activity state. On success
   * the old animation controller reference is cleared for the new ad.
   */
  fun canApplyAd(uuidBeforeLoading: String?): Boolean {
    if (!isResumed()) {
      Timber.d("should not show")
      return false
    } else if (uuidToLoad != uuidBeforeLoading) {
      Timber.d("$uuidBeforeLoading out of date, should be $uuidToLoad")
      return false
    }
    if (!isAdVisible()) {
      Timber.d("cancel as activity is finishing")
      return false
    }
    adsActionAnimationController = null
    return true
  }

  companion object
}
