/*
 * Draws the overlay shown while the pattern chart is locked. It shows a lock icon, an upgrade
 * message and a gradient banner. The banner's wording depends on the premium discount read from
 * the stored user plans. A tutorial button at the bottom calls the onClick of the
 * LocalTutorialClick value that is current where this content is composed. Everything is stacked
 * in one top-aligned Column with fixed paddings. The chart's own state is never read, so the
 * content changes only with the stored plan data.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.compose.theme.ButtonBorderColor
import com.weldetra.android.baby.ui.newpatternchart.LocalTutorialClick
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs

/**
 * Holds the Context only so it can read the stored user plans during composition.
 */
class PatternChartLockOverlayContent(
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: BoxWithConstraintsScope,
    ) {
        // The fixed 120dp top inset sets the content a constant distance below the top of the
        // enclosing box, whatever the box's size.
        Column(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 120.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = "ic lock"
            )
            Spacer(Modifier.height(16.dp))
            // Only the plan name is bold; the rest of the text takes its weight and color from the
            // TextStyle below.
            Text(text = buildAnnotatedString {
                append("Upgrade to ")
                withStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold)
                ) {
                    append("Glow Premium")
                }
                append(" to get your advanced pattern chart.")
            }, modifier = Modifier.align(Alignment.CenterHorizontally), style = TextStyle(
                color = Color(0xFF5B62D2),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            )
            Spacer(Modifier.height(8.dp))
            // The plans are read again on every recomposition. A missing plan or an absent
            // discount counts as 0 and gives the free-trial wording. For example, a
            // premiumDiscount of 30 shows "Unlock Premium with 30% OFF!".
            val percentOff = UserPlanPrefs(context).getUserPlans()?.premiumDiscount ?: 0
            // Read here in the composable body because CompositionLocal.current can only be read
            // during composition, and the onClick lambda below is not composable.
            val clickAction = LocalTutorialClick.current.onClick
            // A styled Text with its own gradient background. Its width is set by fillMaxWidth,
            // and the inner vertical padding sets its height.
            Text(
                text = if (percentOff == 0) {
                    "Try it FREE"
                } else {
                    "Unlock Premium with ${percentOff}% OFF!"
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF7F59E7), Color(0xFF2DBCFE)
                            ),
                            start = androidx.compose.ui.geometry.Offset(
                                0f,
                                Float.POSITIVE_INFINITY
                            ),
                            end = androidx.compose.ui.geometry.Offset(
                                Float.POSITIVE_INFINITY,
                                0f
                            )
                        ), shape = RoundedCornerShape(8.dp)
                    )
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
            // The 8dp vertical padding separates this full-width button from the banner above it.
            OutlinedButton(
                onClick = { clickAction() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(
                    width = 1.dp,
                    color = ButtonBorderColor
                ),
                content = {
                    Text(text = "View tutorial")
                }
            )
        }
    }
}
