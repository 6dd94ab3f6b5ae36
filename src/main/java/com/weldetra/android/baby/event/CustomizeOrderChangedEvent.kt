package com.weldetra.android.baby.event

/**
 * Event triggered when the customized order changes.
 */
class CustomizeOrderChangedEvent
