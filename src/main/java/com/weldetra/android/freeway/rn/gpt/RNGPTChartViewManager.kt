package com.weldetra.android.freeway.rn.gpt

import androidx.compose.ui.platform.ComposeView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

/** The Compose chart view the RN GPT pages place. */
class RNGPTChartViewManager : ViewGroupManager<ComposeView>() {
  override fun getName(): String = "RNGPTChartView"

  override fun createViewInstance(reactContext: ThemedReactContext) = ComposeView(reactContext)
}
