/*
 * Defines the pill-shaped gradient button used for the onboarding page's Continue action, built as
 * a styled Text that handles its own clicks instead of a Material button.
 */
@file:JvmName("OnboardingBabyPageKt")

package com.weldetra.android.baby.ui.newhome

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BabyButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so a width such as fillMaxWidth sizes the gradient;
    // background precedes padding so the 18 dp band is colored, while clickable follows padding,
    // leaving the touch area as the text region inside that band.
    Text(
        text = text,
        modifier = modifier
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFFFBBF0F),
                        Color(0xFFF49A11)
                    )
                ),
                shape = RoundedCornerShape(50.dp),
            )
            .padding(vertical = 18.dp)
            .clickable { onClick() },
        style = TextStyle(
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        ),
    )
}
