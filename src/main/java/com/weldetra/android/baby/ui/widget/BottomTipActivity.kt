package com.weldetra.android.baby.ui.widget

import androidx.compose.ui.platform.ComposeView
import com.weldetra.android.freeway.rn.BaseRNActivity

/**
 * An RN-hosting activity that can carry a bottom tip: PLogLimitation adds one ComposeView at the
 * bottom of its content and keeps it here.
 */
abstract class BottomTipActivity : BaseRNActivity() {
  var composeView: ComposeView? = null
}
