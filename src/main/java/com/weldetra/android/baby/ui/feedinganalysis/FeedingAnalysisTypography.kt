package com.weldetra.android.baby.ui.feedinganalysis

import android.graphics.Typeface
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the feeding analysis screens, read through FeedingAnalysisTheme.typography.
 */
@Immutable
data class FeedingAnalysisTypography(
    val header: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val h: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val h3: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val title: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val cardTitle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val sectionTitle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 14.sp),
    val cell: TextStyle = TextStyle(fontSize = 13.sp),
    val label: TextStyle = TextStyle(fontSize = 12.sp),
    val tabLabel: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold),
    val detail: TextStyle = TextStyle(fontSize = 12.sp),
    val tooltip: TextStyle = TextStyle(fontSize = 12.sp),
    val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
)

/**
 * The bold sans-serif face the chart canvases draw their labels with.
 */
fun createBoldTypeface(): Typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
