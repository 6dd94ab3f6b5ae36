/*
 * Describes each kind of log card shown on the home screen as a fixed set of constants, pairing a
 * numeric type id with an icon, a label string, a two-colour gradient and a colour resource.
 * Callers look up an entry and read whichever of these display resources they need. Several
 * entries share the same gradient values, so the gradient alone does not identify a type.
 */
package com.weldetra.android.baby.ui.homeredesign

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.R

/**
 * The typeId is separate from the enum ordinal: DIAPER has typeId 0 but ordinal 2, so any mapping
 * from stored numeric ids must compare typeId, never ordinal or values() position.
 */
enum class LogCardsType(
    val typeId: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val  labelRes: Int,
    val gradientColors : List<Color>,
    @ColorRes val colorRes: Int

    ) {
    FEED(1, R.drawable.ic_logtype_bottle, R.string.home_logcard_feed, listOf<Color>(
        Color(0xFFFFBD13),
        Color(0xFFFFD073),
    ), R.color.logtype_bottle),
    SLEEP(2, R.drawable.ic_logtype_sleep, R.string.home_logcard_sleep, listOf<Color>(
        Color(0xFF8786E7),
        Color(0xFFAFB8FF),
    ), R.color.logtype_sleep),
    DIAPER(0, R.drawable.ic_logtype_diaper, R.string.home_logcard_diaper, listOf<Color>(
        Color(0xFF1E9FF1),
        Color(0xFF90CFF7),
    ), R.color.logtype_diaper),
    ACTIVITY(3, R.drawable.ic_logtype_activity, R.string.home_logcard_activity, listOf<Color>(
        Color(0xFF70D226),
        Color(0xFF89E245),
    ), R.color.logtype_activity),
    PUMPING(4, R.drawable.ic_logtype_pumping, R.string.home_logcard_pump, listOf<Color>(
        Color(0xFFFF6EB4),
        Color(0xFFFF97C9),
    ), R.color.logtype_pumping),
    /**
     * GROWTH repeats the ACTIVITY gradient values, so only its colorRes and other resources tell
     * the two apart visually.
     */
    GROWTH(5, R.drawable.ic_logtype_growth, R.string.home_logcard_growth, listOf<Color>(
        Color(0xFF70D226),
        Color(0xFF89E245),
    ), R.color.logtype_growth),
    MILESTONE(6, R.drawable.ic_logtype_milestone, R.string.home_logcard_milestone,listOf<Color>(
        Color(0xFF2FD3CA),
        Color(0xFF54ECE2),

    ), R.color.logtype_milestone),
    MOMENT(7, R.drawable.ic_logtype_moment, R.string.home_logcard_moment, listOf<Color>(
        Color(0xFF2FD3CA),
        Color(0xFF54ECE2),
    ), R.color.logtype_moment),
    SYMPTOM(8, R.drawable.ic_logtype_symptom, R.string.home_logcard_symptom, listOf<Color>(
        Color(0xFFFC7900),
        Color(0xFFFFA34F)
    ), R.color.logtype_symptom),
    MEDICATION(9, R.drawable.ic_logtype_medication, R.string.home_logcard_medication, listOf<Color>(
        Color(0xFFFC7900),
        Color(0xFFFFA34F)
    ), R.color.logtype_medication),
    TEMPERATURE(10, R.drawable.ic_logtype_temprature, R.string.home_logcard_temperature, listOf<Color>(
        Color(0xFFFC7900),
        Color(0xFFFFA34F)
    ), R.color.logtype_temprature),
    NOTES(11, R.drawable.ic_logtype_notes, R.string.home_logcard_notes, listOf<Color>(
        Color(0xFF2FD3CA),
        Color(0xFF54ECE2)
    ), R.color.logtype_notes),
    SOLID(12, R.drawable.ic_logtype_solid, R.string.home_logcard_solid, listOf<Color>(
        Color(0xFFFFBD13),
        Color(0xFFFFD073)
    ), R.color.logtype_solid),
    TEETHING(13, R.drawable.ic_logtype_teething, R.string.home_logcard_teething, listOf<Color>(
        Color(0xFFFF6EB4),
        Color(0xFFFF97C9)
    ), R.color.logtype_teething),
    /**
     * SERVERPROMO and CUSTOMIZE reuse the teething icon, label, gradient and colour, so only their
     * typeId (14 and 15) distinguishes them from TEETHING.
     */
    SERVERPROMO(14, R.drawable.ic_logtype_teething, R.string.home_logcard_teething, listOf<Color>(
        Color(0xFFFF6EB4),
        Color(0xFFFF97C9)
    ), R.color.logtype_teething),
    CUSTOMIZE(15, R.drawable.ic_logtype_teething, R.string.home_logcard_teething, listOf<Color>(
        Color(0xFFFF6EB4),
        Color(0xFFFF97C9)
    ), R.color.logtype_teething);


}
