package com.weldetra.android.baby.ui.sidebar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.viewmodel.compose.viewModel

class NavDrawerView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : AbstractComposeView(context, attrs, 0) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Composable
    override fun Content() {
        // viewModel() keeps one instance in the nearest ViewModelStoreOwner, so recompositions
        // reuse it.
        val viewModel: DrawerViewModel = viewModel()
        val isDrawerOpen = viewModel.ready.observeAsState(false)
        drawerContent(
                userInfo = viewModel.userInfoSource.observeAsState(DrawerViewModel.UserInfo.UNKNOWN).value,
                babyInfo = viewModel.babyInfoData.observeAsState(null).value,
                premiumState = viewModel.premiumState.observeAsState(DrawerViewModel.PremiumState.EMPTY).value,
                adsRequestConfig = viewModel.adsConfigSource.observeAsState(null)
                        .value?.let { baseConfig ->
                            val profileAdId = "profile_${baseConfig.adUnitId}"
                            baseConfig.createAdRequestConfig(profileAdId, true)
                        },
                limitedLogs = viewModel.limitedLogsData.observeAsState(null).value,
                drawerOpened = isDrawerOpen.value,
                newTag = viewModel.newTagData.observeAsState(false).value ?: false,
                referralAvailable = viewModel.referralAvailable.observeAsState(false).value ?: false
        )
    }
}
