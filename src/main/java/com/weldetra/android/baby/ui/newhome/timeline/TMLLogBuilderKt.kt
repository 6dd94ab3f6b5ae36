/*
 * Shared 12-hour clock formatter with AM/PM, using the locale current at initialization.
 */
@file:JvmName("TMLLogBuilderKt")

package com.weldetra.android.baby.ui.newhome.timeline

import java.text.SimpleDateFormat
import java.util.Locale

val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
