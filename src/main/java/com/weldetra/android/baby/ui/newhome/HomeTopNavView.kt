package com.weldetra.android.baby.ui.newhome

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel

class HomeTopNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
): AbstractComposeView(context, attrs, defStyleAttr) {
    var onHomeMenuItemClickListener: ((HomeNavMenu) -> Unit)? = null

    /**
     * Content reads each of these states, so writing one recomposes the nav.
     */
    private val isLightModeState: MutableState<Boolean> = mutableStateOf(true)
    private val babyInfoState: MutableState<DrawerViewModel.BabyInfo?> = mutableStateOf(null)
    private val unreadBadgeState: MutableState<Int?> = mutableStateOf(null)
    private val isHighlightedState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Insets are returned without calling super, so this view applies no inset padding of its own.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        return insets
    }
    @Composable
    override fun Content() {
        ComposeCustomTheme {
            navContent(
                unreadBadgeCount = unreadBadgeState.value,
                isLightMode = isLightModeState.value,
                babyInfo = babyInfoState.value,
                isHighlighted = isHighlightedState.value,
                onHomeMenuItemClickListener = onHomeMenuItemClickListener
            )
        }
    }

    /**
     * A null value clears the shown baby info.
     */
    fun setBabyInfo(newBabyInfo: DrawerViewModel.BabyInfo?) {
        babyInfoState.value = newBabyInfo
    }

    fun setIsLightMode(isLightMode: Boolean) {
        if (isLightMode != this.isLightModeState.value) {
            this.isLightModeState.value = isLightMode
        }
    }
}
