package com.weldetra.android.freeway.pubsub.event

/** A shop checkout in the RN pages succeeded. */
class ShopSuccessEvent(
  val productId: String?,
  val productTitle: String?,
  val variantId: String?,
  val variantTitle: String?,
  val checkoutId: String?,
  val orderId: String?,
)
