/*
 * Event with no fields; receiving it is the whole message.
 */
package com.weldetra.android.baby.event

class ComparativeGrowthFilterUpdateEvent
