/*
 * Builds fixed, hand-written pattern-chart content as top-level read-only lists of
 * PatternChartColumn, with no input and no computation beyond constructing objects. There are four
 * lists: feeding and sleep, symptoms, temperature, and medicine. Each has seven columns. Every
 * column and every item carries the same baseDate, so the columns are told apart only by their
 * position in the list. Each column pairs a list of point items with a list of
 * PatternChartDuration spans. Positions are floats from 0f to 1f, and spans past 1f are split into
 * two pieces. The lists are built once when the file's top-level properties are first initialised
 * and share no mutable state.
 */
package com.weldetra.android.baby.ui.newpatternchart

import app.livedata.BabyUtils
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDurationSingle
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartSymptomsLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.bottleType
import com.weldetra.android.baby.ui.newpatternchart.chartui.breastType
import com.weldetra.android.baby.ui.newpatternchart.chartui.medicineType
import com.weldetra.android.baby.ui.newpatternchart.chartui.peeType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pooType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pumpType
import com.weldetra.android.baby.ui.newpatternchart.chartui.sleepType
import com.weldetra.android.baby.ui.newpatternchart.chartui.symptomType
import com.weldetra.android.baby.ui.newpatternchart.chartui.temperatureType
import com.weldetra.android.baby.ui.newpatternchart.chartui.tummyType
import com.weldetra.android.trion.data.SimpleDate

/**
 * Single SimpleDate constant reused as the date of every column and item below. Changing it moves
 * all sample data at once, and no entry can differ from another by date. It is private, so code
 * outside this file only sees it through the lists built from it.
 */
private val baseDate = SimpleDate.DATE_20130101

/**
 * Seven columns of point marks (bottle, pee, poo, pump) and spans (sleep, tummy, breast). Within
 * each column both lists are written in rising value order, and nothing here sorts them. A span's
 * second argument usually equals its first segment's start. The first column's 0.210f with a
 * segment from 0.212f is the exception. Spans may overlap: in column three, sleep runs 0.788 to
 * 0.896 and 0.802 to 0.896. A span running past 1f is split: 0.921f becomes segments (0.921, 1)
 * and (0, 0.052). The seventh column repeats the second entry for entry, differing only in writing
 * 0.0f for 0f.
 */
