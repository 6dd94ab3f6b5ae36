/*
 * Draws the premium button's label as row content: white medium-weight text whose 18 dp size is
 * converted through dpToSp with the held context.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.ui.homeredesign.dpToSp
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentBottomPremiumBtn2(private val context: Context) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The style is copied so only colour and size change, and every other attribute comes from
        // getMediumTextStyle with its flag set to true.
        Text(
            text = "Try Free & Subscribe",
            style = getMediumTextStyle(context, true).copy(
                color = Color.White,
                fontSize = dpToSp(context, (18).dp)
            )
        )
    }
}
