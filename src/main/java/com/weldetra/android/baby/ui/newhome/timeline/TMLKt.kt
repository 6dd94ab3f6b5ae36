/*
 * Keeps only timeline items whose data is a log, in their original order.
 */
@file:JvmName("TMLKt")

package com.weldetra.android.baby.ui.newhome.timeline

fun List<TMLItem>.filterLogItems() = this.filter { it.data is TMLLog }
