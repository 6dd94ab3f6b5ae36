package com.weldetra.android.freeway.pubsub.event

/** The RN pages ask to start creating a baby registry. */
class BabyRegistryToCreateEvent
