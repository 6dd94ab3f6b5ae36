/*
 * Builds a new Moshi on every get(), adding the Glow compat adapter factory before the Kotlin
 * reflection factory so Moshi consults it first for each type.
 */
package com.weldetra.android.prime.di

import com.weldetra.android.network.GlowCompatJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider

class PrimeModule_ProvideMoshiFactory(
  val module: PrimeModule
) : Provider<Moshi> {
  override fun get(): Moshi = Moshi.Builder()
      .add(GlowCompatJsonAdapterFactory())
      .add(KotlinJsonAdapterFactory())
      .build()
}
