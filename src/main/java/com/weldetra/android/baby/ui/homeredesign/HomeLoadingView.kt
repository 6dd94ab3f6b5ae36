/*
 * Hosts Compose content inside a classic Android View, so XML layouts or View code can show
 * LoadingView wrapped in ComposeCustomTheme.
 */
package com.weldetra.android.baby.ui.homeredesign

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class HomeLoadingView: AbstractComposeView {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    @Composable
    override fun Content() {
        ComposeCustomTheme {
            LoadingView()
        }
    }

}
