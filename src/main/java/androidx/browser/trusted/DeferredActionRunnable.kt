/*
 * Runs one of twenty-two numbered actions, or a fallback for any other code, behind a single
 * Runnable, so many small posted tasks can share one class. The caller fixes the action code and
 * its two arguments at construction, and run() later casts those arguments and performs the action
 * on whatever thread executes it. Some branches reach library internals by reflection, making a
 * private field or method accessible first. The others call public methods on fragments,
 * activities, media dispatchers and listeners. The class keeps no mutable state of its own.
 */
package androidx.browser.trusted

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.MediaRecorder
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import com.amazon.aps.shared.APSAnalytics
import com.amazon.aps.shared.analytics.APSEvent
import com.amazon.aps.shared.util.APSNetworkManager
import com.facebook.react.bridge.ReadableMap
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.growth.GrowthDataListFragment
import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel.OneDayGrowthData
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity
import com.weldetra.android.freeway.modules.AppInfoModule
import com.weldetra.android.video.videoeditor.recorder.VideoRecorderActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection
import timber.log.Timber

/**
 * Runs one of several deferred actions; [kind] selects the action and [first], [second] hold its
 * arguments.
 */
public class DeferredActionRunnable(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {

    /**
     * Each branch casts first and second to the types its action needs, and a mismatched pair
     * throws ClassCastException. Any kind not listed, including values above 21, falls to the
     * token-listener branch.
     */
    override fun run() {
        // Kind 0 below reads the pool's private mConnections map by reflection and removes the
        // entry keyed by the Uri in second; a Uri with no entry leaves the map as it was, and a
        // renamed field throws NoSuchFieldException.
        when (kind) {
            // The library's own tasks (0 to 5, 15 to 21): its public calls, or its private member where it has none.
            0 -> (TrustedWebActivityServiceConnectionPool::class.java.getDeclaredField("mConnections")
                .apply { isAccessible = true }.get(first as TrustedWebActivityServiceConnectionPool) as MutableMap<Uri, Any?>).remove(second as Uri)
            // The loaded Typeface goes straight to the callback, and a null second fails the cast
            // before any call.
            1 -> (first as ResourcesCompat.FontCallback).onFontRetrieved(second as Typeface)
            // The policy's private listener field is read by reflection and given the violation;
            // if that field holds null, the cast fails before onViolation is reached.
            2 -> (FragmentStrictMode.Policy::class.java.getDeclaredField("listener").apply { isAccessible = true }
                .get(first as FragmentStrictMode.Policy) as FragmentStrictMode.OnViolationListener).onViolation(second as Violation)
            // The violation is logged with the fragment name from first and then rethrown;
            // Violation is a Throwable, so it leaves run() on the thread executing this task.
            3 -> {
                val violation = second as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${first as String}", violation)
                throw violation
            }
            // The lifecycle dispatch queue's task: it runs the queued runnable.
            4 -> (second as Runnable).run()
            // Any exception thrown inside installAfterDelay reaches the caller wrapped in
            // InvocationTargetException, as with every reflective invoke.
            5 -> ProfileInstallerInitializer::class.java.getDeclaredMethod("installAfterDelay", Context::class.java)
                .apply { isAccessible = true }.invoke(first as ProfileInstallerInitializer, second as Context)
            // The request runs synchronously and blocks its thread; on Android's main thread it
            // raises NetworkOnMainThreadException, which the RuntimeException catch below only
            // logs.
            6 -> {
                val event = second as APSEvent
                var bufferedInputStream: BufferedInputStream? = null
                var bufferedOutputStream: BufferedOutputStream? = null
                var httpsURLConnection: HttpsURLConnection? = null
                try {
                    httpsURLConnection = URL(APSAnalytics.d).openConnection() as HttpsURLConnection
                    // The body is written only when this check on the connection passes; otherwise
                    // nothing is sent and only the finally step runs.
                    if (APSNetworkManager.b(httpsURLConnection)) {
                        bufferedOutputStream = BufferedOutputStream(httpsURLConnection.getOutputStream())
                        // The payload is encoded with the platform default charset, which is UTF-8
                        // on Android.
                        bufferedOutputStream.write(event.b().toByteArray(Charset.defaultCharset()))
                        bufferedOutputStream.flush()
                        // Only a 200 response is read back, and that single read fills at most
                        // 1024 bytes; any other status skips the read without an error.
                        if (httpsURLConnection.getResponseCode() == 200) {
                            val bytes = ByteArray(1024)
                            bufferedInputStream = BufferedInputStream(httpsURLConnection.getInputStream())
                            bufferedInputStream.read(bytes)
                            String(bytes, Charset.defaultCharset())
                        }
                    }
                } catch (e: RuntimeException) {
                    // Runtime and I/O failures are both logged and swallowed, so no failure of the
                    // request leaves run().
                    Log.e("APSNetworkManager", "Error in sendData: ", e)
                } catch (e: IOException) {
                    Log.e("APSNetworkManager", "Error in sendData: ", e)
                } finally {
                    // Runs on every path, including after a caught error, and gets whichever of
                    // the three objects were created, with null for the rest.
                    APSNetworkManager.a(bufferedInputStream, bufferedOutputStream, httpsURLConnection)
                }
            }
            // Only the message reaches Crashlytics; second may be null because logTag is nullable,
            // but a null first fails the cast.
            7 -> {
                val message = first as String
                val logTag = second as String?
                val logEntry = ArrayMap<String, String?>()
                logEntry.set("message", message)
                logEntry.set("log_tag", logTag)
                FirebaseCrashlytics.getInstance().log(message)
            }
            8 -> {
                val activity = first as ChooseIngredientActivity
                // The view is removed only while the activity is resumed; otherwise the ImageView
                // stays in the bottom sheet.
                if (activity.resumed) {
                    activity.binding.bottomSheet.removeView(second as ImageView)
                }
            }
            9 -> {
                val fragment = first as GrowthDataListFragment
                @Suppress("UNCHECKED_CAST")
                val list = second as List<OneDayGrowthData>
                // The whole list is replaced and every row is redrawn, because no item-level
                // change is reported to the adapter.
                fragment.adapter.items = list
                fragment.adapter.notifyDataSetChanged()
            }
            10 -> {
                val activity = first as ComparativeDataActivity
                val type = second as ComparativeDataType
                val binding = activity.binding
                // Ordinals 0 to 12 map one to one onto selector indexes, so a type with ordinal 3
                // selects index 3; any higher ordinal throws NoWhenBranchMatchedException.
                val position = when (type.ordinal) {
                    in 0..12 -> type.ordinal
                    else -> throw NoWhenBranchMatchedException()
                }
                binding.periodSelector.selectIndex(position)
            }
            11 -> {
                val uploadingLayout = first as CoordinatorLayout
                val activity = second as MomentDetailActivity
                // A duration of -1 is Snackbar.LENGTH_SHORT.
                val snackbar = Snackbar.make(uploadingLayout, R.string.common_uploaded, -1)
                snackbar.view.setBackgroundResource(R.drawable.ic_half_transparent_24dp)
                snackbar.show()
                // postValue delivers the false flag on the main thread, so this line also works
                // when the task runs on a background thread.
                activity.photoUploadManager.uploading.postValue(false)
            }
            12 -> AppInfoModule.handleParams(first as AppInfoModule, second as ReadableMap)
            13 -> AppInfoModule.handleIntent(first as AppInfoModule, second as Intent)
            // The recorder starts before the flag is set, so isRecordingVideo turns true only
            // after start() returns; if start() throws, the flag stays as it was.
            14 -> {
                val mediaRecorder = first as MediaRecorder
                val activity = second as VideoRecorderActivity
                mediaRecorder.start()
                Timber.d("mIsRecordingVideo = true, onConfigured")
                activity.isRecordingVideo = true
            }
            15 -> {
                val service = first as JobInfoSchedulerService
                // Passing false tells JobScheduler that this job should not be rescheduled.
                service.jobFinished(second as JobParameters, false)
            }
            // Kinds 16, 18, 19 and 20 each forward second to one event method of an ExoPlayer
            // renderer event dispatcher; 16 uses the audio dispatcher and the others use the video
            // one.
            16 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val decoderName = second as String
                dispatcher.decoderReleased(decoderName)
            }
            17 -> {
                // The network type is read from the observer when the task runs, not when it was
                // created.
                val observer = first as NetworkTypeObserver
                (second as NetworkTypeObserver.Listener).onNetworkTypeChanged(observer.networkType)
            }
            18 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val decoderName = second as String
                dispatcher.decoderReleased(decoderName)
            }
            19 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val videoSize = second as VideoSize
                dispatcher.videoSizeChanged(videoSize)
            }
            20 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val exception = second as Exception
                dispatcher.videoCodecError(exception)
            }
            21 -> {
                val view = first as SphericalGLSurfaceView
                // The view's own handler for a new texture swaps its surface and tells its listeners.
                SphericalGLSurfaceView::class.java.getDeclaredMethod("onSurfaceTextureAvailable", SurfaceTexture::class.java)
                    .apply { isAccessible = true }.invoke(view, second as SurfaceTexture)
            }
            else -> (first as TokenProvider.TokenChangeListener).onTokenChange((second as InternalTokenResult).token)
        }
    }
}
