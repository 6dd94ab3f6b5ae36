/*
 * Builds Play Billing flow parameters for one product and launches the purchase screen on the
 * given activity when the Rx action fires. Product details may be the newer ProductDetails or the
 * legacy SkuDetails; any other type adds no product. The account id always comes from the client's
 * auth, and the profile id is added only when present.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapProduct
import rx.functions.Action1

class BillingFlowLauncher(
  val details: Any, // we need to present both old and new style details
  val product: IapProduct,
  val client: GoogleIapClient,
  val obfuscatedProfileId: String?,
  val activity: Activity
) : Action1<Int> {
  /**
   * The incoming Int is never read.
   */
  override fun call(prerequisite: Int?) {
    val flowParams = BillingFlowParams.newBuilder()
    if (details is ProductDetails) {
      val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(details)

      // Subscriptions are bought with the offer token stored on the product
      val selectedOfferIdToken = details.subscriptionOfferDetails
      // A subscription has offer details and gets the token stored on the product; a one-time
      // product has none and is bought without a token, and offerToken!! throws if a subscription
      // product lacks one.
      if (!selectedOfferIdToken.isNullOrEmpty()) {
        productDetailsParamsBuilder.setOfferToken(product.offerToken!!)
      }
      val productDetailsParams = productDetailsParamsBuilder.build()
      flowParams.setProductDetailsParamsList(listOf(productDetailsParams))
    } else if (details is SkuDetails) {
      flowParams.setSkuDetails(details)
    }

    // set user ID
    flowParams.setObfuscatedAccountId(client.auth.userId)
    // Null or empty profile ids are left out of the flow.
    if (!obfuscatedProfileId.isNullOrEmpty()) {
      flowParams.setObfuscatedProfileId(obfuscatedProfileId)
    }

    // The BillingResult returned by launchBillingFlow is discarded here.
    client.billingClientWrapper.billingClient.launchBillingFlow(activity, flowParams.build())
  }
}
