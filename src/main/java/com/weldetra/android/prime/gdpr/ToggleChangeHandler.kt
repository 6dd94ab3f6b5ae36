package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A consent switch changed: shows the new value and stores it. kind 1 and 4 are advertising, 2 and
 * 5 analytics, 3 and 0 social (the order loadExtraTermsState and loadExtraTermsStates fill them).
 */
class ToggleChangeHandler(
  private val scope: CoroutineScope,
  private val store: GlobLocalStore,
  private val state: MutableState<Boolean>,
  private val kind: Int
) : (Boolean) -> Unit {
  constructor(scope: CoroutineScope, state: MutableState<Boolean>, store: GlobLocalStore, kind: Int) :
      this(scope, store, state, kind)

  override fun invoke(checked: Boolean) {
    state.value = checked
    scope.launch {
      when (kind) {
        1, 4 -> updateAdvertisingTerm(store, state)
        2, 5 -> updateAnalyticsTerm(store, state)
        else -> updateSocialTerm(store, state)
      }
    }
  }
}
