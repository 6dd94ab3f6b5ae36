package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The sensitive-data switch changed: shows and stores the new value and reports it to onAgree. */
class TrackerToggleHandler(
  private val onAgree: (Boolean) -> Unit,
  private val scope: CoroutineScope,
  private val state: MutableState<Boolean>,
  private val store: GlobLocalStore
) : (Boolean) -> Unit {
  override fun invoke(checked: Boolean) {
    state.value = checked
    onAgree(checked)
    scope.launch { updateDataCollectionState(store, checked) }
  }
}
