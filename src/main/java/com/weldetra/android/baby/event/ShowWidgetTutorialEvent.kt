/*
 * Event carrying one Int type that defaults to 0 and is compared by value.
 */
package com.weldetra.android.baby.event

data class ShowWidgetTutorialEvent(val type: Int = 0)
