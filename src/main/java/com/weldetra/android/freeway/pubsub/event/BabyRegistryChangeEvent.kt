package com.weldetra.android.freeway.pubsub.event

/**
 * an event indicating that the baby registry has changed
 */
class BabyRegistryChangeEvent
