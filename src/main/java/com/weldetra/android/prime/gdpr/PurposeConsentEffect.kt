/*
 * Wires a Compose DisposableEffect to stored consents: each run launches loadExtraTermsStates on
 * the given scope to fill the advertising, analytics and social switch states, and returns the
 * disposal result at once.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Loads the stored advertising, analytics and social consents into the switches when they are shown. */
class PurposeConsentEffect(
  private val scope: CoroutineScope,
  private val store: GlobLocalStore,
  private val advertising: MutableState<Boolean>,
  private val analytics: MutableState<Boolean>,
  private val social: MutableState<Boolean>,
  private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
  /**
   * effectScope is not used, and the load runs on scope rather than the composition, so the
   * switches keep their current values until the launched load completes.
   */
  override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
    scope.launch { loadExtraTermsStates(store, advertising, analytics, social) }
    return ExtraTermsDisposableEffect()
  }
}
