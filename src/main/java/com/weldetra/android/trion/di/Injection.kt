package com.weldetra.android.trion.di

import android.content.Context
import com.weldetra.android.trion.base.BaseApplication
import dagger.android.HasAndroidInjector

/**
 * Field injection for views, view models and helpers that Dagger does not build: the target's
 * members are set by the application's injector for its class.
 */
class Injection {
  companion object {
    /** The callers that go through a named injector get this same one. */
    val injector: Companion
      get() = this

    @JvmStatic
    fun inject(context: Context, target: Any) {
      (context.applicationContext as HasAndroidInjector).androidInjector().inject(target)
    }

    @JvmStatic
    fun injectTrion(context: Context, target: Any) = (context.applicationContext as BaseApplication).train.register(target)

    @JvmStatic
    fun onCurrentActivity(context: Context, target: Any) = inject(context, target)
  }
}
