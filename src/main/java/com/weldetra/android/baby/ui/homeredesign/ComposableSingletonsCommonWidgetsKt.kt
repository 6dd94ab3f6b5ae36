/*
 * Holds one shared box-content lambda that draws nothing, for slots that require some content.
 */
package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$CommonWidgetsKt` {
    // Empty box content.
    @JvmField
    val `lambda-1`: @Composable BoxScope.() -> Unit = {}
}
