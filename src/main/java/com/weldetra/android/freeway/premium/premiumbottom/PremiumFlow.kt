/*
 * Sells in-app products through an IapAgent: it keeps a cache of store listings, picks the listing
 * to buy for a product id, launches the purchase, and turns the agent's callbacks into
 * PurchaseEventListener calls. The instance registers itself as the agent's event listener when it
 * is built, so onPurchased, onVerified and the other callbacks come back here. buy stores the
 * activity and event params that the later onPurchased callback reads, so buy has to run before
 * that callback. A failed purchase marks its listing as failed so findProduct can pick another
 * listing with the same id, and the companion's retry helpers refetch the product and compare
 * prices before buying again.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.IapAgentEventListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.swerve.rest.response.DiscountInfo
import com.weldetra.android.swerve.rest.response.PremiumConfigLite
import com.weldetra.android.swerve.rest.response.ProductPlan
import com.weldetra.android.swerve.rest.response.UIColor
import com.weldetra.log.Blaster
import kotlin.concurrent.thread
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PremiumFlow(
    iapAgentFactory: IapAgent.Factory,
    private val iapApi: IapApi,
    private val appInfo: IAppInfo,
) : IapAgentEventListener {

    /**
     * Set by each buy call and never cleared; onPurchased uses it as the host for the retry
     * dialog.
     */
    private var activity: Activity? = null

    /**
     * Cached store listings; fetchProducts replaces the list and fetchSingleProduct puts new
     * entries at the front.
     */
    private var products: List<IapProduct> = listOf()
    /**
     * Listings whose purchase failed since the last buy call; buy clears it, so findProduct skips
     * them only until the next buy.
     */
    private val failedProducts = arrayListOf<IapProduct>()

    /**
     * Created once per flow, and its results come back to this instance through the listener
     * callbacks.
     */
    private val iapAgent: IapAgent = iapAgentFactory.create().apply {
        eventListener = this@PremiumFlow
    }
    /**
     * Params from the last buy call, attached to the payment events that onPurchased logs.
     */
    private var eventParams = mapOf<String, String>()
    var purchaseEventListener: PurchaseEventListener? = null

    /**
     * Logs the click, stores the activity and params, tells the listener the purchase started and
     * resets failures before the IO work; with a null activity or no matching listing it returns
     * without launching and without calling onPurchaseFailed.
     */
    suspend fun buy(activity: Activity?, productId: String, eventParams: Map<String, String>) {
        Blaster.logEvent("button_click_iap_popup_buy", eventParams)
        this.activity = activity
        this.eventParams = eventParams
        purchaseEventListener?.onPurchaseStarted()
        failedProducts.clear()
        return withContext(Dispatchers.IO) {
            if (activity == null) {
                Timber.tag("PremiumFlow").d("purchase product fail. context is null")
                return@withContext
            }
            val product = findProduct(productId) ?: return@withContext
            Timber.i("purchase product ${product.productId}")
            iapAgent.launchPurchaseFlow(product, null, activity)
        }
    }

    /**
     * Prefers the samsung listing, then google, and returns null for any other store. Example:
     * with google:p1 and samsung:p1 cached it gives samsung:p1; once that has failed, it gives
     * google:p1.
     */
    fun findProduct(productId: String) = products.filter {
        it.productId == productId && !failedProducts.contains(it)
    }.let {
        it.find { it.store == "samsung" }
            ?: it.find { it.store == "google" }
    }

    override fun onPurchased(
        success: Boolean,
        msg: String,
        code: Int,
        purchase: IapPurchase?,
        product: IapProduct,
    ) {
        // Success needs both the flag and a non-null purchase; anything else takes the failure
        // path.
        if (purchase !== null && success) {
            Timber.tag("PremiumFlow").d("onPurchased, success!")
            // The payment event carrying the transaction id is logged only when a user token is
            // present.
            val isSignedIn = !appInfo.getUserToken().isNullOrEmpty()
            if (isSignedIn) {
                val eventParamsWithTid = eventParams.toMutableMap().apply {
                    put("transaction_id", purchase.transactionId)
                }
                Blaster.logEvent("iap_payment_succeeded", eventParamsWithTid)
            }
            purchaseEventListener?.onPurchaseSucceeded(purchase, product)
            // Verification runs on a plain background thread, and its outcome arrives through
            // onVerified.
            thread { iapAgent.verify(purchase) }
        } else {
            Timber.tag("PremiumFlow").d("onPurchased, fail!")
            Blaster.logEvent("iap_payment_failed", eventParams)
            // Marks this listing so the findProduct call below can only return another store's
            // listing for the same id.
            failedProducts.add(product)

            val rearrangedProduct = findProduct(product.productId)

            // A retry dialog appears only when another listing exists and the activity is alive;
            // if the activity is null or finishing, neither a dialog nor onPurchaseFailed follows.
            if (rearrangedProduct != null) {
                activity?.let {
                    if (!it.isFinishing) {
                        AlertDialog.Builder(it).setMessage(R.string.retry_purchase)
                            .setPositiveButton(
                                R.string.retry_purchase_action,
                                DialogInterface.OnClickListener { _, _ ->
                                    retryPurchase(it, this, rearrangedProduct)
                                }
                            ).show()
                    }
                }
            } else {
                purchaseEventListener?.onPurchaseFailed(code, msg)
            }
        }
    }

    override fun onVerified(
        success: Boolean,
        msg: String,
        purchases: List<IapPurchase>?,
        otherPurchases: List<IapPurchase>?
    ) {
        Timber.tag("PremiumFlow").d("onVerified: $success $msg")
        purchaseEventListener?.onPurchaseVerified(msg, success)
        // After every verification, successful or not, the user plan is fetched again on a
        // background thread.
        thread { iapAgent.forceFetchUserPlan(this) }
    }

    override fun onAcknowledged(
        success: Boolean, msg: String?,
        purchases: List<IapPurchase>,
        acknowledgedPurchases: List<IapPurchase>,
    ) {
        Timber.tag("PremiumFlow").d("onAcknowledged: $success $msg")
    }

    override fun onConsumed(
        success: Boolean,
        msg: String,
        purchases: List<IapPurchase>,
        consumedPurchases: List<IapPurchase>,
    ) {
        Timber.tag("PremiumFlow").d("onConsumed: $success $msg")
    }

    override fun onPlanUpdated(success: Boolean, msg: String?) {
        Timber.tag("PremiumFlow").d("onPlanUpdated: $success ")
    }

    /**
     * Checks the cache first, across all stores and ignoring failedProducts; only on a miss does
     * it query the agent, and a failed or empty query gives null.
     */
    suspend fun fetchSingleProduct(productId: String): IapProduct? {
        val product = products.find { it.productId == productId }
        if (product != null) return product
        val newProducts = withContext(Dispatchers.IO) {
            runCatching { iapAgent.queryProducts(productId, "all").toBlocking().value() }.getOrNull()
        }
        // add the new product to the front of the list
        newProducts?.firstOrNull()?.let { products = listOf(it) + products }
        return newProducts?.firstOrNull()
    }

    /**
     * Queries every plan id in one call and returns the whole cache, which includes listings from
     * earlier calls, not only the requested ids; if the query fails the cache is returned
     * unchanged.
     */
    suspend fun fetchProducts(planProducts: List<ProductPlan>, originalPackage: ProductPlan?) =
        planProducts.map { it.productId }.also {
            Timber.d("fetch products, ids: ${it.joinToString(",")}}")
        }.let { ids ->
            val productResult: List<IapProduct>? = withContext(Dispatchers.IO) {
                runCatching {
                    iapAgent.queryProducts(ids.joinToString(","), "all")
                        .toBlocking().value()
                }.getOrNull()
            }
            Timber.d("fetch products result: ${productResult?.joinToString { it.productId }}")
            // Results follow the order of the plans, and only the first listing found per id is
            // kept; ids the stores did not return are dropped.
            productResult?.let { iapProducts ->
                val orderedProducts =
                    ids.mapNotNull { productId ->
                        iapProducts.find { it.productId == productId }
                    }.toMutableList()

                // rearrange products
                // exclude the original lifetime product, while replacing its price with replacementPrice
                Timber.d("merge products, products: ${orderedProducts.map { it.productId }}, original lifetime id: ${originalPackage?.productId}")
                // When the original package is among the results it is hidden, and the other
                // lifetime plan is added again at the end with the original's price as priceMicros
                // and its own price as replacementPriceMicros. Example: original at 50000000 and
                // new lifetime at 30000000 give priceMicros 50000000 and replacementPriceMicros
                // 30000000.
                val originalLifetimeProduct =
                    orderedProducts.find { it.productId == originalPackage?.productId }
                if (originalLifetimeProduct != null) {
                    orderedProducts.remove(originalLifetimeProduct)
                    Timber.d("merge products, remove original lifetime product")
                    val lifetimeId =
                        planProducts.find { it.isLifetime && it.productId != originalPackage?.productId }
                    Timber.d("merge products, lifetime plan: $lifetimeId")
                    val lifetimeProduct = orderedProducts.find { it.productId == lifetimeId?.productId }
                    if (lifetimeProduct != null) {
                        Timber.d("merge products, remove lifetime product, and add new")
                        orderedProducts.remove(lifetimeProduct)
                        orderedProducts.add(
                            IapProduct(
                                productId = lifetimeProduct.productId,
                                title = lifetimeProduct.title,
                                description = lifetimeProduct.description,
                                priceCurrencyCode = lifetimeProduct.priceCurrencyCode,
                                priceMicros = originalLifetimeProduct.priceMicros,
                                // replace the price with replacementPrice
                                replacementPriceMicros = lifetimeProduct.priceMicros,
                                introductoryPricePeriod = lifetimeProduct.introductoryPricePeriod,
                                introductoryPriceCycles = lifetimeProduct.introductoryPriceCycles,
                                freeTrialPeriod = lifetimeProduct.freeTrialPeriod,
                                type = lifetimeProduct.type,
                                store = lifetimeProduct.store,
                                subscriptionPeriod = lifetimeProduct.subscriptionPeriod
                            )
                        )
                    }
                }
                Timber.i("rearranged products: ${orderedProducts.joinToString(";\n")}")

                // Listings are matched by store plus id, so the same id from another store counts
                // as a different listing.
                val pairs = orderedProducts.map { "${it.store}:${it.productId}" }

                // uniq: see if [products] is different from [orderedProducts], append them
                val diffProducts = products.filterNot { "${it.store}:${it.productId}" in pairs }
                orderedProducts.addAll(diffProducts)
                products = orderedProducts
            }
            products
        }

    /**
     * The plans on sale, read from the plan config; null when none are on sale or the request
     * fails. The plan config holds no coupon, intro plans, discount window or trial, so [couponId]
     * selects nothing and those stay empty; the first plan's colors give the button's colors.
     */
    suspend fun fetchPremiumConfig(couponId: String): PremiumConfigLite? = withContext(Dispatchers.IO) {
        runCatching {
            val plans = iapApi.getPlanConfig(appInfo.packageName).toBlocking().first().data.plans
            plans.firstOrNull()?.let { first ->
                PremiumConfigLite(
                    plans.map { ProductPlan(it.productId, null, it.months, !it.isRenewable, it.isRenewable) },
                    null, null, DiscountInfo(0, 0, 0, null),
                    UIColor(first.headerBackgroundColor, first.headerBackgroundColor2, first.backgroundColor,
                        first.backgroundColor, first.textColor, first.headerTextColor),
                    0
                )
            }
        }.getOrNull()
    }

    /** The purchases both stores hold; null when the query fails. */
    suspend fun fetchPurchases(): List<IapPurchase>? = withContext(Dispatchers.IO) {
        // Only the map's keys, the purchases, are returned; the products paired with them are
        // dropped.
        runCatching { iapAgent.queryPurchasesWithProducts("all").toBlocking().value().keys.toList() }.getOrNull()
    }

    companion object {

        /**
         * Converts micros to whole units and truncates, not rounds, to two decimals through Int
         * casts; whole amounts have no decimal part. Examples: 3000000 gives "3", 1250000 gives
         * "1.25", and 1062500 gives 106 hundredths, so decimal 6 is padded to "1.06".
         */
        fun formatPrice(price: Long): String {
            var roundedPrice: String
            // Evaluates to 100, the number of hundredths in one unit.
            val divisor = 10.0f.pow(2).toInt()
            val floatPrice = price.toFloat() / 1000000.0f
            val i = (floatPrice * divisor).toInt() / divisor
            // The hundredths digits, from 0 to 99; 0 leaves the price as a whole number.
            val decimalPointOrZero = (floatPrice * divisor).toInt() % divisor
            roundedPrice = i.toString()
            if (decimalPointOrZero > 0) {
                val decimal = decimalPointOrZero.toString()
                var zero = ""
                if (decimal.length < 2) {
                    var i = decimal.length
                    while (i < 2) {
                        zero += "0"
                        i += 1
                    }
                }
                roundedPrice += "." + (zero + decimal).replace(Regex("/0+$/"), "")
            }
            return roundedPrice
        }

        /**
         * Refetches the product; if the price matches it buys again with empty event params,
         * otherwise it shows the new price and, on confirmation, runs again with the refetched
         * listing. A failed refetch shows a price of 0 and retries with the old listing. A cached
         * id comes back from the cache rather than from a fresh query.
         */
        private suspend fun retryPurchaseBody(
            premiumFlow: PremiumFlow,
            product: IapProduct,
            activity: Activity
        ) {
            val result = premiumFlow.fetchSingleProduct(product.productId)
            // The dialog needs the main thread, and buy moves its own work to IO.
            withContext(Dispatchers.Main) {
                if (result?.priceMicros == product.priceMicros) {
                    premiumFlow.buy(activity, product.productId, mapOf())
                } else {
                    val price = formatPrice(result?.priceMicros ?: 0)
                    AlertDialog.Builder(activity)
                        .setMessage(
                            StringBuilder()
                                .append(activity.getString(R.string.product_load_error, price))
                                .append('.')
                                .append(' ')
                                .append(activity.getString(R.string.product_load_error_body))
                                .toString()
                        )
                        .setPositiveButton(
                            R.string.product_load_error_action,
                            DialogInterface.OnClickListener { _, _ ->
                                (activity as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO) {
                                    retryPurchaseBody(
                                        premiumFlow,
                                        result ?: product,
                                        activity
                                    )
                                }
                            }
                        )
                        .show()
                }
            }
        }

        /**
         * Called from the retry dialog in onPurchased; the work runs in the activity's
         * lifecycleScope, so it is cancelled when the activity is destroyed.
         */
        fun retryPurchase(
            activity: Activity,
            premiumFlow: PremiumFlow,
            product: IapProduct
        ) {
            val context = activity as AppCompatActivity
            context.lifecycleScope.launch(Dispatchers.IO) {
                retryPurchaseBody(premiumFlow, product, activity)
            }
        }
    }
}
