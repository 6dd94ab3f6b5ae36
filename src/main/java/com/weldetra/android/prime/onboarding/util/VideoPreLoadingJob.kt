/*
 * Runs as a WorkManager job that downloads each listed video URL into OnboardingManager's shared
 * SimpleCache, so later players using that cache can read the bytes locally. URLs are cached one
 * at a time, and a failure on one is printed and skipped.
 */
package com.weldetra.android.prime.onboarding.util

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import timber.log.Timber

class VideoPreLoadingJob(
  context: Context, workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

  /**
   * This read happens when the worker is constructed, so OnboardingManager.initCache must already
   * have run in this process.
   */
  private val simpleCache: SimpleCache = OnboardingManager.simpleCache
  private lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory
  private lateinit var cacheDataSourceFactory: CacheDataSource

  companion object {
    private const val VIDEO_LIST_KEY = "key.video.list"
  }

  override fun doWork(): Result {
    applicationContext

    // Redirects between http and https are followed instead of failing.
    httpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
      setAllowCrossProtocolRedirects(true)
    }

    cacheDataSourceFactory = CacheDataSource.Factory()
      .setCache(simpleCache)
      .setUpstreamDataSourceFactory(httpDataSourceFactory)
      .createDataSource()

    // comma-separated list of video URLs to write into the cache
    inputData.getString(VIDEO_LIST_KEY)!!.split(",").forEach { link ->
      val videoUri = Uri.parse(link)
      val dataSpec = DataSpec(videoUri)
      val progressListener = CacheWriter.ProgressListener { requestLength, bytesCached, _ ->
        Timber.d("cached $bytesCached of $requestLength bytes: $videoUri")
      }
      Timber.d("start cache video: ${dataSpec.uri}")
      // cache() blocks until the whole resource is written. The runCatching keeps one failing URL
      // from stopping the rest.
      runCatching {
        CacheWriter(
          cacheDataSourceFactory,
          dataSpec,
          null,
          progressListener
        ).cache()
      }.onFailure { e ->
        e.printStackTrace()
      }
    }

    // The job reports success even when every URL failed.
    return Result.success()
  }
}
