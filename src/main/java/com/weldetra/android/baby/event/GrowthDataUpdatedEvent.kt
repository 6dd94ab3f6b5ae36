/*
 * Event carrying a string-to-string map of the growth values that changed.
 */
package com.weldetra.android.baby.event

class GrowthDataUpdatedEvent(val changedMap: Map<String, String>)
