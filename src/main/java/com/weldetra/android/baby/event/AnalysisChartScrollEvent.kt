/*
 * Event type that carries no data; only its class distinguishes it to receivers.
 */
package com.weldetra.android.baby.event

class AnalysisChartScrollEvent
