package com.weldetra.android.prime.healthlib;

/** Posted on the EventBus after an à-la-carte article has been bought. */
public class AlcArticlePurchasedEvent {
}
