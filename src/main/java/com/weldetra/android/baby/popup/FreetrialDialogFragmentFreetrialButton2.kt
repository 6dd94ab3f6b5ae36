/*
 * Draws the free-trial badge's row content: a small white-backed box holding an orange-tinted
 * check icon, followed by the "3-Day Free Trial" label. The caller supplies the surrounding row,
 * so the icon and the text sit side by side in it, with the text held 10 dp from the icon by its
 * start padding.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.homeredesign.dpToSp
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.util.CommonHelpers

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentFreetrialButton2(private val context: Context) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A 20 dp box that centres the check icon. CommonHelpers.withBackground receives 48, the size
        // modifier and white exactly as written here.
        Box(
            modifier = CommonHelpers.withBackground(48, Modifier.size((20).dp), Color.White),
            contentAlignment = Alignment.Center
        ) {
            // ColorFilter.tint uses source-in blending by default, so the drawable's own colours
            // are replaced by the fixed orange while its shape and transparency are kept.
            Image(
                painter = painterResource(id = R.drawable.ic_check_circle_free_trial_dialog),
                contentDescription = "ic_check_circle_free_trial_dialog",
                colorFilter = ColorFilter.tint(color = Color(0xFFFF6421))
            )
        }
        // The label's 14 dp size is passed through dpToSp with this context before it is used as
        // the font size, and only colour and size override the semibold style.
        Text(
            text = "3-Day Free Trial",
            modifier = Modifier.padding(start = (10).dp),
            style = getSemiBoldTextStyle(context, true)
                .copy(
                    color = Color.White,
                    fontSize = dpToSp(context, (14).dp)
                )
        )
    }
}
