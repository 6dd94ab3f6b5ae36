/*
 * Routes many unrelated library and app callbacks through one object. Each callback method casts
 * the stored target to the type it expects, and where a method serves several cases, kind picks
 * the branch. Both values are set once in the constructor and never change, so the creator must
 * pair a kind with a target of the matching type, or the cast throws ClassCastException at call
 * time. Several branches reach private or protected library members through Java reflection, so
 * they depend on those member names being present at run time.
 */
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
import com.weldetra.android.baby.util.CommonHelpers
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
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.decoder.SimpleDecoder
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

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function2

import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.internal.util.ScalarSynchronousObservable

import timber.log.Timber

/**
 * Methods that share a name across the implemented interfaces (call, apply) are told apart only by
 * their parameter lists, and each interface's callback does its own unchecked cast of target.
 */
class SwitchingCallback : InputConnectionCompat.OnCommitContentListener, OnCompleteListener<Any?>,
    Func1<Any?, Any?>, GrowthLogBindingHelper.GrowthLogChangeListener, OnFailureListener,
    CustomScrollView.OnFlingListener, LinkTextView.OnLinkClickListener,
    Func2<Array<PackInfo>?, RecentUsePackInfo?, Any?>, SwipeRefreshLayout.OnRefreshListener,
    PermissionRequestErrorListener, SynchronizationGuard.CriticalSection<Any?>,
    OutputBuffer.Owner<OutputBuffer>, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, Action1<Throwable?>, Function<Any?, Any?>,
    ActivityResultCallback<Any?>, MaterialDatePicker.OnDateSetListener,
    MaterialTimePicker.OnTimeChangedListener {
    /**
     * Selects the branch inside methods that serve several cases. A value matched by no branch
     * falls into that method's else branch, so an unexpected kind runs the last case instead of
     * failing.
     */
    val kind: Int
    /**
     * The object every callback acts on. Its required type depends on which method is called and
     * on kind, and it is checked only by the cast when the callback runs.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Multiplies before dividing so sub-second precision survives the integer division. For
     * example, 1_500_000 us with sampleRate 44100 gives 66150 before it is held within 0 and
     * totalSamples - 1 (the seeker's converter; BinarySearchSeeker keeps its interface protected).
     */
    fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun apply(it: Any?): Any? {
        when (kind) {
            // Kind 0 reduces a premium status to its isPremium Boolean, so a mapping chain can
            // carry just the flag.
            0 -> return (it as PremiumStatus).isPremium()
            1 -> {
                val model = target as InsightViewModel
                // The view model keeps one list for free and premium users (a change of premium
                // access reloads it), so either answer is that list, as its displayItems switches to.
                return model.insightItemsWithAds
            }
            else -> {
                // This version's list has video rows only (no title or loading rows, no playlist
                // priority): every playlist's videos in load order, as the view model's listItems.
                val playLists = it as List<DailyMotionVideoPlayList?>
                // Null playlists are dropped first, then each video becomes one row: playlists
                // holding 3 and 2 videos plus a null entry give 5 rows, in playlist order.
                return playLists.filterNotNull().flatMap { playList ->
                    playList.playList.map { video -> DailyMotionVideoAdapter.DailyMotionListItem(video) }
                }
            }
        }
    }

    /**
     * The decoder returns finished buffers through this owner. The cast to SubtitleOutputBuffer
     * assumes the target decoder only hands out subtitle buffers.
     */
    override fun releaseOutputBuffer(outputBuffer: OutputBuffer) {
        val decoder = target as SimpleSubtitleDecoder
        val subtitleBuffer = outputBuffer as SubtitleOutputBuffer
        // The decoder's own release (protected in SimpleDecoder): under its lock it clears the
        // buffer, puts it back among the free ones and wakes the decoding thread when input is
        // queued.
        SimpleDecoder::class.java.getDeclaredMethod("releaseOutputBuffer", OutputBuffer::class.java)
            .apply { isAccessible = true }.invoke(decoder, subtitleBuffer)
    }

    /**
     * Runs once a deferred component becomes available. Each branch stores the provided instance
     * into a private AtomicReference of the target, so code on other threads that reads that
     * reference afterwards sees the component.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            18 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                val component = provider.get() as CrashlyticsNativeComponent
                heldReference(proxy, "availableNativeComponent").set(component)
            }
            21 -> {
                val tokenProvider = target as AndroidAppCheckTokenProvider
                val appCheckProvider = provider.get() as InteropAppCheckTokenProvider
                heldReference(tokenProvider, "appCheckProvider").set(appCheckProvider)
            }
            else -> {
                val tokenProvider = target as AndroidAuthTokenProvider
                val authProvider = provider.get() as InternalAuthProvider
                heldReference(tokenProvider, "internalAuthProvider").set(authProvider)
            }
        }
    }

    /** The library's private AtomicReference holder [name] of [owner]. */
    private fun heldReference(owner: Any, name: String): AtomicReference<Any?> =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as AtomicReference<Any?>

    override fun call(it: Any?): Any? {
        when (kind) {
            // Kind 2 writes the new profile image URL into the local user record as a single
            // UPDATE change, then emits the same URL, so the chain continues with it only after
            // handleBlocking returns.
            2 -> {
                val api = target as PhotoAPI
                val imageUrl = it as String?
                val context: Context = api.context
                val pref = UserPref(context)
                val builder = Change.Builder()
                builder.operation = Operation.UPDATE
                builder.parent = UserParent(context)
                builder.key = "User"
                val jsonBuilder = JSONBuilder.create()
                // 0L is the fallback passed to the preference read, so with no stored id the
                // change carries user_id 0.
                jsonBuilder.putLong(pref.getUserId(0L), "user_id")
                jsonBuilder.putString("profile_image", imageUrl)
                builder.value = jsonBuilder.json
                val changes = arrayOf(builder.build())
                api.localClient.handleBlocking(*changes)
                // ScalarSynchronousObservable emits this one value, which may be null, and then
                // completes.
                return ScalarSynchronousObservable.create(imageUrl)
            }
            else -> {
                // Any other kind uploads a picked photo for the message composer and returns
                // uploadImage's result unchanged.
                val composer = target as BlurrMessageComposer
                val info = it as PhotoStore.PhotoInfo
                return composer.uploadImage(info)
            }
        }
    }

    override fun onFling() {
        val fragment = target as AnalysisTabFragment
        // setCollapsed receives isPremium directly: a premium user's price button collapses on a
        // fling, and for anyone else it is set not collapsed.
        fragment.premiumPriceButtonViewModel.setCollapsed(fragment.isPremium)
    }

    override fun call(packs: Array<PackInfo>?, recentUse: RecentUsePackInfo?): Any? {
        // Combines the pack list and the recently used packs. Either may be null and is passed to
        // mergePacks as is.
        return PackPickerView.mergePacks(target as PackPickerView, packs, recentUse)
    }

    /**
     * Runs inside the transport runtime's synchronization guard, so each branch's store access
     * happens while the guard is held.
     */
    override fun execute(): Any? {
        when (kind) {
            // Kind 11 returns cleanUp's result unchanged. Kind 12 reaches the uploader's private
            // metrics store and returns null after the reset.
            11 -> return (target as EventStore).cleanUp()
            12 -> {
                (heldField(target as Uploader, "clientHealthMetricsStore") as ClientHealthMetricsStore)
                    .resetClientMetrics()
                return null
            }
            // Kind 13 returns the loaded client metrics as the section's result.
            13 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            else -> {
                val initializer = target as WorkInitializer
                // Every active transport context is passed on to the scheduler with the same
                // attempt number.
                val scheduler = heldField(initializer, "scheduler") as WorkScheduler
                // With no active contexts the loop body never runs and nothing is scheduled.
                for (transportContext in (heldField(initializer, "store") as EventStore).loadActiveContexts()) {
                    scheduler.schedule(transportContext, 1)
                }
                return null
            }
        }
    }

    /** The library's private field [name] of [owner]. */
    private fun heldField(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    override fun onInputChanged(enabled: Boolean) {
        val activity = target as GrowthLogActivity
        // Save mirrors the listener's flag directly, so it is enabled exactly while the growth log
        // reports its input as enabled.
        activity.binding.save.isEnabled = enabled
    }

    /**
     * Kinds 0 and 1 require a non-null date and throw via `!!` otherwise. Kind 0 keeps the current
     * startOffset and only moves the date.
     */
    override fun onDateSet(date: SimpleDate?) {
        val pumpLogActivity: PumpLogActivity
        when (kind) {
            0 -> {
                pumpLogActivity = this.target as PumpLogActivity
                pumpLogActivity.adjustStartTime(date!!.toEpochMillis(), pumpLogActivity.startOffset)
            }

            1 -> {
                pumpLogActivity = this.target as PumpLogActivity
                pumpLogActivity.clearEditingFlag()
                // clearEditingFlag runs before the new begin date is stored, so the stored date is not
                // cleared by it.
                pumpLogActivity.finalBeginDate = date!!
            }

            else -> {
                val fragment = target as FeedingBreastFragment
                val binding = fragment.binding
                val timerModeBinding = binding.timerModeBinding
                val timePicker = timerModeBinding.startTimePicker
                val datePicker = timerModeBinding.startDatePicker
                // Combines the time picker's time with the date picker's date into one epoch
                // value.
                val startMillis = timePicker.getTimeInMillis(datePicker.date)
                // A result of 0 or less is ignored, so the stored start time stays as it was.
                if (startMillis > 0L) {
                    fragment.updateStartTime(startMillis)
                }
            }
        }
    }

    /**
     * The display listener of the helper (VideoFrameReleaseHelper keeps its DisplayHelper
     * package-private). Frame duration in nanoseconds and the render offset at 80% of it: at 60 Hz,
     * 1e9 / 60 truncates to 16_666_666 ns, and 80% of that is 13_333_332 ns. A null display sets
     * both to the unset sentinel (the helper's own private update).
     */
    fun onDefaultDisplayChanged(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        VideoFrameReleaseHelper::class.java
            .getDeclaredMethod("updateDefaultDisplayRefreshRateParams", Display::class.java)
            .apply { isAccessible = true }.invoke(helper, display)
    }

    override fun onTimeChanged(changed: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as PumpLogActivity
                // When changed is false, kinds 0 and 1 do nothing.
                if (changed) {
                    val beginDate = activity.finalBeginDate
                    // The offset is the picked time's millis minus the picked date's millis. A
                    // time 2.5 hours past that date gives 9_000_000 ms, which is then applied to
                    // the stored finalBeginDate instead of the picker's date.
                    activity.adjustStartTime(
                        beginDate.toEpochMillis(),
                        activity.binding.timerModeBinding.time.getTimeInMillis(activity.binding.timerModeBinding.datePicker.date)
                                - activity.binding.timerModeBinding.datePicker.date.toEpochMillis()
                    )
                }
            }
            1 -> {
                val activity = target as PumpLogActivity
                if (changed) {
                    activity.clearEditingFlag()
                    // Kind 1 clears the editing flag first, then stores only the offset. The begin
                    // date is set separately in onDateSet.
                    activity.startOffset =
                        activity.binding.manualModeBinding.beginTime.getTimeInMillis(activity.binding.manualModeBinding.beginDate.date) -
                                activity.binding.manualModeBinding.beginDate.date.toEpochMillis()
                }
            }
            else -> {
                val fragment = target as FeedingBreastFragment
                val binding = fragment.binding
                val timerModeBinding = binding.timerModeBinding
                // Unlike kinds 0 and 1, this branch ignores the changed flag and matches the date
                // callback's third branch: a value of 0 or less is dropped.
                val startMillis = timerModeBinding.startTimePicker.getTimeInMillis(timerModeBinding.startDatePicker.date)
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
                // Any other result code, such as RESULT_CANCELED, leaves the screen as it is.
                if (result.resultCode == Activity.RESULT_OK) {
                    rootActivity.openNextScreen()
                }
            }

            1 -> {
                val activity = target as ChooseOrAddBabyActivity
                val result = it as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Passes RESULT_OK on to this activity's own caller before finishing it.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            // Kind 2 never reads the result, so the flag reset, the task hand-off, the event and
            // finish happen for every outcome.
            2 -> {
                val activity = target as LgpActivity
                BoardingActivity.isPaywallTestGroup = false
                val conductor = activity.conductor
                // The task is marked complete before moving on so the conductor does not route
                // back to it.
                conductor.markTaskDone(BoardingConductor.Task.LGP)
                activity.conductor.moveToNextTask(activity)
                (activity.applicationContext as BaseApplication).train.post(LgpCardActionEvent())
                activity.finish()
            }

            else -> {
                val fragment = target as NewHomeFragment
                val result = it as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val baby = fragment.homeTabViewModel.baby
                    // Nothing happens with no baby loaded. A null or empty birthday shows a tip
                    // toast instead of opening today's growth log.
                    if (baby != null) {
                        val birthday = baby.birthday
                        if (birthday.isNullOrEmpty()) {
                            Toast.makeText(
                                fragment.requireContext(),
                                com.weldetra.android.baby.R.string.add_growth_data_for_ongoing_baby_tip,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val context: Context = fragment.requireContext()
                            fragment.startActivity(GrowthLogActivity.createIntentForToday(context, "home_log_button"))
                        }
                    }
                }
            }
        }
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // Delegates to InputConnectionCompat with `target` as the receiving view, and returns its
        // result unchanged.
        // (the library builds that listener privately)
        val listener = InputConnectionCompat::class.java
            .getDeclaredMethod("createOnCommitContentListenerUsingPerformReceiveContent", View::class.java)
            .apply { isAccessible = true }.invoke(null, target as View) as InputConnectionCompat.OnCommitContentListener
        return listener.onCommitContent(inputContentInfo, flags, opts)
    }

    override fun onComplete(task: Task<Any?>) {
        // Each path completes the future once: a failed task gives its exception, an empty token
        // gives IllegalStateException, and otherwise the future gets the token string.
        val settableFuture = this.target as SettableFuture<Any?>?
        if (!task.isSuccessful()) {
            Timber.tag("noah.RegistrationJob")
            Timber.e(task.getException())
            // Task.getException is null for a cancelled task, so a CancellationException is set in
            // that case to keep the future from staying pending.
            settableFuture!!.setException(task.getException() ?: CancellationException("Task was cancelled"))
            return
        }
        try {
            // A non-String result makes this cast throw, and the catch below turns that into a
            // failed future.
            val str = task.getResult() as String?
            if (TextUtils.isEmpty(str)) {
                settableFuture!!.setException(IllegalStateException("Empty registration token"))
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
     * Every permission request error, whatever its DexterError value, shows the same short toast
     * and closes the picker.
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
        // isOneTapInProgress is cleared before reporting, and the event records success as "0" together
        // with the error message.
        activity.isOneTapInProgress = false
        Toast.makeText(activity, "Google account unavailable. " + e.localizedMessage, Toast.LENGTH_SHORT).show()
        Timber.d(CommonHelpers.concat("launchOneTapSignup fail ", e.localizedMessage))
        Blaster.logEvent(
            "page_impression_onboarding_google_signin", mapOf(
                "type" to activity.oneTapType,
                "success" to "0",
                "additional_info" to e.localizedMessage
            )
        )
    }

    override fun onRefresh() {
        // Pull-to-refresh hands the whole reload to the fragment's static reload helper.
        DailyMotionListFragment.reload(target as DailyMotionListFragment)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 19 turns the enqueue task into a Boolean: true after a successful enqueue,
            // false on failure.
            19 -> {
                val successful = task.isSuccessful
                val logger: Logger = Logger.getLogger()
                val sent: Boolean
                if (successful) {
                    val result = task.result as CrashlyticsReportWithSessionId
                    logger.d("Crashlytics report successfully enqueued to DataTransport: " + result.getSessionId())
                    val file = result.getReportFile()
                    // A failed delete only logs a warning, and the report still counts as sent.
                    if (file.delete()) {
                        logger.d("Deleted report file: " + file.path)
                    } else {
                        logger.w("Crashlytics could not delete report file: " + file.path, null)
                    }
                    sent = true
                } else {
                    logger.w("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    sent = false
                }
                return sent
            }

            else -> {
                // Any other kind releases one count on the latch whatever the task outcome, so a
                // thread waiting on it can go on, and returns null.
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }

    /**
     * Error handlers for purchase and plan fetches. No branch reads the throwable itself, so every
     * error is reported the same way.
     */
    override fun call(error: Throwable?) {
        when (kind) {
            0 -> {
                val status = target as DebugPremiumStatus
                // LENGTH_INDEFINITE keeps the message up until the user dismisses it or another
                // snackbar replaces it.
                Snackbar.make(
                    status.binding.container,
                    "Failed to get your purchases.\nPlease make sure if you have logged into Play Store with correct account.\nIf still not work, please take a screenshot of the Play store purchase history and then contact our CX. Thank you very much!",
                    Snackbar.LENGTH_INDEFINITE
                ).show()
                // A null progressDialog simply skips the dismiss.
                status.progressDialog?.dismiss()
            }
            1 -> {
                val listener = target as IapAgentEventListener?
                Timber.d("forceFetchUserPlan fail")
                // Reports the plan as not updated with an empty message. A null listener drops the
                // notice silently.
                listener?.onPlanUpdated(false, "")
            }
            2 -> {
                val callback = target as Function2<Boolean, String, Any?>?
                callback?.invoke(false, "Failed to verify 2. Purchase(s) may be invalid. Please contact Acme CX.")
            }
            else -> {
                val agent = target as IapAgent
                Timber.d("onConsumedOrAcknowledged forceFetchUserPlan fail")
                // Same notice as kind 1, but it goes to the agent's current eventListener, read at
                // the moment of failure.
                agent.eventListener?.onPlanUpdated(false, "")
            }
        }
    }
}
