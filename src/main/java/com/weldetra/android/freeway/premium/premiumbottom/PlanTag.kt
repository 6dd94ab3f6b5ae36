package com.weldetra.android.freeway.premium.premiumbottom

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.weldetra.android.freeway.R

/**
 * Tag shown on a plan.
 * @param planText: the text of the tag
 * @param textColor: the color of text
 * @param tagColors: the colors of the tag background
 */
data class PlanTag(@StringRes val planText: Int, val textColor: Color, val tagColors: List<Color>) {

    companion object {
        /**
         * Shares its text with ALTERNATE_TAG; only the colors differ.
         */
        val PRIMARY_TAG = PlanTag(R.string.premium__bottom__tag, Color(0xFFF8DBB4), listOf(Color(0xFF554631), Color(0xFF2E2418)))
        /**
         * Both background stops are identical at 40% alpha, so it renders flat and translucent.
         */
        val ALTERNATE_TAG =
            PlanTag(R.string.premium__bottom__tag, Color(0xFFFAFAFA), listOf(Color(0xFFC3C1C1).copy(alpha = 0.4f), Color(0xFFC3C1C1).copy(alpha = 0.4f)))

        /**
         * Identical stops give a solid background, using a different string from the other two
         * tags.
         */
        val HIGHLIGHT_TAG = PlanTag(R.string.premium__bottom__highlight_tag, Color(0xFF333333), listOf(Color(0xFFEEEEEE), Color(0xFFEEEEEE)))
    }
}
