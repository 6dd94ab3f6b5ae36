/*
 * Event class with no fields; its type alone is the signal.
 */
package com.weldetra.android.freeway.pubsub.event

class AddGemToHomeEvent
