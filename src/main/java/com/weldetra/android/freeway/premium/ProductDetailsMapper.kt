/*
 * Adapts the toModel extension into a function value for mapping ProductDetails to Product,
 * yielding null whenever toModel does.
 */
package com.weldetra.android.freeway.premium

import com.android.billingclient.api.ProductDetails
import com.weldetra.android.freeway.premium.model.toModel

internal object ProductDetailsMapper : (ProductDetails) -> Product? {

  override fun invoke(details: ProductDetails): Product? = details.toModel()
}
