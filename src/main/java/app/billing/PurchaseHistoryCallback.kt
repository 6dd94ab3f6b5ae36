/*
 * Turns a Play Billing purchase-history response into IapPurchase records and hands them to an Rx
 * single subscriber. Each history record is merged with two other sources. The current Purchase
 * with the same purchase token gives the order id, account id, acknowledgement and package name. A
 * locally stored purchase stub gives a fallback order id and account id. The record itself gives
 * the product id, token and time. An OK response with no records gives an empty list, and any
 * other response code ends the subscriber with an error.
 */
package app.billing

import android.text.TextUtils
import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapPurchase
import org.json.JSONObject
import rx.SingleSubscriber

class PurchaseHistoryCallback(
    val client: GoogleIapClient,
    val productType: String,
    val purchases: List<Purchase>,
    val subscriber: SingleSubscriber<List<IapPurchase>>
) :
    PurchaseHistoryResponseListener {

    override fun onPurchaseHistoryResponse(
        result: BillingResult,
        historyRecordList: List<PurchaseHistoryRecord>?
    ) {
        val responseCode = result.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (historyRecordList.isNullOrEmpty()) {
                // A null or empty history succeeds at once with an empty list, so the stub store
                // is never read.
                subscriber.onSuccess(listOf())
                return
            }

            // The stubs are loaded once per response, not once per record.
            val stubs = client.purchaseStubStore.getPurchaseStubs()
            val purchases: List<IapPurchase> = historyRecordList.map {
                val historyRecord = it

                // this.purchases is the constructor's list of current purchases, since the local
                // purchases declared above shadows it. When no current purchase matches, every
                // JSON-derived field below is null and the stub has to fill the gaps.
                val currentPurchase = this.purchases.find { it.purchaseToken == historyRecord.purchaseToken }
                // An empty order id becomes null here, so the stub's order id can still replace it
                // below.
                val orderId = currentPurchase?.let { JSONObject(it.originalJson) }?.optString("orderId").takeUnless {
                    TextUtils.isEmpty(
                        it
                    )
                }

                val accountIds = currentPurchase?.let { JSONObject(it.originalJson) }?.let { json ->
                    val obfuscatedAccountId = json.optString("obfuscatedAccountId")
                    val obfuscatedProfileId = json.optString("obfuscatedProfileId")
                    if (obfuscatedAccountId == null && obfuscatedProfileId == null) {
                        null
                    } else {
                        AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId)
                    }
                }

                // A stub counts only if its token matches and its platform is "google".
                val stub = stubs.find { stub ->
                    stub.purchaseToken == historyRecord.purchaseToken && stub.platform == "google"
                }

                val orderId2 = orderId ?: stub?.orderId
                val accountId = accountIds?.obfuscatedAccountId ?: stub?.accountId
                // Only in-app records that still have a current purchase count as consumable, so
                // subscriptions never do.
                val isConsumable = productType == BillingClient.SkuType.INAPP && currentPurchase != null
                // When the JSON has no "acknowledged" key, the value defaults to true. With no
                // current purchase, a subscription record gets false and an in-app record gets
                // true.
                val isAcknowledged =
                    currentPurchase?.let { JSONObject(it.originalJson) }?.optBoolean("acknowledged", true)
                        ?: (productType != BillingClient.SkuType.SUBS)

                // Only the first product id is kept, and first() requires the record to list at
                // least one.
                val productId = historyRecord.products.first()
                val purchaseToken = historyRecord.purchaseToken
                val purchaseDate = historyRecord.purchaseTime
                // When neither the purchase nor the stub has an order id, the order id is stored
                // as "".
                val orderIdOrEmpty = orderId2 ?: ""
                // Any product type other than SUBS or INAPP throws inside map(), before the
                // subscriber is called.
                val type = when (productType) {
                    BillingClient.SkuType.SUBS -> "subs"
                    BillingClient.SkuType.INAPP -> "inapp"
                    else -> throw Exception("Invalid type")
                }
                val packageName = currentPurchase?.let { JSONObject(it.originalJson) }?.optString("packageName")

                IapPurchase(
                    purchaseToken,
                    productId,
                    purchaseDate,
                    orderIdOrEmpty,
                    accountId,
                    isConsumable,
                    isAcknowledged,
                    type,
                    "google",
                    packageName
                )
            }

            subscriber.onSuccess(purchases)
        } else {
            // A non-OK code gives a plain Exception that does not carry the response code.
            subscriber.onError(Exception())
        }
    }

}
