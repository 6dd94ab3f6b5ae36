/*
 * Holds fixed composable lambdas for a settings icon and four text labels, so callers pass the
 * same lambda instances as content slots instead of creating new ones on each recomposition.
 */
package com.weldetra.android.ble.dearbaby

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val appSettingsIconLambda: @Composable () -> Unit = {
        Icon(Icons.Rounded.Settings, "App settings")
    }

    /**
     * The RowScope receiver matches the content parameter of Material3 buttons.
     */
    val grantPermissionsLambda: @Composable RowScope.() -> Unit = {
        Text("Grant permissions")
    }

    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Continue")
    }

    val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Dismiss")
    }

    val permissionsRequiredLambda: @Composable () -> Unit = {
        Text("Permissions required by the sample")
    }
}
