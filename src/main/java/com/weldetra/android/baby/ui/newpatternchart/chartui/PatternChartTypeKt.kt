/*
 * Defines the fixed set of pattern chart item types and groups them into lists. Each type pairs a
 * numeric id and a label with a float, two drawables, a color and a predicate. The predicate
 * decides whether a stored record, either a BabyFeedData or a BabyLog, belongs to that type. The
 * lists are built from these shared values, so one type can sit in more than one list.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog

/**
 * Feed records are split by feedType: 1 or 2 is breast, 3 or 4 bottle, 5 or 6 pump. Any other
 * feedType matches no feed type here.
 */
val breastType = PatternChartItemType(0, "Breast", 1.0f, R.drawable.ic_chart_big_breast, R.drawable.ic_chart_big_breast, Color(0xFFFFBE00), {item -> item is BabyFeedData && listOf(1, 2).contains(item.feedType)})
val bottleType = PatternChartItemType(1, "Bottle", 2.0f, R.drawable.ic_chart_bottle_feed, R.drawable.ic_chart_big_bottle, Color(0xFFFFBE00), {item -> item is BabyFeedData && listOf(3, 4).contains(item.feedType)})
/**
 * Two log keys map to the same solid type, so both kinds of solid entries are charted together.
 */
val solidType = PatternChartItemType(2, "Solid", 1.0f, R.drawable.ic_chart_solid_feed, R.drawable.ic_chart_big_solid, Color(0xFFFFBE00), {item -> item is BabyLog && listOf("feed_solids", "feed_solids_v2").contains(item.key)})
val pumpType = PatternChartItemType(3, "Pump", 1.0f, R.drawable.ic_chart_pumping, R.drawable.ic_chart_big_pump, Color(0xFFFF88C1), {item -> item is BabyFeedData && listOf(5, 6).contains(item.feedType)})

val sleepType = PatternChartItemType(4, "Sleep", 1.0f, R.drawable.ic_chart_big_sleep, R.drawable.ic_chart_big_sleep, Color(0xFF949EEC), {item -> item is BabyLog && item.key == "sleep"})
// A diaper log counts as poo when the low 16 bits of its value are set, otherwise as pee.
val pooType = PatternChartItemType(5, "Poo", 1.0f, R.drawable.ic_chart_poo_new, R.drawable.ic_chart_big_poo, Color(0xFF8C5A3C), {item -> item is BabyLog && item.key == "diaper" && (item.valInt and 0xFFFF) > 0})
/**
 * This is the exact complement of the poo test, so each diaper log matches exactly one of the two.
 * For example, a value of 0x10000 has zero low bits and counts as pee.
 */
val peeType = PatternChartItemType(6, "Pee", 1.0f, R.drawable.ic_chart_pee_new, R.drawable.ic_chart_big_pee, Color(0xFF01A2E7), {item -> item is BabyLog && item.key == "diaper" && (item.valInt and 0xFFFF) <= 0})
val bathType = PatternChartItemType(7, "Bath", 1.0f, R.drawable.ic_chart_big_activity, R.drawable.ic_chart_big_activity, Color(0xFF83D131), {item -> item is BabyLog && item.key == "bath"})
val tummyType = PatternChartItemType(8, "Tummy", 1.0f, R.drawable.ic_chart_big_activity, R.drawable.ic_chart_big_activity, Color(0xCC83D131), {item -> item is BabyLog && item.key == "tummy"})
/**
 * Play logs are split by valInt: any nonzero value is outdoor, and 0 is indoor.
 */
val outdoorType = PatternChartItemType(9, "Outdoor", 1.0f, R.drawable.ic_chart_big_activity, R.drawable.ic_chart_big_activity, Color(0xCC83D131), {item -> item is BabyLog && item.key == "play" && item.valInt != 0L})
val indoorType = PatternChartItemType(10, "Indoor", 1.0f, R.drawable.ic_chart_big_activity, R.drawable.ic_chart_big_activity, Color(0xCC83D131), {item -> item is BabyLog && item.key == "play" && item.valInt == 0L})
val temperatureType = PatternChartItemType(11, "Temp", 3.0f, R.drawable.ic_chart_temperature_inner, R.drawable.ic_chart_big_temperature, Color(0xFFFF5454), {item -> item is BabyLog && item.key == "temperature"})
val symptomType = PatternChartItemType(12, "Symp", 3.0f, R.drawable.ic_chart_symptom_more, R.drawable.ic_chart_big_symptom, Color(0xFFFF9F00), {item -> item is BabyLog && item.key == "symptom"})
val medicineType = PatternChartItemType(13, "Med", 3.0f, R.drawable.ic_chart_medicine, R.drawable.ic_chart_big_medicine, Color(0xFF47C5FF), {item -> item is BabyLog && item.key == "medicine"})
val noteType = PatternChartItemType(14, "Notes", 3.0f, R.drawable.ic_chart_has_note, R.drawable.ic_log_notes, Color(0xFF5B62D2), {item -> item is BabyLog && item.key == "note"})

/**
 * Symptom, temperature and medicine also appear in healthTypes, so these lists overlap.
 */
val mainTypes = listOf(bottleType, solidType, peeType, pooType, pumpType, symptomType, temperatureType, medicineType)
val activityTypes = listOf(breastType, sleepType, bathType, tummyType, outdoorType, indoorType)
val healthTypes = listOf(symptomType, temperatureType, medicineType, noteType)
/**
 * Holds all 15 types, each exactly once with ids 0 to 14, but in list order rather than id order.
 */
val allTypes = listOf(noteType) + activityTypes + mainTypes
