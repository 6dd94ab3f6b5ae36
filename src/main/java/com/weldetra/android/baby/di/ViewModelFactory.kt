/*
 * Creates ViewModels by looking up the requested class in the injected map of providers and
 * calling that provider's get on each create.
 */
package com.weldetra.android.baby.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.common.collect.ImmutableMap
import javax.inject.Provider

class ViewModelFactory(private val viewModels: ImmutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T =
      viewModels[modelClass]?.get() as T
}
