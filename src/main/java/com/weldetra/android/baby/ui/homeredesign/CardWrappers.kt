package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.runtime.Composable

/** Wraps a home card in the app's Material theme, as LogCard does for the log cards. */
@Composable
fun DefaultCardWrapper(content: @Composable () -> Unit) {
    ComposeCustomTheme(content = content)
}

/** Composes its content as is; a place for per-item wrapping in the pager indicator. */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    content()
}
