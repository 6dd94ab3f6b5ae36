package com.weldetra.android.freeway.rn.gpt

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

/**
 * An empty Compose view placed in React Native pages, so that the Compose views those pages show
 * (the GPT charts) join a composition already set up in the window.
 */
class StubComposeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
  @Composable
  override fun Content() {
  }
}
