/*
 * Fetches the configured product and fills the fragment's price states: the plan price with a
 * billing-period suffix, and a per-month price made by dividing the micros by the plan months.
 */
package com.weldetra.android.baby.popup

internal suspend fun FreetrialDialogFragment.initPremiumFlowPrices() {
    // When no product is found, it returns and leaves both prices untouched.
    val product = premiumFlow.fetchSingleProduct(
        productId = requireArguments().getString(
            FreetrialDialogFragment.PRODUCT_ID_KEY, ""
        )
    ) ?: return
    formatPrice(product.priceMicros, product.currencyCode).let {
        // Suffix the plan price with its billing period.
        price.value = it + when (
            requireArguments().getInt(
                FreetrialDialogFragment.PLAN_MONTHS_KEY, 1
            )
        ) {
            3 -> "/qtr"
            12 -> "/yr"
            else -> ""
        }
        currencyCode.value = formatPrice(
            priceMicros = product.priceMicros / requireArguments().getInt(
                FreetrialDialogFragment.PLAN_MONTHS_KEY, 1
            ), fromCurrency = product.currencyCode
        ) + "/mo"
    }
}
