/*
 * Hosts the navigation drawer's Compose UI inside a classic View. Content gets a DrawerViewModel,
 * observes its LiveData sources and maps each one, with a fallback, onto the parameters of
 * DrawerContent. DrawerContent stacks three layers in a Box: a scrolling column of sections, then
 * a profile header pinned at the top, then a premium footer at the bottom. Later Box children draw
 * over earlier ones, so both the header and the footer cover the scroll content. The loading state
 * comes from the ready source, and it controls the scroll reset, the section scrolling and the ad
 * refresh.
 */
package com.weldetra.android.baby.ui.sidebar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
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
import com.weldetra.android.baby.ui.sidebar.components.BabySection

class NavDrawerView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : AbstractComposeView(context, attrs, 0) {

    /**
     * This two-argument form, used for XML inflation, delegates with a style attribute of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Composable
    override fun Content() {
        val viewModel: DrawerViewModel = viewModel()
        // The initial value is false, so isLoading stays true until ready emits true.
        val isDrawerOpen = viewModel.ready.observeAsState(false)
        val babyInfo = viewModel.babyInfoData.observeAsState(null).value
        // userInfo, newTag and showActionList fall back to UNKNOWN or false both before the first
        // emission and when the LiveData holds null. A null ads config yields a null
        // adRequestConfig, otherwise its unit id gets a prefix, e.g. "abc" becomes "profile_abc".
        DrawerContent(
                userInfo = viewModel.userInfoSource.observeAsState(DrawerViewModel.UserInfo.UNKNOWN).value ?: DrawerViewModel.UserInfo.UNKNOWN,
                babyInfo = babyInfo,
                premiumState = viewModel.userPlanState.observeAsState(DrawerViewModel.PremiumState.EMPTY).value,
                adRequestConfig = viewModel.adsConfigSource.observeAsState(null)
                        .value?.let { baseConfig ->
                            val profileAdId = "profile_${baseConfig.adUnitId}"
                            // The prefixed id and true are passed to build the request config used
                            // by the drawer's ad view.
                            baseConfig.createAdRequestConfig(profileAdId, true)
                        },
                limitedLogs = viewModel.limitedLogsData.observeAsState(null).value,
                isLoading = !isDrawerOpen.value,
                isBabySelectable = (babyInfo?.allBabies?.size ?: 0) > 1,
                newTag = viewModel.newTagData.observeAsState(false).value ?: false,
                showActionList = viewModel.referralAvailable.observeAsState(false).value ?: false
        )
    }
}

/**
 * Premium status hides the ad view and turns off inviting in the baby section; every other flag is
 * passed straight down.
 */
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
    newTag: Boolean = false,
) {
    // The scroll position is remembered across recompositions, so it survives data updates until
    // the effect below resets it.
    val scrollState = rememberScrollState()
    // The effect restarts each time isLoading changes and scrolls to the top only when loading has
    // just finished, or on first composition if already loaded.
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
                // This spacer reserves 95dp at the top of the scroll content, the area over which
                // the pinned profile header is drawn.
                Spacer(Modifier.fillMaxWidth().height(95.dp))
                // canInvite is the inverse of isPremium, so premium users never get the invite
                // option here.
                BabySection(
                    shouldScroll = !isLoading,
                    info = babyInfo,
                    logs = limitedLogs,
                    premiumState = premiumState,
                    canInvite = !premiumState.isPremium,
                )
                Divider(
                    color = MaterialTheme.getColorWithTheme(DividerColorPrimary, DividerColorSecondary),
                )
                GlowAppFamilySection()
                Divider(
                    color = MaterialTheme.getColorWithTheme(DividerColorPrimary, DividerColorSecondary),
                )
                Spacer(Modifier.height(8.dp))
                // Ads appear only for non-premium users, and the view is told to refresh only once
                // loading is done.
                if (!premiumState.isPremium) {
                    AdsView(
                        refresh = !isLoading,
                        adRequestConfig = adRequestConfig,
                    )
                }
                // isGuest receives the inverse of newTag.
                ActionListSection(isGuest = !newTag, showReferral = showActionList)
                // The trailing 56dp lets the last section scroll clear of the footer drawn over
                // the bottom edge.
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
                // This header sits in its own column outside the scroll, so it stays fixed while
                // the sections move beneath it.
                UserProfileSection(userProfile = userInfo, isPremium = premiumState.isPremium)
            }

            // The footer is declared last so it draws above both columns, anchored to the bottom
            // start of the Box.
            PremiumFooter(
                premiumState = premiumState,
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }
    }
}