val sampleFeedColumns = listOf(
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(baseDate, 0.038f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.056f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.069f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.092f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.181f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.208f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.316f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.321f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.344f, pooType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.492f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.510f, pooType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.535f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.601f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.625f, peeType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.660f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.663f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.678f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.818f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.824f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.829f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.845f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.858f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.861f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.978f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.993f, peeType, originalLog = BabyLog()),
    ),
    listOf(
      PatternChartDuration(
        baseDate, 0.093f, listOf(PatternChartDurationSingle(0.093f, 0.176f)), sleepType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.210f, listOf(PatternChartDurationSingle(0.212f, 0.316f)), sleepType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.361f, listOf(PatternChartDurationSingle(0.361f, 0.49f)), sleepType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.41f, listOf(PatternChartDurationSingle(0.41f, 0.431f)), tummyType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.556f, listOf(PatternChartDurationSingle(0.556f, 0.597f)), sleepType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.646f, listOf(PatternChartDurationSingle(0.646f, 0.653f)), breastType, BabyFeedData()
      ),
      PatternChartDuration(
        baseDate, 0.655f, listOf(PatternChartDurationSingle(0.655f, 0.660f)), sleepType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.693f, listOf(PatternChartDurationSingle(0.693f, 0.816f)), sleepType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.75f, listOf(PatternChartDurationSingle(0.75f, 0.778f)), tummyType, BabyLog()
      ),
      PatternChartDuration(
        baseDate, 0.868f, listOf(PatternChartDurationSingle(0.868f, 0.977f)), tummyType, BabyLog()
      ),
    ),
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(baseDate, 0f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.003f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.017f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.120f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.137f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.174f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.188f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.255f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.258f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.268f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.384f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.403f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.474f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.499f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.517f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.521f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.609f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.625f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.702f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.743f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.752f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.771f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.890f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.906f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.91f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.933f, pumpType, originalLog = BabyFeedData()),
    ),
    listOf(
      PatternChartDuration(baseDate, 0.021f, listOf(PatternChartDurationSingle(0.021f, 0.115f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.203f, listOf(PatternChartDurationSingle(0.203f, 0.25f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.281f, listOf(PatternChartDurationSingle(0.281f, 0.384f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.417f, listOf(PatternChartDurationSingle(0.417f, 0.497f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.565f, listOf(PatternChartDurationSingle(0.565f, 0.604f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.631f, listOf(PatternChartDurationSingle(0.631f, 0.645f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.647f, listOf(PatternChartDurationSingle(0.647f, 0.740f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.747f, listOf(PatternChartDurationSingle(0.747f, 0.759f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.786f, listOf(PatternChartDurationSingle(0.786f, 0.887f)), sleepType, BabyLog()),
      PatternChartDuration(
        baseDate, 0.921f,
        listOf(PatternChartDurationSingle(0.921f, 1f), PatternChartDurationSingle(0f, 0.052f)),
        sleepType,
        BabyLog()
      ),
    )
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(baseDate, 0.040f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.056f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.069f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.073f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.097f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.167f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.185f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.188f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.292f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.313f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.316f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.382f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.458f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.469f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.587f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.611f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.645f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.723f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.771f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.785f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.897f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.920f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.924f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.944f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.958f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.976f, pooType, originalLog = BabyLog()),
    ),
    listOf(
      PatternChartDuration(baseDate, 0.106f, listOf(PatternChartDurationSingle(0.106f, 0.161f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.188f, listOf(PatternChartDurationSingle(0.188f, 0.29f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.326f, listOf(PatternChartDurationSingle(0.326f, 0.375f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.396f, listOf(PatternChartDurationSingle(0.396f, 0.451f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.501f, listOf(PatternChartDurationSingle(0.501f, 0.583f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.615f, listOf(PatternChartDurationSingle(0.615f, 0.625f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.625f, listOf(PatternChartDurationSingle(0.625f, 0.639f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.639f, listOf(PatternChartDurationSingle(0.639f, 0.719f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.731f, listOf(PatternChartDurationSingle(0.731f, 0.741f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.745f, listOf(PatternChartDurationSingle(0.745f, 0.774f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.788f, listOf(PatternChartDurationSingle(0.788f, 0.896f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.802f, listOf(PatternChartDurationSingle(0.802f, 0.896f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.903f, listOf(PatternChartDurationSingle(0.903f, 0.917f)), breastType, BabyFeedData()),
      PatternChartDuration(
        baseDate, 0.997f,
        listOf(PatternChartDurationSingle(0.997f, 1f), PatternChartDurationSingle(0f, 0.035f)),
        sleepType, BabyLog()
      ),
    )
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(baseDate, 0.037f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.054f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.144f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.177f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.229f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.250f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.257f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.274f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.306f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.324f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.410f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.428f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.538f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.565f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.569f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.587f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.613f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.681f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.698f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.792f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.803f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.819f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.867f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.904f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.917f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.971f, bottleType, originalLog = BabyFeedData()),
    ),
    listOf(
      PatternChartDuration(baseDate, 0.060f, listOf(PatternChartDurationSingle(0.060f, 0.143f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.183f, listOf(PatternChartDurationSingle(0.183f, 0.228f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.273f, listOf(PatternChartDurationSingle(0.273f, 0.306f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.327f, listOf(PatternChartDurationSingle(0.327f, 0.408f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.457f, listOf(PatternChartDurationSingle(0.457f, 0.463f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.458f, listOf(PatternChartDurationSingle(0.458f, 0.507f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.512f, listOf(PatternChartDurationSingle(0.512f, 0.519f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.542f, listOf(PatternChartDurationSingle(0.542f, 0.549f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.601f, listOf(PatternChartDurationSingle(0.601f, 0.677f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.727f, listOf(PatternChartDurationSingle(0.727f, 0.735f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.736f, listOf(PatternChartDurationSingle(0.736f, 0.742f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.742f, listOf(PatternChartDurationSingle(0.742f, 0.778f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.788f, listOf(PatternChartDurationSingle(0.788f, 0.791f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.814f, listOf(PatternChartDurationSingle(0.814f, 0.819f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.833f, listOf(PatternChartDurationSingle(0.833f, 0.903f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.926f, listOf(PatternChartDurationSingle(0.926f, 0.941f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.941f, listOf(PatternChartDurationSingle(0.941f, 0.965f)), sleepType, BabyLog()),
      PatternChartDuration(
        baseDate, 0.983f,
        listOf(PatternChartDurationSingle(0.983f, 1f), PatternChartDurationSingle(0f, 0.001f)),
        sleepType, BabyLog()
      ),
    )
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(baseDate, 0.001f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.052f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.053f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.175f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.190f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.195f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.21f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.215f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.233f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.245f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.297f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.307f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.326f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.34f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.393f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.42f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.424f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.521f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.542f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.545f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.585f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.618f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.647f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.749f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.760f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.859f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.891f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.931f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.941f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.96f, pumpType, originalLog = BabyFeedData()),
    ),
    listOf(
      PatternChartDuration(baseDate, 0.003f, listOf(PatternChartDurationSingle(0.003f, 0.052f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.073f, listOf(PatternChartDurationSingle(0.073f, 0.175f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.224f, listOf(PatternChartDurationSingle(0.224f, 0.231f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.240f, listOf(PatternChartDurationSingle(0.240f, 0.296f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.344f, listOf(PatternChartDurationSingle(0.344f, 0.387f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.382f, listOf(PatternChartDurationSingle(0.382f, 0.406f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.435f, listOf(PatternChartDurationSingle(0.435f, 0.510f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.511f, listOf(PatternChartDurationSingle(0.511f, 0.517f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.573f, listOf(PatternChartDurationSingle(0.573f, 0.614f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.652f, listOf(PatternChartDurationSingle(0.652f, 0.683f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.683f, listOf(PatternChartDurationSingle(0.683f, 0.687f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.687f, listOf(PatternChartDurationSingle(0.687f, 0.740f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.708f, listOf(PatternChartDurationSingle(0.708f, 0.736f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.740f, listOf(PatternChartDurationSingle(0.740f, 0.748f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.774f, listOf(PatternChartDurationSingle(0.774f, 0.856f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.892f, listOf(PatternChartDurationSingle(0.892f, 0.903f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.904f, listOf(PatternChartDurationSingle(0.904f, 0.915f)), breastType, BabyFeedData()),
      PatternChartDuration(
        baseDate, 0.958f,
        listOf(PatternChartDurationSingle(0.958f, 1f), PatternChartDurationSingle(0f, 0.004f)),
        sleepType, BabyLog()
      ),
    )
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(baseDate, 0.111f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.232f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.324f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.403f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.407f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.490f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.585f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.628f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.633f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.785f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.792f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.91f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.917f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.948f, bottleType, originalLog = BabyFeedData()),
    ),
    listOf(
      PatternChartDuration(baseDate, 0.031f, listOf(PatternChartDurationSingle(0.031f, 0.076f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.083f, listOf(PatternChartDurationSingle(0.083f, 0.104f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.115f, listOf(PatternChartDurationSingle(0.115f, 0.198f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.201f, listOf(PatternChartDurationSingle(0.201f, 0.236f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.243f, listOf(PatternChartDurationSingle(0.243f, 0.323f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.344f, listOf(PatternChartDurationSingle(0.344f, 0.396f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.410f, listOf(PatternChartDurationSingle(0.410f, 0.431f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.435f, listOf(PatternChartDurationSingle(0.435f, 0.469f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.475f, listOf(PatternChartDurationSingle(0.475f, 0.486f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.490f, listOf(PatternChartDurationSingle(0.490f, 0.535f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.553f, listOf(PatternChartDurationSingle(0.553f, 0.566f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.573f, listOf(PatternChartDurationSingle(0.573f, 0.625f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.645f, listOf(PatternChartDurationSingle(0.645f, 0.740f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.750f, listOf(PatternChartDurationSingle(0.750f, 0.778f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.802f, listOf(PatternChartDurationSingle(0.802f, 0.854f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.865f, listOf(PatternChartDurationSingle(0.865f, 0.889f)), tummyType, BabyLog()),
      PatternChartDuration(
        baseDate, 0.972f,
        listOf(PatternChartDurationSingle(0.972f, 1f), PatternChartDurationSingle(0f, 0.006f)),
        sleepType, BabyLog()
      ),
    )
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(baseDate, 0.0f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.003f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.017f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.120f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.137f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.174f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.188f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.255f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.258f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.268f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.384f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.403f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.474f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.499f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.517f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.521f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.609f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.625f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.702f, pumpType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.743f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.752f, peeType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.771f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.890f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.906f, pooType, originalLog = BabyLog()),
      PatternChartLogItem(baseDate, 0.91f, bottleType, originalLog = BabyFeedData()),
      PatternChartLogItem(baseDate, 0.933f, pumpType, originalLog = BabyFeedData()),
    ),
    listOf(
      PatternChartDuration(baseDate, 0.021f, listOf(PatternChartDurationSingle(0.021f, 0.115f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.203f, listOf(PatternChartDurationSingle(0.203f, 0.25f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.281f, listOf(PatternChartDurationSingle(0.281f, 0.384f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.417f, listOf(PatternChartDurationSingle(0.417f, 0.497f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.565f, listOf(PatternChartDurationSingle(0.565f, 0.604f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.631f, listOf(PatternChartDurationSingle(0.631f, 0.645f)), breastType, BabyFeedData()),
      PatternChartDuration(baseDate, 0.647f, listOf(PatternChartDurationSingle(0.647f, 0.740f)), sleepType, BabyLog()),
      PatternChartDuration(baseDate, 0.747f, listOf(PatternChartDurationSingle(0.747f, 0.759f)), tummyType, BabyLog()),
      PatternChartDuration(baseDate, 0.786f, listOf(PatternChartDurationSingle(0.786f, 0.887f)), sleepType, BabyLog()),
      PatternChartDuration(
        baseDate, 0.921f,
        listOf(PatternChartDurationSingle(0.921f, 1f), PatternChartDurationSingle(0f, 0.052f)),
        sleepType, BabyLog()
      ),
    )
  )
)

/**
 * Seven symptom columns. The first has no items, and no column has spans, so every duration list
 * is emptyList(). Each point is a PatternChartSymptomsLogItem that groups PatternChartLogItem
 * entries sharing its value. The group carries the outer value again, for example 0.542f on both
 * the wrapper and its two inner items. One group can hold several items with different iconRes
 * drawables. The fourth column's 0.542f group shows this with ic_chart_symptom2 and
 * ic_chart_symptom_faint. Every other group holds one item, and the last column repeats the second
 * (0.319f, ic_chart_symptom).
 */
val sampleSymptomColumns = listOf(
  PatternChartColumn(baseDate, emptyList(), emptyList()),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartSymptomsLogItem(
        baseDate,
        0.319f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.319f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom,
            originalLog = BabyLog()
          )
        )
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartSymptomsLogItem(
        baseDate,
        0.292f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.292f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom,
            originalLog = BabyLog()
          )
        )
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartSymptomsLogItem(
        baseDate,
        0.313f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.313f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom,
            originalLog = BabyLog()
          )
        )
      ),
      PatternChartSymptomsLogItem(
        baseDate,
        0.542f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.542f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom2,
            originalLog = BabyLog()
          ),
          PatternChartLogItem(
            date = baseDate,
            value = 0.542f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom_faint,
            originalLog = BabyLog()
          )
        )
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartSymptomsLogItem(
        baseDate,
        0.361f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.361f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom_polite,
            originalLog = BabyLog()
          )
        )
      ),
      PatternChartSymptomsLogItem(
        baseDate,
        0.528f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.528f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom_injury,
            originalLog = BabyLog()
          )
        )
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartSymptomsLogItem(
        baseDate,
        0.306f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.306f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom,
            originalLog = BabyLog()
          )
        )
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartSymptomsLogItem(
        baseDate,
        0.319f,
        listOf(
          PatternChartLogItem(
            date = baseDate,
            value = 0.319f,
            type = symptomType,
            iconRes = R.drawable.ic_chart_symptom,
            originalLog = BabyLog()
          )
        )
      )
    ),
    emptyList()
  ),
)

/**
 * Seven temperature columns with point items only. The first is empty, followed by three, four,
 * six, two, two and four items. Each item's originalLog comes from BabyUtils.createBabyLog with
 * the "temperature" key and a reading between 36.30f and 39.20f. Item value and reading are
 * separate numbers: the item at 0.264f carries 39.20f. The fourth column's readings go 38.50,
 * 39.20, 38.70, 38.20, 37.60, 37.10, so it holds both the highest readings and a falling run. The
 * last column repeats the third column's four values and readings.
 */
val sampleTemperatureColumns = listOf(
  PatternChartColumn(baseDate, emptyList(), emptyList()),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.333f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.10f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.549f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.36f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.674f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.11f)
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.347f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.09f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.597f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 36.50f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.715f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 36.30f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.889f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.37f)
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.090f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 38.50f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.264f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 39.20f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.361f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 38.70f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.438f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 38.20f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.521f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.60f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.639f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.10f)
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.250f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 36.54f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.647f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.04f)
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.306f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.30f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.715f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 36.80f)
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.347f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.09f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.597f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 36.50f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.715f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 36.30f)
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.889f,
        type = temperatureType,
        originalLog = BabyUtils.createBabyLog("temperature", 37.37f)
      )
    ),
    emptyList()
  )
)

/**
 * Seven medicine columns, all using medicineType with default-constructed BabyLog objects and no
 * spans. The first column is empty, and the rest hold two or three items placed near 0.34 to 0.36,
 * 0.57 to 0.58 and 0.81 to 0.85. The third and seventh columns are the same: 0.347f, 0.573f,
 * 0.847f. The fourth and sixth differ only in their first value, 0.354f against 0.340f. The fifth
 * matches the third except for its first value, 0.351f.
 */
val sampleOtherColumns = listOf(
  PatternChartColumn(baseDate, emptyList(), emptyList()),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.361f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.583f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.840f,
        type = medicineType,
        originalLog = BabyLog()
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.347f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.573f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.847f,
        type = medicineType,
        originalLog = BabyLog()
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.354f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.806f,
        type = medicineType,
        originalLog = BabyLog()
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.351f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.573f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.847f,
        type = medicineType,
        originalLog = BabyLog()
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.340f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.806f,
        type = medicineType,
        originalLog = BabyLog()
      )
    ),
    emptyList()
  ),
  PatternChartColumn(
    baseDate,
    listOf(
      PatternChartLogItem(
        date = baseDate,
        value = 0.347f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.573f,
        type = medicineType,
        originalLog = BabyLog()
      ),
      PatternChartLogItem(
        date = baseDate,
        value = 0.847f,
        type = medicineType,
        originalLog = BabyLog()
      )
    ),
    emptyList()
  ),
)
