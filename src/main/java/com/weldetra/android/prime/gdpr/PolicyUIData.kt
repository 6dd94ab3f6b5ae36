/*
 * Bundles button colors, underline color, privacy URI, icon resource (default gdpr_icon) and app
 * name for policy UI.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.ui.graphics.Color
import com.weldetra.android.prime.R

data class PolicyUIData(
    val btnColors: List<Color>,
    val underlineColor: Color,
    val privacyUri: String,
    val icon: Int = R.drawable.gdpr_icon,
    val appName: String
)
