/*
 * Supplies a new OnboardingStore created from the provided Context on every get(), so each caller
 * gets its own instance.
 */
package com.weldetra.android.prime.di

import android.content.Context
import com.weldetra.android.prime.onboarding.util.OnboardingStore
import javax.inject.Provider

class PrimeModule_ProvideOnboardingStoreFactory(
  val module: PrimeModule,
  val contextProvider: Provider<Context>
) : Provider<OnboardingStore> {
  override fun get(): OnboardingStore = OnboardingStore(contextProvider.get())
}
