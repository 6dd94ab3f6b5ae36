/*
 * Holds one cached composable lambda with an empty body, which skips straight to its group end
 * whenever recomposition can be skipped.
 */
package com.weldetra.android.baby.ui.babywidget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
  val `lambda-1`: ComposableLambda = composableLambdaInstance(-1065918571, false) { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    }
  }
}
