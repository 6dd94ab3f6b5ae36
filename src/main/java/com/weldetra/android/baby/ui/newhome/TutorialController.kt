/*
 * Shows a fixed sequence of home-screen tooltips once each, recording shown ones in the "tutorial"
 * DataStore so they are not offered again until reset. The host sets contextRef, baby and the
 * anchor references. onResume stores the lifecycle owner and calls tryShow, which runs show once
 * the owner is resumed. show waits for authorizedByPopManager, skips while a tip is active, then
 * under a mutex tries the unshown tutorials in declaration order. Tip callbacks call
 * completeTutorial, which can chain to the next tutorial. Timeline changes update hasLogged and
 * hasTml, which gate the later tutorials, and state is reported through onStateChanged.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity
import com.weldetra.android.baby.ui.newhome.timeline.TMLAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.TMLEntry
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.isBorn
import com.weldetra.android.baby.ui.tooltips.Tip
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.prime.utils.isNotificationMainSwitchOn
import com.weldetra.android.prime.utils.isTestMode
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import com.google.android.material.appbar.AppBarLayout
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * One DataStore per process; every controller and the companion functions share it.
 */
val Context.tutorialStore: DataStore<Preferences> by
    preferencesDataStore(name = "tutorial")

class TutorialController(applicationContext: Context, babyInfoDataManager: BabyInfoDataManager) :
  DefaultLifecycleObserver {

  enum class State {
    Ongoing, Pending, Done
  }

  private val context = applicationContext
  private val dataStore = context.tutorialStore

  // The initial value is read with runBlocking, which blocks the constructing thread.
  // onStateChanged fires on every assignment, even when the value is unchanged.
  var state by Delegates.observable(runBlocking { getInitialState() }) { _, _, newValue ->
    onStateChanged?.invoke(newValue, currentTutorial)
  }

  enum class Tutorial(val targetType: String) {
    LOG_CARD("home_log_card"),
    NOT_BORN("not_born"),
    TML_OUTPUT("output"),
    FAB_ANALYSIS("home_analysis_button");

    /**
     * For example, LOG_CARD maps to "tutorial_LOG_CARD". Renaming a constant changes its key, so
     * its stored flag is no longer found.
     */
    val preferenceKey get() = "tutorial_$name"
  }

  private val flowId by lazy {
    // Computed on the first event that needs it, then fixed for this instance.
    if (runBlocking { isNewUser(context) }) "0" else "1"
  }

  var authorizedByPopManager: Boolean by Delegates.observable(false) { _, old, new ->
    if (new && old != new) {
      tryShow("authorizedByPopManager")
    }
  }

  var onStateChanged: ((TutorialController.State, TutorialController.Tutorial?) -> Unit)? = null

  var lifecycleOwner: LifecycleOwner? = null
  var contextRef: WeakReference<Context>? = null
  var baby: Baby? = null
  var logCardAnchor: WeakReference<View>? = null
  var appBarLayoutRef: WeakReference<AppBarLayout>? = null
  var outputCardAnchor: WeakReference<View>? = null
  var fabAnchor: WeakReference<View>? = null
  private var currentTip: Tip? = null
  private var currentTutorial: Tutorial? = null
  private val mutex = Mutex()
  // false or true comes from the last onTmlItemsChanged. After a new log it is null until the next
  // item list arrives.
  private var hasTml: Boolean? = false
  val notificationPromptLiveData = MutableLiveData(false)

  private var hasLogged: Boolean = runBlocking {
    dataStore.data.first()[booleanPreferencesKey("has_logged")] == true
  }

  init {
    Train.getInstance().register(this)
    // logCardShown lives in the companion, so all instances share it.
    logCardShown.value = runBlocking { hasShown(Tutorial.LOG_CARD) }
  }

  fun setCurrentTutorial(tutorial: Tutorial?) {
    currentTutorial = tutorial
    if (currentTutorial == Tutorial.LOG_CARD) {
      // tutorialVisible becomes true after resume. Clearing the tutorial does not set it back.
      lifecycleOwner?.lifecycleScope?.launchWhenResumed {
        tutorialVisible.value = true
      }
    }
  }

  private suspend fun hasShown(tutorial: Tutorial): Boolean {
    return dataStore.data.first()[booleanPreferencesKey(tutorial.preferenceKey)] == true
  }

  private suspend fun setShown(tutorial: Tutorial) {
    dataStore.edit {
      it[booleanPreferencesKey(tutorial.preferenceKey)] = true
    }
  }

  private fun track(tutorial: Tutorial, action: String) {
    Blaster.logEvent(
      "button_click_tutorial", mapOf(
        "page_source" to "homepage",
        "target_type" to tutorial.targetType,
        "flow_id" to flowId,
        "action" to action
      )
    )
  }

  // Returns true when a tutorial was shown and marked. It returns false when the tutorial does not
  // apply now, and null when its anchor or app bar reference is missing or cleared. Only the
  // born-baby NOT_BORN case marks a tutorial on false.
  private suspend fun canShow(tutorial: Tutorial, context: Context, baby: Baby): Boolean? {
    val ctx = context
    when (tutorial) {
      Tutorial.LOG_CARD -> {
        val anchor = logCardAnchor?.get()
          ?: return null
        val tip = Tip.Builder(ctx).apply {
          anchorView = anchor
          targetTopPadding = PixelUtils.dpToPx(context.resources, 4).toInt()
          targetBottomPadding = PixelUtils.dpToPx(context.resources, 4).toInt()
          gravity = Tip.Gravity.BOTTOM
          text = context.getString(R.string.tutorial_log_card, baby.firstName)

          onBubbleClick = {
            completeTutorial(it, true, true)
            track(tutorial, "tooltip_dismiss")
          }
          onOutsideClick = {
            completeTutorial(it, true, true)
            track(tutorial, "overlay_dismiss")
          }
          onTargetPress = {
            track(tutorial, "highlight_follow")
          }
        }.let { Tip(ctx, it) }
        tip.show()
        setCurrentTutorial(tutorial)
        currentTip = tip
        // The tutorial is marked once the tip is displayed, so dismissing it still counts as
        // shown.
        setShown(tutorial)
        return true
      }

      Tutorial.NOT_BORN -> {
        // A baby who is already born retires NOT_BORN for good.
        if (baby.isBorn) {
          setShown(tutorial)
          return false
        }
        // No tip here; it collapses the app bar. A missing reference returns null without marking.
        appBarLayoutRef?.get()?.apply {
          setCurrentTutorial(tutorial)
          setExpanded(false)
          setShown(tutorial)
        } ?: return null
        return true
      }

      Tutorial.TML_OUTPUT -> {
        // Needs a stored or seen log and a current analysis item.
        if (hasLogged.not() || hasTml != true) {
          return false
        }
        val anchor = outputCardAnchor?.get() ?: return null
        val tip: Tip = Tip.Builder(ctx).apply {
          anchorView = anchor
          targetBottomPadding = PixelUtils.dpToPx(context.resources, -56).toInt()
          gravity = Tip.Gravity.TOP
          text = context.getString(R.string.tutorial_output_card)
          onBubbleClick = {
            completeTutorial(it, true, true)
            track(tutorial, "tooltip_dismiss")
          }
          onOutsideClick = {
            completeTutorial(it, true, true)
            track(tutorial, "overlay_dismiss")
          }
          onTargetPress = {
            anchor.postDelayed({ completeTutorial(it, false, true) }, 1000L)
            track(tutorial, "highlight_follow")
          }
        }.let { Tip(ctx, it) }
        tip.show()
        setCurrentTutorial(tutorial)
        currentTip = tip
        setShown(tutorial)
        return true
      }

      Tutorial.FAB_ANALYSIS -> {
        // null means the timeline state is unknown since the last log, so it waits.
        if (hasTml == null) {
          return false
        }
        val anchor = fabAnchor?.get() ?: return null
        val tip = Tip.Builder(ctx).apply {
          anchorView = anchor
          gravity = Tip.Gravity.TOP
          bubbleRadius = PixelUtils.dpToPx(context.resources, 100)
          text = context.getString(R.string.tutorial_fab_analysis, baby.firstName)

          // Both clicks open AnalysisActivity and end without chaining.
          onBubbleClick = {
            ctx.startActivity(AnalysisActivity.createIntent(ctx, "tutorial"))
            completeTutorial(it, false, false)
            track(tutorial, "tooltip_follow")
          }

          onOutsideClick = {
            ctx.startActivity(AnalysisActivity.createIntent(ctx, "tutorial"))
            completeTutorial(it, false, false)
            track(tutorial, "overlay_dismiss")
          }
          onTargetPress = {
            track(tutorial, "highlight_follow")
          }
        }.let { Tip(ctx, it) }
        tip.show()
        setCurrentTutorial(tutorial)
        currentTip = tip
        setShown(tutorial)
        return true
      }
    }
  }

  fun tryShow(reason: String) {
    // Does nothing while lifecycleOwner is null, as after onPause. Otherwise the block waits until
    // resumed.
    lifecycleOwner?.lifecycleScope?.launchWhenResumed {
      show(reason)
    }
  }

  val isOngoing: Boolean
    get() = state == State.Ongoing

  private suspend fun show(from: String) {
    // An active tip is redisplayed instead of picking a new one.
    if (currentTip != null || currentTutorial != null) {
      currentTip?.show()
      Timber.d("show@$from currentTip not null, skip")
      return
    }
    if (!authorizedByPopManager) {
      Timber.d("show@$from !authorizedByPopManager")
      return
    }
    Timber.d("show@ has show notification: ${LocalPrefs(context).getBoolean("show_onboarding_baby", false)}, ntf switch: ${context.isNotificationMainSwitchOn(true)}")
    // In test mode, if onboarding was not shown and the main notification switch is off, only the
    // notification prompt is requested.
    if (isTestMode() && !LocalPrefs(context).getBoolean("show_onboarding_baby", false) && !context.isNotificationMainSwitchOn(true)) {
      notificationPromptLiveData.postValue(true)
      return
    }
    // Shadows the application context, so tips are built with the host's context.
    val context = contextRef?.get() ?: return
    val baby = baby ?: return
    // Serializes the candidate scan and the canShow calls of overlapping launches.
    mutex.withLock {
      // Declaration order is priority. For example, with LOG_CARD shown and a born baby, NOT_BORN
      // is marked and skipped. TML_OUTPUT is then skipped without a log, and FAB_ANALYSIS shows if
      // hasTml is non-null.
      val candidates = Tutorial.values().filterNot { hasShown(it) }

      Timber.d("show@$from candidates: $candidates")
      if (candidates.isEmpty()) {
        state = State.Done
        return
      }
      var shown: Boolean? = null
      for (candidate in candidates) {
        shown = canShow(candidate, context, baby)
        Timber.d("show@$from $candidate:$shown")
        if (shown == true) {
          Blaster.logEvent(
            "page_impression_tutorial", mapOf(
              "page_source" to "homepage",
              "target_type" to candidate.targetType,
              "flow_id" to flowId
            )
          )
          break
        }
      }
      // Pending covers both tutorials that do not apply yet and missing anchors.
      state = if (shown == true) State.Ongoing else State.Pending

    }
  }

  fun completeTutorial(tip: Tip, isSkip: Boolean, goNext: Boolean) {
    // isSkip is only logged.
    Timber.d("complete tutorial:$currentTutorial isSkip:$isSkip goNext:$goNext")
    tip.rootView.value?.removeView(tip.container)
    setCurrentTutorial(null)
    currentTip = null
    if (goNext) {
      tryShow("complete")
    }
  }

  fun onTmlItemsChanged(items: List<TMLItem>) {
    // Counts items whose data is a TMLAnalysis but not a TMLEntry.
    val hasTml = items.any { it.data is TMLAnalysis && it.data !is TMLEntry }
    // null differs from any computed value, so the first list after a log always calls tryShow.
    if (hasTml != this@TutorialController.hasTml) {
      this@TutorialController.hasTml = hasTml
      tryShow("tml")
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
  }

  fun onEventMainThread(event: TimeLineItemChangedEvent) {
    if (event.fullReload.not()) {
      hasLogged = true
      hasTml = null
      tryShow("onLogged")
      // Persisted on IO. With no lifecycleOwner, the flag stays in memory only.
      lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
        dataStore.edit {
          it[booleanPreferencesKey("has_logged")] = true
        }
      }
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    // Cleared first, so the completion below and any tryShow do nothing until onResume.
    lifecycleOwner = null
    setCurrentTutorial(null)
    // The already-marked tip is removed without chaining.
    currentTip?.let { completeTutorial(it, true, false) }

  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    lifecycleOwner = owner
    tryShow("onResume")
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
  }

  private suspend fun getInitialState(): State {
    // Ongoing whenever any tutorial is unshown, even if none can show now.
    val leftTutorials = Tutorial.values().filterNot { hasShown(it) }
    if (leftTutorials.isEmpty()) {
      return State.Done
    }
    return State.Ongoing
  }

  companion object {
    val tutorialVisible = mutableStateOf(false)
    val logCardShown = mutableStateOf<Boolean?>(null)

    fun setIsNewUser(context: Context) {
      // Blocks until written. It only affects controllers that have not computed flowId yet.
      runBlocking {
        context.tutorialStore.edit {
          it[booleanPreferencesKey("is_new_user")] = true
        }
      }
    }

    private suspend fun isNewUser(context: Context): Boolean {
      return context.tutorialStore.data.first()[booleanPreferencesKey("is_new_user")] == true
    }

    /**
     * Clears every key, including has_logged and is_new_user. Existing controllers keep their
     * in-memory hasLogged and state.
     */
    fun reset(context: Context) {
      runBlocking {
        context.tutorialStore.edit {
          it.clear()
        }
        Timber.d("after clear " + context.tutorialStore.data.first()[booleanPreferencesKey(Tutorial.LOG_CARD.preferenceKey)])
      }
      tutorialVisible.value = false
    }

  }


}
