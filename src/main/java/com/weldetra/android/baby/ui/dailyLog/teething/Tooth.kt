/*
 * Models one tooth by type, upper or lower jaw, and left or right side. It converts that model to
 * and from a packed integer code, and builds localized names from string resources. `fromCode` and
 * `encodeFlags` are inverses for every valid tooth.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.res.Resources
import androidx.annotation.StringRes
import com.weldetra.android.baby.R

class Tooth(val type: Type, val isUpper: Boolean, val isLeft: Boolean) {
    /**
     * Each `code` fits in the low four bits used by the packed form.
     */
    enum class Type(val code: Int, @StringRes val nameResId: Int) {
        CENTRAL_INCISOR(1, R.string.teething_central_incisor),
        LATERAL_INCISOR(2, R.string.teething_lateral_incisor),
        CANINE(3, R.string.teething_canine),
        FIRST_MOLAR(4, R.string.teething_first_molar),
        SECOND_MOLAR(5, R.string.teething_second_molar)
    }

    fun getTypeName(resources: Resources): String {
        return resources.getString(type.nameResId)
    }

    /**
     * Joins the jaw name and side name with a space; `TeethingViewModel` appends the type name to
     * build milestone titles.
     */
    fun getDisplayName(resources: Resources): String {
        val position = if (isUpper) R.string.teething_upper else R.string.teething_lower
        return resources.getString(position) + " " + resources.getString(
            if (isLeft) R.string.teething_left else R.string.teething_right
        )
    }

    companion object {
        /**
         * bit [0-3]: type, see [Type.code]
         * bit [4]: position, 1 represent upper, 0 represent lower
         * bit [5]: left or right, 1 represent left, 0 represent right
         */
        fun fromCode(code: Int): Tooth? {
            // Example: 19 is 0x13, so the type is 3 (CANINE), bit 0x10 is set (upper) and bit 0x20
            // is clear (right). A low nibble of 0 or 6–15 returns null, and bits above 0x20 are
            // ignored.
            val type = when (code and 0xF) {
                1 -> Type.CENTRAL_INCISOR
                2 -> Type.LATERAL_INCISOR
                3 -> Type.CANINE
                4 -> Type.FIRST_MOLAR
                5 -> Type.SECOND_MOLAR
                else -> return null
            }
            return Tooth(type, code and 0x10 > 0, code and 0x20 > 0)
        }
    }

    fun encodeFlags(): Int {
        // Mirrors `fromCode`: an upper-left second molar becomes 5 | 0x10 | 0x20 = 53.
        var newCode = type.code
        newCode = if (isUpper) newCode or 0x10 else newCode
        newCode = if (isLeft) newCode or 0x20 else newCode
        return newCode
    }
}
