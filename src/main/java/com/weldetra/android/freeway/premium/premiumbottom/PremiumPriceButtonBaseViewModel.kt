/*
 * Builds the plan rows for a premium price button and tracks purchase progress as Compose state.
 * The init block injects PremiumFlow, registers the model with Train and routes PremiumFlow's
 * purchase callbacks into isVerifying, toastMessage and the onPurchaseSucceed hook. loadProducts
 * goes through a cache keyed by coupon id to loadProductsInternal, which merges the premium
 * config, the store products and past purchases into one UiState. Callers should set
 * onPurchaseSucceed before calling buyProduct, because the listener forwards to whatever lambda is
 * stored at that moment.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.swerve.rest.response.UIColor
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import java.util.Currency
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.roundToInt

open class PremiumPriceButtonBaseViewModel(app: Application) : AndroidViewModel(app) {

  @Inject

  lateinit var premiumFlow: PremiumFlow

  @Inject

  lateinit var rnUserPlanManager: RNUserPlanManager

  val purchasePrefs = PurchasePrefs(app)
  /**
   * Exceptions thrown in coroutines launched with this handler are only logged, so a failed fetch
   * or buy leaves the current state as it is.
   */
  protected val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

  /**
   * Stays null until the first load finishes, and goes back to null whenever a load yields no
   * config or no products.
   */
  val uiState: MutableState<UiState?> = mutableStateOf(null)
  /**
   * Starts true, and a non-silent load raises isVerifying only while this flag is still true.
   */
  val isLoading : MutableState<Boolean> = mutableStateOf(true)
  val isVerifying: MutableState<Boolean> = mutableStateOf(false)
  /**
   * An empty string means there is no message yet; the listener overwrites it on each result and
   * nothing here clears it.
   */
  val toastMessage : MutableState<String> = mutableStateOf("")
  private val isPurchasing: MutableState<Boolean> = mutableStateOf(false)
  /** False while the screen keeps the button collapsed. */
  var show by mutableStateOf(true)

  /**
   * The default does nothing; the purchase listener calls whichever lambda is stored here when the
   * purchase succeeds.
   */
  var onPurchaseSucceed: (IapPurchase, IapProduct) -> Unit = {_, _ ->}


  /**
   * Holds only non-null results, so a coupon whose load failed is fetched again on the next call;
   * entries are never evicted.
   */
  private val uiStateCache = mutableMapOf<String, UiState>()

  /**
   * Returns the cached state for the coupon if present; otherwise it runs a non-silent load and
   * caches the result only if it is non-null.
   */
  private suspend fun fetchUiStateFromCacheFirst(couponId: String) : UiState? {
    val cache : UiState? = if (uiStateCache.contains(couponId)) {
      Timber.d( "fetch ui state from cache: $couponId")

      uiStateCache[couponId]
    } else {
      null
    }

    if (cache != null) {
      return cache
    } else {
      Timber.d( "fetch ui state from remote: $couponId")

      return loadProductsInternal(couponId, false)?.also { uiState ->
        uiStateCache[couponId] = uiState
      }
    }
  }


  /**
   * Injection must come first, because premiumFlow is lateinit and reading it before injection
   * throws UninitializedPropertyAccessException.
   */
  init {
    Injection.inject(app, this)

    // The matching unregister is in onCleared, so the bus does not keep the model alive after it
    // is cleared.
    Train.getInstance().register(this)
    premiumFlow.purchaseEventListener = object : PurchaseEventListener {
      override fun onVerifyStart() {

        isVerifying.value = true
      }

      override fun onVerifyResult(msg: String, success: Boolean) {
        isVerifying.value = false

        // The toast text depends only on success; msg is only passed along, not shown.
        toastMessage.value = if (success) "Verify succeed" else "Verify failed"
        Timber.tag("premiumprice").d("need to show toast: ${toastMessage.value}")
      }

      override fun onPurchaseFailed(code: Int, msg: String) {
        // Clears verifying here too, so a failed purchase does not leave the progress state stuck
        // on.
        isVerifying.value = false

        toastMessage.value = "Purchase Failed: code: $code"
        Timber.tag("premiumprice").d("need to show toast: ${toastMessage.value}")

      }

      override fun onPurchaseSucceed(
        purchase: IapPurchase,
        product: IapProduct
      ) {
        this@PremiumPriceButtonBaseViewModel.onPurchaseSucceed(purchase, product)
      }

    }
  }



  /**
   * Currency.getInstance takes an ISO 4217 code, and callers pass product.currencyCode; an unknown
   * code throws IllegalArgumentException, and the symbol follows the default locale.
   */
  private fun formatPrice(price: Long, locale: String): String {
    val currencyCode = Currency.getInstance(locale).symbol
    return currencyCode + PremiumFlow.formatPrice(price)
  }

  fun buyProduct(activity: Activity, productId: String, loggingP: MutableMap<String, String>) {
    viewModelScope.launch(coroutineExceptionHandler) {

      // The caller's map is changed in place: product_id is added before it reaches the purchase
      // flow.
      premiumFlow.buy(activity, productId, loggingP.apply { put("product_id", productId) })
    }
  }

  fun isPurchasing() = isPurchasing.value

  /**
   * silent suppresses the verifying indicator. Returns null when the config or the product list is
   * missing.
   */
  internal suspend fun loadProductsInternal(couponId : String, silent : Boolean): UiState? {
    Timber.d("fetch premium config from coupon id: $couponId")

    if (isLoading.value && !silent) {
      isVerifying.value = true
    }

    val (plans, introPlans, lifetimePlan, discountInfo, uiColor, expireDays) =
      premiumFlow.fetchPremiumConfig(couponId) ?: return null
    val discount = discountInfo.discount
    val (introFrom, introTo) = discountInfo

    // Converted to epoch seconds; the intro window check is inclusive at both ends, so introFrom
    // <= now <= introTo.
    val currentTime = System.currentTimeMillis() / 1000
    val shouldShowIntroPrice = (introPlans?.isNotEmpty() ?: false) && (introFrom <= currentTime && currentTime <= introTo)

    Timber.d("choose plans, plans: ${plans.map { it.productId }}, intro plans: ${introPlans?.map { it.productId }}")
    // introPlans cannot be null here, because shouldShowIntroPrice already required it to be
    // non-empty.
    val chooseOneTimePlans = if (shouldShowIntroPrice) introPlans!! else plans

    val activePlans = if (lifetimePlan != null) {
      Timber.d("choose plans, original lifetime plan: ${lifetimePlan.productId}")

      (listOf(lifetimePlan) + chooseOneTimePlans)
    } else {
      chooseOneTimePlans
    }
    Timber.d("after choose plans, active plans: ${activePlans.map { it.productId }}")

    val products = premiumFlow.fetchProducts(
      planProducts = activePlans,
      originalPackage = lifetimePlan
    )
    if (products.isEmpty()) {
      return null
    }

    val purchasedIds = premiumFlow.fetchPurchases()
      .orEmpty()
      .map { it.productId }

    Timber.d("create premium plans, purchased ids: ${purchasedIds.joinToString()}")

    // choose plans from the same store, samsung prior to default
    val neededMethodPlansSeq = activePlans.asSequence()
    val productByProductId = products
      .groupBy { it.productId }
    // For each product id, the samsung store entry is kept if there is one, else the first entry.
    // Rows follow the order in which ids first appear in products, and only ids present in
    // activePlans are kept.
    val bestPriceProducts = productByProductId
      .mapValues { (_, products) ->
        products
          .find { it.store == "samsung" }
          ?: products.first()

      }
      .values.filter { it.productId in neededMethodPlansSeq.map { it.productId } }


    val premiumPlans = mutableListOf<PremiumPlan>().also { premiumPlans ->

      bestPriceProducts.forEachIndexed { index, product ->
        val methodPlan = activePlans.find { it.productId == product.productId}!!
        val hasBought = product.productId in purchasedIds

        // The debug preference lets an already bought product still count as eligible for an
        // introductory price.
        val hasIntroductoryPrice = product.introCycles.isNotEmpty()
          && (purchasePrefs.getBoolean2("debug_key_ignore_old_purchases", false) || !hasBought)

        Timber.d("create premium plan, ignore purchase ${purchasePrefs.getBoolean2("debug_key_ignore_old_purchases", false)}, introductory cycles ${product.introCycles.length}")

        // A promotional price needs intro cycles, eligibility and introPrice > 0, and yearly plans
        // show it only inside the intro window.
        val shouldShowPrice = !(methodPlan.months == 12 && !shouldShowIntroPrice)
            && hasIntroductoryPrice && product.introPrice > 0

        // rounded to a multiple of 5
        val discountPercent =
          if (!shouldShowPrice) 0
          else if (index==1) discount
          else if (product.introPrice != 0L) ((1f - product.introPrice.toFloat() * 1f / product.price) * 100 / 5 ).roundToInt() * 5
          else 0

        Timber.d("create premium plan, ${methodPlan.productId}: has purchased $hasBought, allow introductory $hasIntroductoryPrice, has discount $shouldShowPrice")

        premiumPlans.add(
          PremiumPlan(
            productId = product.productId,
            firstLine = when {
              methodPlan.isLifetime -> "Lifetime"
              methodPlan.months == 12 -> if (shouldShowPrice) "1st year" else "Yearly"
              methodPlan.months == 6 -> "6 months"
              methodPlan.months == 3 -> if (shouldShowPrice) "1st quarter" else "Quarterly"
              methodPlan.months == 1 -> "Monthly"
              else -> ""
            },
            secondLine = formatPrice(if (shouldShowPrice) product.introPrice else product.price, product.currencyCode),
            thirdLine = if (methodPlan.isLifetime) {
              if (shouldShowPrice) "${formatPrice(product.price, product.currencyCode)}" else "One payment"
            } else {
              if (shouldShowPrice) {
                when (methodPlan.months) {
                  12 -> "Then ${formatPrice(product.price, product.currencyCode)}/yr"
                  3 -> "Then ${formatPrice(product.price, product.currencyCode)}/qtr"
                  else -> ""
                }
              } else {
                "${formatPrice(product.price / methodPlan.months, product.currencyCode)}/mo"
              }
            },
            tag = when {
              // Only the row at index 1 or a lifetime row can carry a percent tag; index 1 without
              // a discount falls back to "Best Deal".
              discountPercent > 0 && (index == 1 || methodPlan.isLifetime) -> "${discountPercent}% OFF "
              index == 1 -> "Best Deal"
              else -> null
            },
            discount = discountPercent,
            isLifetime = methodPlan.isLifetime,
            hasPurchased = hasBought,
            discountLabel = methodPlan.dicountLabel,
            months = methodPlan.months
          )

        )

      }
    }

      Timber.d("premium plans: ${premiumPlans.joinToString(";")}")
      Timber.d("ui color: $uiColor")
      Timber.d("discountInfo: $discountInfo")

      // Runs only on the success path; the early returns above skip it.
      isVerifying.value = false

    return UiState(premiumPlans, uiColor, discount, discountInfo.campaign.orEmpty(), expireDays)

  }

  fun setCollapsed(collapsed: Boolean) {
    show = !collapsed
  }

  fun setLoading(isLoading: Boolean) {
    this.isLoading.value = isLoading
  }

  override fun onCleared() {
    super.onCleared()

    Train.getInstance().unregister(this)
  }

  fun onEvent(evt: HighlightPremiumEvent) {
    viewModelScope.launch(coroutineExceptionHandler) {
    }
  }

  /**
   * On a cache hit the state is set without a network call; a null result clears uiState.
   */
  fun loadProducts(couponId: String) {
    viewModelScope.launch(coroutineExceptionHandler) {

      uiState.value = fetchUiStateFromCacheFirst(couponId)
    }
  }


  /**
   * discount and campaign come from the config's discount info, and days from expireDays.
   */
  data class UiState(
    val premiumPlans: List<PremiumPlan>,
    val uiColor: UIColor,
    val discount: Int,
    val campaign: String,
    val days: Int
  )

}
