/*
 * One summary list entry: a feed type code with its sum and session text.
 */
package com.weldetra.android.baby.ui.feedinganalysis

data class FeedingSummaryData(val type: Int, val sum: String, val sessions: String)
