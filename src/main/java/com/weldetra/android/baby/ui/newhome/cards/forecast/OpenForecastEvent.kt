/*
 * Declares an empty event class with no fields or behaviour.
 */
package com.weldetra.android.baby.ui.newhome.cards.forecast

class OpenForecastEvent
