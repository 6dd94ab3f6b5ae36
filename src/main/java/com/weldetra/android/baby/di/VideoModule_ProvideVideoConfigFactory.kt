/*
 * Builds the video config for injection: each get asks the application-context provider for a
 * Context and wraps it in a new VideoConfigImpl.
 */
package com.weldetra.android.baby.di

import android.content.Context
import com.weldetra.android.video.di.VideoConfigInterface
import dagger.internal.Factory

class VideoModule_ProvideVideoConfigFactory(
  private val module: VideoModule,
  private val contextProvider: AppModule_ApplicationContextFactory
) : Factory<VideoConfigInterface> {

  override fun get(): VideoConfigInterface {
    val context: Context = contextProvider.get()
    return VideoConfigImpl(context)
  }
}
