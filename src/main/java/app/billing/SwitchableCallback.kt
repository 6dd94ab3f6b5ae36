/*
 * Serves five unrelated listener interfaces from one class. The generic fields target, value and
 * extra are cast to whatever each callback expects, so an instance works only for the callback it
 * was built for, and any other call fails with ClassCastException. A purchases query chains into a
 * purchase-history query that completes a subscriber. A scheduler critical section stores an event
 * and then schedules work for it. A player event fires the first-frame callback. A popup menu
 * click handles the hide and about items of an ad view, with kind choosing the view type.
 */
package app.billing

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.premium.BillingListenerAdapter
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.rn.ads.RNDFPAdsView
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView
import com.weldetra.log.Blaster
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener
import rx.SingleSubscriber
import timber.log.Timber

class SwitchableCallback(
    val target: Any?,
    val value: Any?,
    val kind: Int,
    val extra: Any?
) : PurchasesResponseListener, OnPaymentListener,
    PopupMenu.OnMenuItemClickListener, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any> {

    constructor(client: IapClientResponseListener, productType: IapProduct, callback: String) : this(client, callback, 1, productType)

    /**
     * Here target is the GoogleIapClient, value is the product type string and extra is the
     * subscriber. The subscriber is not completed here: on OK, the current purchases are passed
     * on, and PurchaseHistoryCallback finishes the subscriber after the history query returns.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        val client = target as GoogleIapClient
        val productType = value as String
        val callback = extra as SingleSubscriber<List<IapPurchase>>

        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            val historyCallback = PurchaseHistoryCallback(client, productType, list, callback)
            val wrapper = client.billingClientWrapper
            val builder = QueryPurchaseHistoryParams.newBuilder()
            builder.setProductType(productType)
            Timber.i("queryPurchaseHistoryAsync $productType")
            wrapper.billingClient.queryPurchaseHistoryAsync(builder.build(), BillingListenerAdapter(historyCallback, 1))
        } else {
            // On a non-OK code the history query is skipped and the subscriber fails at once.
            callback.onError(Exception())
        }
    }

    /**
     * Here target is the DefaultScheduler, value is the TransportContext and extra is the
     * EventInternal. The event is persisted before the work is scheduled, so the scheduled work
     * can find it in the store.
     */
    override fun execute(): Any? {
        (target as DefaultScheduler).run {
            // Both fields are private in the library class, so they are read by reflection.
            val field = { name: String -> DefaultScheduler::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) }
            (field("eventStore") as EventStore).persist(value as TransportContext, extra as EventInternal)
            (field("workScheduler") as WorkScheduler).schedule(value, 1)
            // The critical section returns no value.
            return null
        }
    }

    /**
     * No fields are used here. The listener has to be a Player.Listener, and it gets
     * onRenderedFirstFrame.
     */
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onRenderedFirstFrame()
    }

    /**
     * Kind 2 means the target is an RNDFPAdsView, and any other kind means an
     * RNDFPNativeAdRequestView. The two branches are otherwise the same, with value as the
     * placement id and extra as the popup menu. Every click dismisses the menu and returns true,
     * even for an item id that neither case matches.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            2 -> {
                val adsView = target as RNDFPAdsView
                val placementId = value as String
                val popupMenu = extra as PopupMenu
                val id = item.itemId

                val context = adsView.context
                when (id) {
                    // Logs the hide click with its placement id, then starts the intent that the
                    // view's iAppInfo builds for this placement.
                    R.id.hide -> {
                        Blaster.logEvent("button_click_external_ads_menu_hide", "placement_id", placementId)
                        context.startActivity(adsView.iAppInfo.createHideAdIntent(placementId))
                    }
                    // The about item logs its own event and opens a fixed web page with
                    // ACTION_VIEW.
                    R.id.glow_ad -> {
                        Blaster.logEvent("button_click_external_ads_menu_about", "placement_id", placementId)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://ads-info.example/about_ads")
                        context.startActivity(intent)
                    }
                }

                popupMenu.dismiss()
                return true
            }
            else -> {
                // Any kind other than 2 lands here.
                val adsView = target as RNDFPNativeAdRequestView
                val placementId = value as String
                val popupMenu = extra as PopupMenu
                val id = item.itemId

                val context = adsView.context
                when (id) {
                    R.id.hide -> {
                        Blaster.logEvent("button_click_external_ads_menu_hide", "placement_id", placementId)
                        context.startActivity(adsView.iAppInfo.createHideAdIntent(placementId))
                    }
                    R.id.glow_ad -> {
                        Blaster.logEvent("button_click_external_ads_menu_about", "placement_id", placementId)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://ads-info.example/about_ads")
                        context.startActivity(intent)
                    }
                }

                popupMenu.dismiss()
                return true
            }
        }
    }

}
