package com.weldetra.android.freeway.pubsub.event

/** Premium was bought in an RN page. */
class PremiumPurchasedInRnEvent
