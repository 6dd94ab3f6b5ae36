/*
 * Holds fixed composable lambdas in two nested objects; each val is built once on first access of
 * its object, so callers share one instance.
 */
package com.weldetra.android.baby.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object ComposableSingletons {
  object FreetrialDialogFragmentKt {
    /**
     * Emits nothing when invoked.
     */
    val `lambda-1`: @Composable () -> kotlin.Unit = @Composable {
    }

    val `lambda-2`: @Composable () -> kotlin.Unit = @Composable {
      // Gray close icon; the description labels it for accessibility services.
      Icon(imageVector = Icons.Filled.Close, contentDescription = "Close", tint = Color(0xFF999999))
    }

    /**
     * Identical to `lambda-2` but a separate instance.
     */
    val `lambda-3`: @Composable () -> kotlin.Unit = @Composable {
      Icon(imageVector = Icons.Filled.Close, contentDescription = "Close", tint = Color(0xFF999999))
    }

    val `lambda-4`: @Composable () -> kotlin.Unit = @Composable {
      // Transparent Box with no size or children, so nothing visible is drawn.
      Box(modifier = Modifier.background(color = Color.Transparent)) {}
    }
  }

  object ProductDialogFragmentKt {
    val `lambda-1`: @Composable () -> kotlin.Unit = @Composable {
      Icon(imageVector = Icons.Filled.Close, contentDescription = "Close", tint = Color(0xFF999999))
    }
  }
}
