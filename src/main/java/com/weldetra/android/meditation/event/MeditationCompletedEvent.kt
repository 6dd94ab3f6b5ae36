/*
 * Event class that carries no data, so only its type tells receivers what happened.
 */
package com.weldetra.android.meditation.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class MeditationCompletedEvent
