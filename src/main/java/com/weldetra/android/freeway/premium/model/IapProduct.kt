package com.weldetra.android.freeway.premium.model

// convert type to billing api supported (all -> all, item -> inapp, subscription -> subs)
fun toStoreProductType(type: String): String {
    // Matching is exact and case-sensitive; any other value throws a plain Exception.
    return when (type) {
        "all" -> "all"
        "item" -> "inapp"
        "subscription" -> "subs"
        else -> throw Exception("unknown type $type")
    }
}

/**
 * One product on sale in a store (store "google" or "samsung"; type "inapp" or "subs"). Prices are
 * in micros of [priceCurrencyCode]; [replacementPriceMicros] is the price actually charged when a
 * product is shown at another product's price (0 when none). [introductoryPriceCycles] is empty when
 * the product has no introductory offer.
 */
data class IapProduct(
  val productId: String,
  val title: String,
  val description: String,
  val priceCurrencyCode: String,
  val priceMicros: Long,
  val replacementPriceMicros: Long = 0,
  val introductoryPricePeriod: String = "",
  val introductoryPriceCycles: String = "",
  val freeTrialPeriod: String = "",
  val type: String,
  val store: String,
  val subscriptionPeriod: String = "",
  val introductoryPriceMicros: Long = 0,
  val offerToken: String? = null,
) {
  val productType: String get() = type
  val price: Long get() = priceMicros
  val currencyCode: String get() = priceCurrencyCode
  val introPrice: Long get() = introductoryPriceMicros
  val introCycles: String get() = introductoryPriceCycles

  companion object {
    const val ITEM_TYPE = "inapp"
    const val SUBSCRIPTION_TYPE = "subs"
  }
}
