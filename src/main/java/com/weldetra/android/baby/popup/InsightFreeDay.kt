package com.weldetra.android.baby.popup

import android.content.Context
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.runBlocking

/**
 * True on the day the insight promo popup (PInsight) was shown: the comparative cards are open
 * for that day (BaseComparativeCard.hasPremiumAccess).
 */
fun canPopup(context: Context): Boolean = runBlocking { PInsight.popDate(context) } == SimpleDate.now()

/** The same free day under the name the timeline's insight cards use. */
fun popupShown(context: Context): Boolean = canPopup(context)

/** The same free day under the name the comparative data screen uses for its label. */
fun shouldShowPopup(context: Context): Boolean = canPopup(context)
