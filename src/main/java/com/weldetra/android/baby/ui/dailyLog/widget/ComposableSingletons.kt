/*
 * Holds two composable lambdas, each created once as an object property so every caller shares the
 * same instance: a close icon whose tint follows the system theme, and a Save text label.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletons {
  object PumpingManualViewKt {
    /**
     * The tint is chosen on each composition: white under a dark system theme, black otherwise.
     */
    val backIconLambda = @Composable {
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Back",
        tint = if (isSystemInDarkTheme()) Color.White else Color.Black
      )
    }

    /**
     * The RowScope receiver lets this lambda be passed where a button expects its row content.
     */
    val saveButtonLambda: @Composable RowScope.() -> Unit = {
      Text(
        text = "Save",
        style = MaterialTheme.typography.button
      )
    }
  }
}
