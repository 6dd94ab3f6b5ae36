/*
 * Backs a Compose DisposableEffect for the tracker switches: each run launches loadExtraTermsState
 * on the given scope with the store, the incoming checked value, onAgree and the four switch
 * states, then returns the disposal result without waiting for the load.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Loads the stored tracker and sensitive-data consents into the switches when they are shown. */
class TrackerConsentEffect(
  private val scope: CoroutineScope,
  private val store: GlobLocalStore,
  private val checked: Boolean?,
  private val onAgree: (Boolean) -> Unit,
  private val analytics: MutableState<Boolean>,
  private val optimize: MutableState<Boolean>,
  private val performance: MutableState<Boolean>,
  private val sensitive: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
  /**
   * effectScope is not used; the switch states change only once the coroutine on scope reaches
   * them, so the first frame shows their prior values.
   */
  override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
    scope.launch { loadExtraTermsState(store, checked, onAgree, analytics, optimize, performance, sensitive) }
    return ExtraTermsDisposable()
  }
}
