package com.weldetra.android.baby.ui.sidebar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.baby.ui.compose.theme.DividerColorPrimary
import com.weldetra.android.baby.ui.compose.theme.DividerColorSecondary
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.homeredesign.getColorWithTheme
import com.weldetra.android.baby.ui.sidebar.components.ActionListSection
import com.weldetra.android.baby.ui.sidebar.components.AdsView
import com.weldetra.android.baby.ui.sidebar.components.GlowAppFamilySection
import com.weldetra.android.baby.ui.sidebar.components.PremiumFooter
import com.weldetra.android.baby.ui.sidebar.components.UserProfileSection
import com.weldetra.android.baby.ui.sidebar.components.babySection

@Composable
fun DrawerContent(
    userInfo: DrawerViewModel.UserInfo,
    babyInfo: DrawerViewModel.BabyInfo?,
    premiumState: DrawerViewModel.PremiumState,
    adRequestConfig: AdRequestConfig?,
    limitedLogs: DrawerViewModel.LimitedLogs?,
    isLoading: Boolean,
    isBabySelectable: Boolean,
    showActionList: Boolean = false,
) {
    val scrollState = rememberScrollState()
    // Keyed on isLoading, so this reruns whenever loading flips and on first composition. Each
    // time loading ends it jumps back to the top, so the freshly loaded content is seen from its
    // start.
    LaunchedEffect(isLoading) {
        if (!isLoading) {
            scrollState.scrollTo(0)
        }
    }

    ComposeCustomTheme {
        Box {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .background(MaterialTheme.colors.background)
            ) {
                // The profile header is drawn on top of this column in the Box, so this gap keeps
                // the baby section from starting under it.
                Spacer(Modifier.fillMaxWidth().height(95.dp))
                babySection(
                    loading = isLoading,
                    babyInfo = babyInfo,
                    limitedLogs = limitedLogs,
                    premiumState = premiumState,
                    isMultiBaby = isBabySelectable,
                )
                Divider(
                    color = getColorWithTheme(MaterialTheme, DividerColorPrimary, DividerColorSecondary),
                )
                GlowAppFamilySection()
                Divider(
                    color = getColorWithTheme(MaterialTheme, DividerColorPrimary, DividerColorSecondary),
                )
                Spacer(Modifier.height(8.dp))
                // Premium users get no ad slot at all, not just an empty one.
                if (!premiumState.isPremium) {
                    AdsView(
                        loading = isLoading,
                        adRequestConfig = adRequestConfig,
                    )
                }
                ActionListSection(isEmailVerified = userInfo.isEmailVerified, showActionList = showActionList)
                // The premium footer overlays the bottom of the Box, and this gap lets the last
                // actions scroll clear of it.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp))
            }
            // Profile header stays pinned above the scrolling content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
                    .background(MaterialTheme.colors.background)
                    ,
            ) {
                UserProfileSection(userInfo = userInfo, isPremium = premiumState.isPremium)
            }

            // Declared last so it draws above the scrolling column.
            PremiumFooter(
                premiumState = premiumState,
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }
    }
}
