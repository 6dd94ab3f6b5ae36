package androidx.core.view.inputmethod

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.browser.trusted.h
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.weldetra.android.baby.event.LgpCardActionEvent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.PremiumStatus
import com.weldetra.android.baby.logic.UserParent
import com.weldetra.android.baby.rest.PhotoAPI
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.baby.ui.chart.GrowthLogActivity
import com.weldetra.android.baby.ui.chart.GrowthLogBindingHelper
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.insight.InsightViewModel
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.landing.BoardingConductor
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity
import com.weldetra.android.baby.ui.landing.LgpActivity
import com.weldetra.android.baby.ui.newhome.NewHomeFragment
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment
import com.weldetra.android.baby.ui.widget.CustomScrollView
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer
import com.weldetra.android.freeway.premium.DebugPremiumStatus
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.IapAgentEventListener
import com.weldetra.android.prime.community.bean.PackInfo
import com.weldetra.android.prime.mime.TypedImage
import com.weldetra.android.prime.sticker.PackPickerView
import com.weldetra.android.prime.sticker.RecentUsePackInfo
import com.weldetra.android.swerve.widget.LinkTextView
import com.weldetra.android.trion.base.BaseApplication
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideoAdapter
import com.weldetra.android.video.dailymotion.DailyMotionVideoListViewModel
import com.weldetra.android.video.dailymotion.DailyMotionVideoPlayList
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.log.Blaster
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.squareup.picasso.Picasso

import java.util.concurrent.CountDownLatch

import kotlin.jvm.functions.Function2

import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.internal.util.ScalarSynchronousObservable

import timber.log.Timber

/**
 * One object serves many single-method callback interfaces. `kind` picks the branch in methods
 * that have several, and `target` must be the type that branch casts to. A mismatched pair throws
 * ClassCastException when the callback fires, not when it is built.
 */
