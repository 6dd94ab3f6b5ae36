/*
 * Renders SkuDetails as labelled lines, with blank lines separating identity, base price,
 * introductory price and original price. Micros amounts print unscaled: 1,000,000 micros equal one
 * unit of currency, so 1990000 means 1.99. Periods print as ISO 8601 durations such as P1M, and
 * are empty for one-time products. Blank and whitespace-only lines do not count toward
 * trimIndent's common indent, so all content lines lose their two leading spaces.
 */
package com.weldetra.android.freeway.premium

import com.android.billingclient.api.SkuDetails

internal object SkuDetailsFormatter : (SkuDetails) -> String {

  override fun invoke(details: SkuDetails): String {
    val productId = details.sku
    val productType = details.type
    val title = details.title
    val productDetails = details.description
    val subscriptionPeriod = details.subscriptionPeriod
    val freeTrialPeriod = details.freeTrialPeriod
    val formattedPrice = details.price
    val priceAmountMicros = details.priceAmountMicros
    val priceCurrencyCode = details.priceCurrencyCode
    val intro = details.introductoryPrice
    val introAmountMicros = details.introductoryPriceAmountMicros
    val introCycles = details.introductoryPriceCycles
    val introPeriod = details.introductoryPricePeriod

    val originalFormattedPrice = details.originalPrice
    val originalAmountMicros = details.originalPriceAmountMicros

    return """
  sku                            :$productId
  type                           :$productType
  title                          :$title
  description                    :$productDetails
  
  subscriptionPeriod             :$subscriptionPeriod 
  freeTrialPeriod                :$freeTrialPeriod 
  price                          :$formattedPrice
  priceAmountMicros              :$priceAmountMicros
  priceCurrencyCode              :$priceCurrencyCode

  introductoryPrice              :$intro
  introductoryPriceAmountMicros  :$introAmountMicros
  introductoryPriceCycles        :$introCycles
  introductoryPricePeriod        :$introPeriod
  
  originalPrice                  :$originalFormattedPrice
  originalPriceAmountMicros      :$originalAmountMicros
  originalJson                   :${details.getOriginalJson()}
  """.trimIndent()
  }
}
