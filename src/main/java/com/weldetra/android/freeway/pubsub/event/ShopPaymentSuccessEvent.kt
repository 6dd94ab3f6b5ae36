package com.weldetra.android.freeway.pubsub.event

/**
 * Event indicating that a shop payment is successful
 */
class ShopPaymentSuccessEvent
