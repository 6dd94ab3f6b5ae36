/*
 * Draws a full-width, 56dp-high bar in the theme's primary colour. Its label and its tap target
 * both follow premiumState.isPremium. The caller's modifier is extended rather than replaced, so
 * its own settings apply before the size, background and click. Padding comes after background and
 * clickable, so the whole bar, padding included, is coloured and tappable. wrapContentHeight then
 * centres the text vertically within the fixed height.
 */
package com.weldetra.android.baby.ui.sidebar.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel

/**
 * The drawer's bottom bar: "my premium" for a premium user (opens the premium page), "go premium"
 * otherwise (opens the premium navigation), as the home top nav does.
 */
@Composable
fun PremiumFooter(premiumState: DrawerViewModel.PremiumState, modifier: Modifier = Modifier) {
    // The context is read during composition because the click lambda cannot read a composition
    // local.
    val context = LocalContext.current
    Text(
        text = stringResource(
            if (premiumState.isPremium) R.string.home_fragment_my_premium else R.string.home_fragment_go_premium
        ),
        color = MaterialTheme.colors.onPrimary,
        fontWeight = FontWeight.SemiBold,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(MaterialTheme.colors.primary)
            .clickable {
                // Both branches pass the same "general" and "sidebar" arguments; only the page
                // opened differs.
                if (premiumState.isPremium) {
                    PremiumManager.openPremiumPage(context, "general", "sidebar")
                } else {
                    PremiumManager.openPremiumNavigation(context, "general", "sidebar")
                }
            }
            .padding(16.dp)
            .wrapContentHeight()
    )
}
