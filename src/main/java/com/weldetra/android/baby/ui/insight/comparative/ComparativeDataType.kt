/*
 * Lists the activity categories compared in the insight screens. Each category is paired with an
 * icon, a label, a text background, a colour, the grouping keys it covers and its database value.
 * The companion maps types to category names and group ids. It also resolves a type from a
 * grouping key or from its constant name.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.graphics.Color
import com.weldetra.android.baby.R

enum class ComparativeDataType (
    val iconRes: Int,
    val title: String,
    val textBgRes: Int,
    val color: Int,
    val groupBy: List<String>,
    val dbValue: String
) {
    /**
     * Breast milk covers two feed keys, so bottle-fed breast milk is grouped with breastfeeding.
     */
    BREAST_MILK(R.drawable.ic_type_breastmilk, "Breastmilk", R.drawable.bg_text_breastmilk,
            Color.parseColor("#FF7979"),
            listOf("baby_feed_data.breastfeeding", "baby_feed_data.breast_milk_with_bottle"),
            "breast_milk"),

    FORMULA(R.drawable.ic_type_formula, "Formula", R.drawable.bg_text_formula,
            Color.parseColor("#2FA8FF"),
            listOf("baby_feed_data.formula_with_bottle"),
            "formula_milk_bottle"),

    DIAPER(R.drawable.ic_type_diaper, "Diaper", R.drawable.bg_text_diaper,
            Color.parseColor("#7FCAF1"),
            listOf("diaper.poo", "diaper.pee", "diaper.mixed", "diaper.clean"),
            "diaper"),

    SLEEP(R.drawable.ic_type_sleep, "Sleep", R.drawable.bg_text_sleep,
            Color.parseColor("#949EEC"),
            listOf("sleep"),
            "sleep"),

    /**
     * An empty groupBy list means findByGroupBy can never return this type; the same holds for
     * BATH and PLAYTIME.
     */
    TUMMY_TIME(R.drawable.ic_type_tummy, "Tummy", R.drawable.bg_text_tummy,
            Color.parseColor("#FC8D00"),
            emptyList(),
            "tummy_time"),

    MILESTONE(R.drawable.ic_type_milestone, "Milestone", R.drawable.bg_text_milestone,
            Color.parseColor("#FFD12C"),
            listOf("milestone"),
            "milestone"),

    BATH(R.drawable.ic_type_bath, "Bath", R.drawable.bg_text_bath,
            Color.parseColor("#17A1EF"),
            emptyList(),
            "bath"),

    PLAYTIME(R.drawable.ic_type_playtime, "Playtime", R.drawable.bg_text_playtime,
            Color.parseColor("#6DD400"),
            emptyList(),
            "playtime"),

    SYMPTOMS(R.drawable.ic_type_symptom, "Symptoms", R.drawable.bg_text_symptom,
            Color.parseColor("#FF9F00"),
            listOf("symptom"),
            "symptom"),

    GROWTH(R.drawable.ic_type_growth, "Growth", R.drawable.bg_text_growth,
            Color.parseColor("#28D7CD"),
            listOf("growth"),
            "growth"),

    MEDICATION(R.drawable.ic_type_medication, "Medication", R.drawable.bg_text_medication,
            Color.parseColor("#1E9FF1"),
            listOf("medicine"),
            "medication"),

    PUMPING(R.drawable.ic_type_pumping, "Pumping", R.drawable.bg_text_pumping,
            Color.parseColor("#FF88C1"),
            listOf("pumping"),
            "pumping"),

    /**
     * Uses the same colour value as GROWTH.
     */
    SOLID(R.drawable.ic_type_solid, "Solid", R.drawable.bg_text_solid,
            Color.parseColor("#28D7CD"),
            listOf("feed_solids"),
            "solid");

    companion object {
        /**
         * Fixed subset of four types, kept in the order listed here.
         */
        val highlightedTypes = listOf(GROWTH, MEDICATION, PUMPING, SOLID)

        /**
         * Six types get a short category name, e.g. TUMMY_TIME gives "tummy". BREAST_MILK,
         * FORMULA, MILESTONE, GROWTH, MEDICATION, PUMPING and SOLID all fall to the empty string.
         */
        fun getCategoryName(type: ComparativeDataType): String {
            return when(type) {
                DIAPER -> "diaper"
                SLEEP -> "sleep"
                TUMMY_TIME -> "tummy"
                BATH -> "bath"
                PLAYTIME -> "play"
                SYMPTOMS -> "symptom"
                else -> ""
            }
        }
        /**
         * Only FORMULA, BREAST_MILK and PUMPING have group ids, e.g. PUMPING gives [5, 6]; every
         * other type gives an empty list.
         */
        fun getGroupIds(type: ComparativeDataType): List<Int> {
            return when(type) {
                FORMULA -> listOf(4)
                BREAST_MILK -> listOf(1, 2, 3)
                PUMPING -> listOf(5, 6)
                else -> emptyList()
            }
        }
        /**
         * Checks the constants in declaration order and returns the first whose groupBy contains
         * the key, e.g. "diaper.pee" gives DIAPER. An unknown key gives null.
         */
        fun findByGroupBy(type: String): ComparativeDataType? {
            for (item in values()) {
                if (item.groupBy.contains(type)) {
                    return item
                }
            }
            return null
        }

        /**
         * valueOf throws IllegalArgumentException when no constant matches, unlike findByGroupBy,
         * which returns null. The name must be the constant name, such as "TUMMY_TIME", not the
         * title or dbValue.
         */
        fun fromName(name: String): ComparativeDataType =
            valueOf(name)
    }

}
