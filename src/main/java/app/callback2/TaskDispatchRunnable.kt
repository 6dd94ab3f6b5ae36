/*
 * Performs one deferred action chosen by kind on three untyped arguments, casting each one to the
 * types that kind expects. Kind 0 scales an ingredient bar, 1 saves a Google credential, 2 sets up
 * a forecast text slide, and 3 to 6 forward ExoPlayer audio, DRM, media-source and video events.
 * Any other kind runs a Callable and chains its Task into a TaskCompletionSource. A caller that
 * passes the wrong types for a kind gets a ClassCastException when this runs.
 */
package app.callback2

import android.widget.TextView
import app.tasks.TaskContinuation
import com.weldetra.android.baby.account.GoogleAuthManager
import com.weldetra.android.baby.databinding.SolidAnalysis5IngredientItemBinding
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Runnable that runs one of several deferred actions, chosen by [kind],
 * on the objects it was created with.
 */
class TaskDispatchRunnable(
    private val block: Any?,
    private val executor: Any?,
    private val kind: Int,
    private val continuation: Any?
) :
  Runnable {


  override fun run() {
    when (kind) {
      0 -> {
        val binding = block as SolidAnalysis5IngredientItemBinding
        val ingredientCountChange =
            executor as Pair<*, *>
        // The pair's second value is this ingredient's count, and maxCount holds the largest
        // count, so the longest bar fills fully and the others scale relative to it.
        val maxCount = continuation as Ref.IntRef

        with(binding) {
          val progressView = bar
          progressView?.apply {
            // Pinning the pivot to the left edge makes the bar shrink toward its start instead of
            // toward its center.
            pivotX = 0f
            // A count of 3 against a max of 6 gives scale 0.5; a max of 0 would divide a Float by
            // zero.
            scaleX = (ingredientCountChange.second as Number).toInt().toFloat() / maxCount.element
            // The count label shifts left by the unfilled part: width 200 at scale 0.5 moves it -100.
            binding.countView.translationX = (1f - scaleX) * (-width.toFloat())
          }
        }
      }

      1 -> {
        val googleAuthManager = block as GoogleAuthManager
        val newHomeActivity = executor as NewHomeActivity
        val credential =
            continuation as Credential

        // The home activity is passed as the context for saving the credential.
        googleAuthManager.saveCredential(newHomeActivity, credential)
      }

      2 -> {
        val bottom = block as TextView
        val forecastAnimView = executor as ForecastAnimView
        val top =
            continuation as TextView

        // The bottom text is pushed down by its own height so it starts below its place, and
        // moveToIndex gets the index one past the view's current count.
        bottom.translationY = bottom.height.toFloat()
        forecastAnimView.moveToIndex(forecastAnimView.count + 1, top, bottom)
      }

      3 -> {
        val eventDispatcher = block as AudioRendererEventListener.EventDispatcher
        val audioFormat = executor as Format
        val decoderReuseEvaluation =
            continuation as DecoderReuseEvaluation?

        // The dispatcher's own call tells its listener through both input-format callbacks.
        eventDispatcher.inputFormatChanged(audioFormat, decoderReuseEvaluation)
      }

      // The listener is called directly with the dispatcher's window index and media period id,
      // and the exception is passed on as the DRM session manager error.
      4 -> {
        (block as DrmSessionEventListener.EventDispatcher).run {
          (executor as DrmSessionEventListener).onDrmSessionManagerError(
              windowIndex,
              mediaPeriodId,
              continuation as Exception
          )
        }
      }

      // The listener is called directly with the dispatcher's window index and media period id,
      // and the load data is passed on as the new downstream format.
      5 -> {
        (block as MediaSourceEventListener.EventDispatcher).run {
          (executor as MediaSourceEventListener).onDownstreamFormatChanged(
              windowIndex,
              mediaPeriodId,
              continuation as MediaLoadData
          )
        }
      }

      6 -> {

        // This mirrors kind 3 for video input; the reuse evaluation may be null and is passed
        // through as is.
        val eventDispatcher = block as VideoRendererEventListener.EventDispatcher
        val format = executor as Format
        val decoderReuseEvaluation =
            continuation as DecoderReuseEvaluation?

        eventDispatcher.inputFormatChanged(format, decoderReuseEvaluation)
      }

      else -> {
        // The fallback kind expects the Callable, the Executor and the completion source, in that
        // order.
        val call = block as Callable<*>
        val ex = executor as Executor
        val source = continuation as TaskCompletionSource<*>

        try {
          @Suppress("UNCHECKED_CAST")
          val task = call.call() as Task<Any?>

          // Source is wrapped in TaskContinuation mode 1, which continueWith runs on ex once the
          // returned task finishes.
          val forwarding = TaskContinuation(1, source)

          //receive results on executors here
          task.continueWith(ex, forwarding)

        } catch (e: Exception) {
          // An exception from the call or the cast fails source directly, so whoever waits on its
          // task sees the error.
          source.setException(e)
        }
      }
    }
  }
}
