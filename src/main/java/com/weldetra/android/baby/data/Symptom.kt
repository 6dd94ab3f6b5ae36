/*
 * Lists baby symptoms, each with a numeric id and code, a label string and an icon, and converts
 * codes back to entries.
 */
package com.weldetra.android.baby.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetra.android.baby.R

enum class Symptom(val id: Int, val code: Int, @StringRes val labelResId: Int, @DrawableRes val iconResId: Int) {
    NO_NEGATIVE(0, 1, R.string.symptom_no_negative, R.drawable.no_negative),
    GENERAL_FUSSINESS(1, 2, R.string.symptom_general_fussiness, R.drawable.ic_general_fussiness_24),
    RASH(2, 3, R.string.symptom_rash, R.drawable.ic_skin_rash_outline_24),
    RUNNY_NOSE(3, 4, R.string.symptom_runny_nose, R.drawable.ic_runny_nose_outline_24),
    COUGH(4, 5, R.string.symptom_cough, R.drawable.ic_cough_outline_24),
    FEVER(5, 6, R.string.symptom_fever, R.drawable.ic_fever_outline_24),
    BREATHING_IS_FUNNY(6, 7, R.string.symptom_abnormal_breathing, R.drawable.ic_abnormal_breathing_outline_24),
    LOW_ENERGY(7, 8, R.string.symptom_low_energy, R.drawable.ic_low_energy_outline_24),
    NOT_EATING_WELL(8, 9, R.string.symptom_no_appetite, R.drawable.ic_no_appetite_outline_24),
    /**
     * SPIT is declared before VOMIT although its id and code are higher, so ordinal and id differ
     * here. For every entry except UNDEFINED, code is id plus one.
     */
    SPIT(10, 11, R.string.symptom_spit, R.drawable.ic_spit_outline_24),
    VOMIT(9, 10, R.string.symptom_vomiting, R.drawable.ic_vomiting_outline_24),
    UNDEFINED(-1, -1, R.string.symptom_undefined, R.drawable.ic_runny_nose_outline_24);

    companion object {
        /**
         * Scans values() in declaration order and returns the first entry with an equal code, so
         * 11 gives SPIT. Any code without a match, such as 0, gives UNDEFINED, and so does -1.
         */
        fun fromCode(code: Int): Symptom {
            values().forEach {
                if (code == it.code) return it
            }
            return UNDEFINED
        }
    }
}