class SwitchingCallback : InputConnectionCompat.OnCommitContentListener, OnCompleteListener<Any?>,
    Func1<Any?, Any?>, GrowthLogBindingHelper.GrowthLogChangeListener, OnFailureListener,
    CustomScrollView.OnFlingListener, LinkTextView.OnLinkClickListener,
    Func2<Array<PackInfo>?, RecentUsePackInfo?, Any?>, SwipeRefreshLayout.OnRefreshListener,
    PermissionRequestErrorListener, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, OutputBuffer.Owner<OutputBuffer>,
    VideoFrameReleaseHelper.DisplayHelper.Listener, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, Action1<Throwable?>, Function<Any?, Any?>,
    ActivityResultCallback<Any?>, MaterialDatePicker.OnDateSetListener,
    MaterialTimePicker.OnTimeChangedListener {
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Multiplies before dividing so sub-second precision survives the integer division. For
     * example, 1_500_000 us with metadata.e = 44100 gives 66150 before `Util.k` is applied with
     * bounds 0 and metadata.j - 1.
     */
    override fun a(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        return Util.k(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun apply(it: Any?): Any? {
        when (kind) {
            0 -> return (it as PremiumStatus).isPremium()
            1 -> {
                val model = target as InsightViewModel
                // A null Boolean counts as not premium, so the free insights are returned.
                val premium = it as Boolean?
                return if (premium == true) model.premiumInsights else model.freeInsights
            }
            else -> {
                val model = target as DailyMotionVideoListViewModel
                val playLists = it as List<DailyMotionVideoPlayList>
                // sortedByDescending is stable, so playlists with equal priority keep the order
                // they arrived in.
                val sorted = playLists.sortedByDescending { playList -> playList.priority }
                val items = ArrayList<Any>()
                // The top loading item is added first, and only when an earlier page exists.
                if (model.previousPage != null) {
                    items.add(DailyMotionVideoAdapter.DailyMotionTopLoadingItem())
                }
                for (playList in sorted) {
                    // TextUtils.isEmpty treats null as empty. An untitled playlist gets no header
                    // row, but its videos are still added below.
                    if (!TextUtils.isEmpty(playList.title)) {
                        items.add(
                            DailyMotionVideoAdapter.DailyMotionTitleItem(
                                playList.title,
                                playList.titleHtml, playList.titleColor, playList.description,
                                playList.titleBg
                            )
                        )
                    }
                    items.addAll(playList.playList.map { video ->
                        DailyMotionVideoAdapter.DailyMotionVideoItem(video, playList.title)
                    })
                }
                return items
            }
        }
    }

    override fun b(outputBuffer: OutputBuffer) {
        val decoder = target as SimpleSubtitleDecoder
        val subtitleBuffer = outputBuffer as SubtitleOutputBuffer
        // Every change to the free-buffer array and counter happens while holding decoder.b.
        // Object.notify must be called while holding that monitor, or it throws
        // IllegalMonitorStateException.
        synchronized(decoder.b) {
            subtitleBuffer.b = 0
            subtitleBuffer.d = null
            // Post-increment stores the buffer at the current count and then bumps it, so the
            // array must still have a free slot here.
            decoder.f[decoder.h++] = subtitleBuffer
            // Wake the decoding thread when input is queued and an output buffer is free again
            if (!decoder.c.isEmpty() && decoder.h > 0) {
                (decoder.b as Object).notify()
            }
        }
    }

    /**
     * Runs when the deferred dependency becomes available. provider.get() is called here, and the
     * instance is kept in the target's `b` holder.
     */
    override fun c(provider: Provider<Any?>) {
        when (kind) {
            18 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.a.a(3)
                val component = provider.get() as CrashlyticsNativeComponent
                proxy.b.set(component)
            }
            21 -> {
                val tokenProvider = target as AndroidAppCheckTokenProvider
                val appCheckProvider = provider.get() as InteropAppCheckTokenProvider
                tokenProvider.b.set(appCheckProvider)
            }
            else -> {
                val tokenProvider = target as AndroidAuthTokenProvider
                val authProvider = provider.get() as InternalAuthProvider
                tokenProvider.b.set(authProvider)
            }
        }
    }

    override fun call(it: Any?): Any? {
        when (kind) {
            2 -> {
                val api = target as PhotoAPI
                val imageUrl = it as String?
                val context: Context = api.context
                val pref = UserPref(context)
                val builder = Change.Builder()
                builder.operation = Operation.UPDATE
                builder.parent = UserParent(context)
                builder.model = "User"
                val jsonBuilder = JSONBuilder.create()
                jsonBuilder.putNumber(pref.getUserId(0L), "user_id")
                jsonBuilder.put("profile_image", imageUrl)
                builder.data = jsonBuilder.jsonObject
                val changes = arrayOf(builder.build())
                // The local user record is updated with the new profile image before the URL is
                // re-emitted downstream.
                api.localClient.applyChanges(changes)
                // Emits the same URL unchanged so later operators receive it after the local
                // update.
                return ScalarSynchronousObservable(imageUrl)
            }
            else -> {
                val composer = target as BlurrMessageComposer
                val info = it as PhotoStore.PhotoInfo
                // The image is identified by the string form of the photo URI.
                return composer.messageService.uploadImage(
                    TypedImage(Picasso.with(composer.context), info.uri.toString())
                )
            }
        }
    }

    override fun onFling() {
        val fragment = target as AnalysisTabFragment
        // The price button is visible only while the user is not premium.
        fragment.premiumPriceButtonViewModel.updateVisibility(!fragment.isPremium)
    }

    override fun call(packs: Array<PackInfo>?, recentUse: RecentUsePackInfo?): Any? {
        return PackPickerView.mergePacks(target as PackPickerView, packs, recentUse)
    }

    override fun execute(): Any? {
        when (kind) {
            // Kinds 11 to 13 run inside the guard's critical section. Kind 12 and the default
            // return null.
            11 -> return (target as EventStore).H()
            12 -> {
                (target as Uploader).i.a()
                return null
            }
            13 -> return (target as ClientHealthMetricsStore).d()
            else -> {
                val initializer = target as WorkInitializer
                // Every transport context returned by M() is passed on with the same second
                // argument.
                for (transportContext in initializer.b.M()) {
                    initializer.c.a(transportContext, 1)
                }
                return null
            }
        }
    }

    override fun onInputChanged(enabled: Boolean) {
        val activity = target as GrowthLogActivity
        activity.binding.saveButton.isEnabled = enabled
    }

    /**
     * Kinds 0 and 1 require a non-null date and throw via `!!` otherwise. Kind 0 keeps the current
     * timeOffset and only moves the date.
     */
    override fun onDateSet(date: SimpleDate?) {
        val pumpLogActivity: PumpLogActivity
        when (kind) {
            0 -> {
                pumpLogActivity = this.target as PumpLogActivity
                pumpLogActivity.updateTime(date!!.getTimestamp(), pumpLogActivity.timeOffset)
            }

            1 -> {
                pumpLogActivity = this.target as PumpLogActivity
                pumpLogActivity.resetTime()
                // resetTime runs before the new begin date is stored, so the stored date is not
                // cleared by it.
                pumpLogActivity.finalBeginDate = date!!
            }

            else -> {
                val fragment = target as FeedingBreastFragment
                val binding = fragment.binding
                val timerModeBinding = binding.timerMode
                val timePicker = timerModeBinding.timePicker
                val datePicker = timerModeBinding.datePicker
                val startMillis = timePicker.getTimeInMillis(datePicker.date)
                // A non-positive start time is ignored, leaving the previous start unchanged.
                if (startMillis > 0L) {
                    fragment.updateStartTime(startMillis)
                }
            }
        }
    }

    override fun h(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        if (display != null) {
            // Frame duration in nanoseconds, and the render offset at 80% of it
            helper.j = (1.0E9 / display.refreshRate).toLong()
            // At 60 Hz, 1e9 / 60 truncates to 16_666_666 ns, and 80% of that is 13_333_332 ns.
            helper.k = helper.j * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Both fields get the same sentinel when the display is null, so neither keeps a value
            // from an earlier display.
            helper.j = -9223372036854775807L
            helper.k = -9223372036854775807L
        }
    }

    /**
     * Every branch acts only on a real change (kinds 0 and 1 check `changed`), or only when the
     * computed start is positive (other kinds).
     */
    override fun onTimeChanged(changed: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as PumpLogActivity
                if (changed) {
                    val beginDate = activity.finalBeginDate
                    // The offset is the time picker's millis minus the date picker's timestamp.
                    // For example, picker 9_001_000 with date 1_000 gives an offset of 9_000_000
                    // ms, which is added to finalBeginDate.
                    activity.updateTime(
                        beginDate.getTimestamp(),
                        activity.requireBinding().timerMode.timePicker.getTimeInMillis(activity.requireBinding().timerMode.datePicker.date)
                                - activity.requireBinding().timerMode.datePicker.date.getTimestamp()
                    )
                }
            }
            1 -> {
                val activity = target as PumpLogActivity
                if (changed) {
                    activity.resetTime()
                    // Kind 1 clears the time first, then stores only the offset. The begin date is
                    // set separately in onDateSet.
                    activity.timeOffset =
                        activity.requireBinding().manualMode.timePicker.getTimeInMillis(activity.requireBinding().manualMode.datePicker.date) -
                                activity.requireBinding().manualMode.datePicker.date.getTimestamp()
                }
            }
            else -> {
                val fragment = target as FeedingBreastFragment
                val binding = fragment.binding
                val timerModeBinding = binding.timerMode
                val startMillis = timerModeBinding.timePicker.getTimeInMillis(timerModeBinding.datePicker.date)
                if (startMillis > 0L) {
                    fragment.updateStartTime(startMillis)
                }
            }
        }
    }

    override fun onActivityResult(it: Any?) {
        when (kind) {
            0 -> {
                val rootActivity = target as RootActivity
                val result = it as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    rootActivity.finishCreatingUI()
                }
            }

            1 -> {
                val activity = target as ChooseOrAddBabyActivity
                val result = it as ActivityResult
                // Passes RESULT_OK up to this activity's caller before closing. Any other result
                // leaves the activity open.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            // Kind 2 ignores the result code. Returning from the flow always counts as finishing
            // LGP.
            2 -> {
                val activity = target as LgpActivity
                BoardingActivity.needsLgp = false
                val conductor = activity.getConductor()
                // The task is marked complete before proceed so the conductor does not route back
                // to it.
                conductor.completedTasks[BoardingConductor.Task.LGP] = true
                activity.getConductor().proceed(activity)
                (activity.applicationContext as BaseApplication).eventBus.post(LgpCardActionEvent())
                // The event is posted before finish, while the activity still exists.
                activity.finish()
            }

            else -> {
                val fragment = target as NewHomeFragment
                val result = it as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val baby = fragment.getHomeViewModel().currentBaby.value
                    if (baby != null) {
                        val birthday = baby.getBirthday()
                        // A baby without a birthday gets a tip instead of the growth log, whether
                        // the birthday is null or empty.
                        if (birthday.isNullOrEmpty()) {
                            Toast.makeText(
                                fragment.requireContext(),
                                com.weldetra.android.baby.R.string.add_growth_data_for_ongoing_baby_tip,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val context: Context = fragment.requireContext()
                            fragment.startActivity(GrowthLogActivity.createIntent(context, "home_log_button"))
                        }
                    }
                }
            }
        }
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // Delegates to InputConnectionCompat with `target` as the receiving view, and returns its
        // result unchanged.
        return InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)
    }

    /**
     * Completes the future with the registration token, or with the failure's exception. A null
     * `target` throws at the first `!!`.
     */
    override fun onComplete(task: Task<Any?>) {
        val settableFuture = this.target as SettableFuture<Any?>?
        if (!task.isSuccessful()) {
            Timber.tag("noah.RegistrationJob")
            Timber.e(task.getException())
            settableFuture!!.setException(task.getException()!!)
            return
        }
        try {
            val str = task.getResult() as String?
            if (TextUtils.isEmpty(str)) {
                return
            }
            Timber.tag("noah.RegistrationJob")
            Timber.d("The registration id was received")
            settableFuture!!.set(str)
        } catch (e: Exception) {
            settableFuture!!.setException(e)
            Timber.tag("noah.RegistrationJob")
            Timber.d("Failed to save token: $e")
        }

    }

    /**
     * Any permission request error ends the screen after a short toast.
     */
    override fun onError(error: DexterError) {
        val pickVideoActivity = target as PickVideoActivity?
        Toast.makeText(
            pickVideoActivity!!.applicationContext, "Error occurred! ",
            Toast.LENGTH_SHORT
        ).show()
        pickVideoActivity.finish()
    }

    override fun onFailure(e: Exception) {
        val activity = target as BoardingActivity
        // isSigningIn is cleared before reporting, and the event records success as "0" together
        // with the error message.
        activity.isSigningIn = false
        Toast.makeText(activity, "Google account unavailable. " + e.localizedMessage, Toast.LENGTH_SHORT).show()
        Timber.d(h.a("launchOneTapSignup fail ", e.localizedMessage))
        Blaster.logEvent(
            "page_impression_onboarding_google_signin", mapOf(
                "type" to activity.signInType,
                "success" to "0",
                "additional_info" to e.localizedMessage
            )
        )
    }

    override fun onRefresh() {
        DailyMotionListFragment.reload(target as DailyMotionListFragment)
    }

    /**
     * Kind 19 returns true exactly when the task succeeded. Other kinds count down the latch
     * whatever the outcome and return null.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            19 -> {
                val successful = task.isSuccessful
                val logger: Logger = Logger.a
                val sent: Boolean
                if (successful) {
                    val result = task.result as CrashlyticsReportWithSessionId
                    result.c()
                    logger.a(3)
                    val file = result.b()
                    if (file.delete()) {
                        file.path
                        logger.a(3)
                    } else {
                        // A report file that could not be deleted is only logged. The report still
                        // counts as sent.
                        logger.c("Crashlytics could not delete report file: " + file.path, null)
                    }
                    sent = true
                } else {
                    logger.c("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    sent = false
                }
                return sent
            }

            else -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }

    /**
     * Every kind reports a failure. Kinds 1 and 3 pass false with an empty message, and kind 2
     * skips silently when no callback is set.
     */
    override fun call(error: Throwable?) {
        when (kind) {
            0 -> {
                val status = target as DebugPremiumStatus
                Snackbar.make(
                    status.binding.container,
                    "Failed to get your purchases.\nPlease make sure if you have logged into Play Store with correct account.\nIf still not work, please take a screenshot of the Play store purchase history and then contact our CX. Thank you very much!",
                    Snackbar.LENGTH_INDEFINITE
                ).show()
                // The progress dialog is dismissed only if one exists. The snackbar stays until
                // dismissed.
                status.progressDialog?.dismiss()
            }
            1 -> {
                val listener = target as IapAgentEventListener?
                Timber.d("forceFetchUserPlan fail")
                listener?.onPlanUpdated(false, "")
            }
            2 -> {
                val callback = target as Function2<Boolean, String, Any?>?
                callback?.invoke(false, "Failed to verify 2. Purchase(s) may be invalid. Please contact Acme CX.")
            }
            else -> {
                val agent = target as IapAgent
                Timber.d("onConsumedOrAcknowledged forceFetchUserPlan fail")
                agent.eventListener?.onPlanUpdated(false, "")
            }
        }
    }
}
