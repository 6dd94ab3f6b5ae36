package com.weldetra.android.freeway.pubsub.event

/**
 * an event used to communicate to RN that prediction was turned on
 */
class RNTurnOnPredictionEvent
