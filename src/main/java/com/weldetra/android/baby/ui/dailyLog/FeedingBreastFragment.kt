/*
 * Records one breast-feeding session, either with a pair of side timers or by entering the date,
 * time and minutes per side by hand, and turns it into a Change that creates a new feed record or
 * updates the one passed in. onCreate reads the arguments and picks the starting page, and
 * onCreateView wires the pickers, buttons and note editor. onResume rebuilds a timer session from
 * LocalUserPref, and onPause writes it back, starting TimerService while a side runs. A running
 * side's elapsed time lives in its chronometer base, and a stopped side's lives in leftDuration or
 * rightDuration. The timer page's save copies its values into the manual pickers, and the manual
 * save validates and saves.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FeedingBreastFragmentBinding
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialMinutesPicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.baby.ui.widget.NoteContainer
import com.weldetra.android.baby.ui.widget.TwinPlayPauseView
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Objects
import com.google.common.base.Preconditions
import ui.listeners.EventDispatcher
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.baby.listener.SleepLogLoader
import timber.log.Timber
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as its own listener for the manual date, time and minutes pickers and for the twin
 * play/pause control, so each of those callbacks can update the shared Status and timer fields.
 */
class FeedingBreastFragment : AdsLogFragment(), MaterialDatePicker.OnDateSetListener,
    MaterialTimePicker.OnTimeChangedListener,
    MaterialMinutesPicker.OnMinutesSetListener,
    TwinPlayPauseView.TwinPlayPauseListener {

  /**
   * Set when both play/pause backgrounds were made transparent. The first start of that side
   * restores full alpha and clears the flag.
   */
  private var leftDimPending: Boolean = false
  private var rightDimPending: Boolean = false
  /**
   * Read from the arguments. It keys every timer value stored in LocalUserPref and the new feed
   * change.
   */
  private var babyId: Long = 0
  /**
   * Non-null means an existing record is being edited. Timer state in preferences is then neither
   * restored in onResume nor written in onPause.
   */
  private var feedData: BabyFeedData? = null

  /**
   * Session start in epoch milliseconds. 0 means no session yet, and the first call to
   * startLeftTimer or startRightTimer sets it.
   */
  var startTime: Long = 0
  /**
   * Accumulated milliseconds of a stopped side. While a side runs, its chronometer base holds the
   * time instead, and this value is refreshed only when the side stops or the start time is moved.
   */
  private var leftDuration: Long = 0
  private var rightDuration: Long = 0
  /**
   * "L" or "R" for the side started last, null when no timer side was used. buildChanges treats an
   * empty value as a manual entry.
   */
  private var currentSide: String? = null

  @Inject lateinit var localUserPref: LocalUserPref
  @Inject lateinit var babyReader: BabyReader
  @Inject lateinit var datePickerHelper: DatePickerHelper
  @Inject lateinit var babyLogHelper: BabyLogHelper
  lateinit var status: Status
  lateinit var binding: FeedingBreastFragmentBinding
  /**
   * Keeps onResume from overwriting an isTimer value that was restored from saved state with the
   * preference value.
   */
  private var hasSavedState = false
  /**
   * Makes onResume fill the manual pickers from feedData only once per view, so later resumes keep
   * the user's edits.
   */
  private var recordLoaded = false
  /**
   * Index 0 is the left side and 1 is the right. The play/pause handlers stop the other side
   * before starting one.
   */
  val running = BooleanArray(2) // {left, right}
  /**
   * Compose state read by NoteContainer. The add-note button sets it to open the editor.
   */
  val noteExpanded = mutableStateOf(false)
  /**
   * Text written into the change. It starts from the record's notes and is replaced when the note
   * editor finishes.
   */
  var notes = ""
  override var pageSource = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireArguments throws when no argument bundle was set. A missing "baby_feed_data" entry
    // gives null, which selects create mode.
    babyId = requireArguments().getLong("baby_id")
    feedData = requireArguments().getParcelable("baby_feed_data")
    pageSource = requireArguments().getString("page_source").orEmpty()
    // Status takes isTimer, hasAdjustment and isEdit in that order. A new entry opens the timer
    // page when "input.mode.feed" is 1 (the default), and an edit opens the manual page, already
    // adjusted and not editable.
    status = if (feedData == null) {
      Status(localUserPref.getInt("input.mode.feed", 1) == 1, false, true)
    } else {
      Status(false, true, false)
    }
    // A restored page choice wins over the mode picked above.
    savedInstanceState?.let {
      status.isTimer.set(it.getBoolean("is_timer_page"))
      hasSavedState = true
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.feeding_breast_fragment, container, false)
    // Reset on each new view so that onResume refills the fresh pickers from an edited record.
    recordLoaded = false
    binding.manualModeBinding.setStatus(status)
    binding.timerModeBinding.setStatus(status)
    binding.timerModeBinding.setHasStarted(false)
    // Moving the timer page's start date or time goes through updateStartTime, which may reject
    // the value and put the previous start back in the pickers.
    binding.timerModeBinding.startDatePicker.setOnDateSetListener { date ->
      updateStartTime(binding.timerModeBinding.startTimePicker.getTimeInMillis(date))
    }
    binding.timerModeBinding.startTimePicker.setOnTimeChangedListener { _ ->
      updateStartTime(
        binding.timerModeBinding.startTimePicker.getTimeInMillis(binding.timerModeBinding.startDatePicker.date)
      )
    }

    binding.manualModeBinding.datePicker.initDateIfUnset()
    datePickerHelper.refreshPickers(babyId, binding.manualModeBinding.datePicker, binding.timerModeBinding.startDatePicker)
    binding.manualModeBinding.leftMinutesPicker.resetRange()
    binding.manualModeBinding.rightMinutesPicker.resetRange()

    binding.manualModeBinding.datePicker.setMaterialPickerClickListener(EventDispatcher(8))
    binding.manualModeBinding.timePicker.setMaterialPickerClickListener(EventDispatcher(9))
    binding.manualModeBinding.leftMinutesPicker.setMaterialPickerClickListener(EventDispatcher(10))
    binding.manualModeBinding.rightMinutesPicker.setMaterialPickerClickListener(EventDispatcher(11))
    binding.timerModeBinding.startDatePicker.setMaterialPickerClickListener(EventDispatcher(12))
    binding.timerModeBinding.startTimePicker.setMaterialPickerClickListener(EventDispatcher(13))
    // Every manual picker change comes back to this fragment, which recomputes hasAdjustment from
    // the pickers.
    binding.manualModeBinding.datePicker.setOnDateSetListener(this)
    binding.manualModeBinding.timePicker.setOnTimeChangedListener(this)
    binding.manualModeBinding.leftMinutesPicker.setOnMinutesSetListener(this)
    binding.manualModeBinding.rightMinutesPicker.setOnMinutesSetListener(this)
    // Position 0 is left and position 1 is right, matching the "L" and "R" mapping in onCreateView
    // and buildChanges.
    binding.manualModeBinding.breastUsedSpinner.setDropDownItems(
      arrayOf(
        getString(R.string.feeding_breast_left),
        getString(R.string.feeding_breast_right)
      )
    )
    // Switching to the timer page stores 1 in both mode preferences, so the next new entry opens
    // on the timer page.
    binding.manualModeBinding.switchToTimer.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        status.isTimer.set(true)
        // Mode value 1 is the timer and 2 is manual, matching the check in onCreate and the
        // feedType written in buildChanges.
        localUserPref.putInt(1, "input.mode.feed")
        localUserPref.putInt(1, "input.feed_type")

        val values = HashMap<String, String>()
        values["button_text"] = binding.manualModeBinding.switchToTimer.text.toString()
        Blaster.logEvent("button_click_feed_breast_manual_to_timer", values)

        // logPageImpression reads status.isTimer, so it has to run after the page flag was set
        // above.
        logPageImpression(this@FeedingBreastFragment)
      }
    })
    // Clears the timer fields before saving. resetTimers leaves currentSide alone, so a session
    // that used the timer is still saved with feedType 1 by buildChanges.
    binding.manualModeBinding.saveButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        Blaster.logEventWithParam("button_click_feed_breast_manual_save", "page_source", pageSource)
        val date = binding.manualModeBinding.timePicker.getTimeInMillis(binding.manualModeBinding.datePicker.date)
        if (BabyLogHelper.validateLogTimes(requireContext(), date)) {
          resetTimers()
          reload()
        }
      }
    })

    // Mirrors the switch to the timer page, storing 2 in both mode preferences.
    binding.timerModeBinding.switchToManual.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        status.isTimer.set(false)
        localUserPref.putInt(2, "input.mode.feed")
        localUserPref.putInt(2, "input.feed_type")
        var values = HashMap<String, String>()
        values["button_text"] = binding.timerModeBinding.switchToManual.text.toString()
        Blaster.logEvent("button_click_feed_breast_timer_to_manual", values)
        logPageImpression(this@FeedingBreastFragment)
      }
    })

    binding.timerModeBinding.playPause.setTwinPlayPauseListener(this)
    // Stops whichever side runs, so its duration is frozen. updatePickers then copies the start
    // and both durations into the manual pickers and shows the manual page. This handler itself
    // does not save the record.
    binding.timerModeBinding.saveButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        if (running[0]) {
          stopLeftTimer()
        } else if (running[1]) {
          stopRightTimer()
        }

        updatePickers()
        val values = HashMap<String, String>()
        values["button_text"] = binding.timerModeBinding.saveButton.text.toString()
        // Total timed seconds. For example, 300,000 ms left plus 120,000 ms right logs "420".
        values["timer_value"] = ((leftDuration + rightDuration) / 1000).toString()
        values["page_source"] = pageSource
        Blaster.logEvent("button_click_feed_breast_timer_save", values)
      }
    })

    // The spinner stays hidden unless both sides have time. For an existing record this is checked
    // here, and for new entries it is checked in onMinutesSet.
    binding.manualModeBinding.breastUsedSpinner.visibility = View.INVISIBLE
    val feedData = this.feedData
    if (feedData != null) {
      // The side choice is restored only for records of feedType 2. The stored value "L" selects
      // position 0, and any other non-empty value selects 1.
      if (feedData.feedType == 2) {
        binding.manualModeBinding.breastUsedSpinner.visibility =
          (if ((feedData.breastLeftTime <= 0) || (feedData.breastRightTime <= 0)) View.INVISIBLE else View.VISIBLE)
        val breastUsed = feedData.breastUsed
        if (!TextUtils.isEmpty(breastUsed)) {
          binding.manualModeBinding.breastUsedSpinner.setSelection(if (!Objects.equal(breastUsed, "L")) 1 else 0)
        }
      }
    }
    binding.manualModeBinding.addNote.setOnClickListener {
      noteExpanded.value = true
    }
    // The indicator shows whenever the note text is non-empty, both here and after each edit in
    // the note editor.
    binding.manualModeBinding.noteIndicator.isVisible = !TextUtils.isEmpty(feedData?.notes.orEmpty())
    notes = feedData?.notes.orEmpty()
    binding.manualModeBinding.noteContainer.apply {
      // Disposes the composition when the view tree's lifecycle is destroyed, tying the note
      // editor to this view rather than to the fragment.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // onFinish stores the edited text in notes, which buildChanges writes, and shows the
        // indicator only for non-empty text.
        NoteContainer(
          expanded = noteExpanded,
          note = feedData?.notes.orEmpty(),
          onFinish = { action, value ->
            Blaster.logEventWithParams(
              "button_click_log_note_done", "log_type", "feeding", "log_item", "breast",
              "action", action.toString()
            )
            notes = value
            binding.manualModeBinding.noteIndicator.isVisible = !TextUtils.isEmpty(value)
          },
          hint = "Add notes..."
        )
      }
    }
    return binding.root
  }

  @SuppressLint("CheckResult")
  override fun onResume() {
    super.onResume()

    // Record times are in seconds and are converted to milliseconds. The pickers are filled on the
    // first resume of this view only, and resetTimers then zeros the timer fields again, so the
    // record's values live in the manual pickers alone.
    if (feedData != null) {
      startTime = feedData!!.startTimestamp * 1000
      leftDuration = feedData!!.breastLeftTime * 1000
      rightDuration = feedData!!.breastRightTime * 1000
      if (!recordLoaded) {
        updatePickers()
        recordLoaded = true
      }
      resetTimers()

      Blaster.logEvent("page_impression_edit_feed_breast", null)

    } else {
      // New entry: the timer fields start from zero and are then rebuilt from the stored session,
      // whose times are in seconds.
      resetTimers()

      val timerState = localUserPref.getBreastTimerState(babyId)
      startTime = localUserPref.getBreastTimerStart(babyId) * 1000
      // No stored session, so the timer page is shown idle, with all three chronometers at zero
      // and stopped.
      if (Objects.equal(timerState, TimerState.NONE)) {
        // Without saved state, the page choice follows the preference again, as it does in
        // onCreate.
        if (!hasSavedState) {
          status.isTimer.set(localUserPref.getInt("input.mode.feed", 1) == 1)
        }
        status.isEdit.set(true)
        status.hasAdjustment.set(updateMinutesLabel())
        binding.timerModeBinding.startHint.visibility = View.VISIBLE
        binding.timerModeBinding.saveButton.visibility = View.INVISIBLE
        binding.timerModeBinding.leftChronometer.base = SystemClock.elapsedRealtime()
        binding.timerModeBinding.leftChronometer.stop()
        binding.timerModeBinding.rightChronometer.base = SystemClock.elapsedRealtime()
        binding.timerModeBinding.rightChronometer.stop()
        binding.timerModeBinding.totalChronometer.base = SystemClock.elapsedRealtime()
        binding.timerModeBinding.totalChronometer.stop()

        // Both play/pause backgrounds become transparent, and the pending flags make the first
        // start of each side restore them.
        binding.timerModeBinding.playPause.leftButton.background.alpha = 0
        binding.timerModeBinding.playPause.rightButton.background.alpha = 0
        rightDimPending = true
        leftDimPending = true

      } else {
        // Setup right Timer
        when (localUserPref.getRightTimerState(babyId)) {
          // runStartAt is the time elapsed since the stored start. For example, a stored start of
          // 5,000,000 s and a current time of 5,000,600,000 ms give 600,000 ms, so the base goes
          // 10 minutes back and the chronometer continues from 10:00.
          TimerState.RUN -> {
            running[1] = true
            val runStartAt = System.currentTimeMillis() -
                localUserPref.getRightTimerStart(babyId) * 1000

            // When the stored start is not before now, the side restarts from rightDuration, which
            // is 0 after resetTimers.
            if (runStartAt > 0) {
              // Continue from the stored start.
              binding.timerModeBinding.rightChronometer.base = SystemClock.elapsedRealtime() - runStartAt
              binding.timerModeBinding.rightChronometer.start()
            } else {
              startRightTimer()
            }
          }

          // A paused side's duration is its stored end minus its start. For example, 100 s and 400
          // s give 300,000 ms, shown stopped at 05:00.
          TimerState.PAUSED -> {
            running[1] = false
            rightDuration = (localUserPref.getRightTimerEnd(babyId) -
                localUserPref.getRightTimerStart(babyId)) * 1000
            binding.timerModeBinding.rightChronometer.base = SystemClock.elapsedRealtime() - rightDuration
            binding.timerModeBinding.rightChronometer.stop()
          }

          else -> {}
        }

        // Setup left Timer
        when (localUserPref.getLeftTimerState(babyId)) {
          // Same restore as for the right side, using the left side's stored values.
          TimerState.RUN -> {
            running[0] = true
            val runStartAt = System.currentTimeMillis() -
                localUserPref.getLeftTimerStart(babyId) * 1000

            if (runStartAt > 0) {
              // Continue from the stored start.
              binding.timerModeBinding.leftChronometer.base = SystemClock.elapsedRealtime() - runStartAt
              binding.timerModeBinding.leftChronometer.start()
            } else {
              startLeftTimer()
            }
          }

          TimerState.PAUSED -> {
            running[0] = false
            leftDuration = (localUserPref.getLeftTimerEnd(babyId) -
                localUserPref.getLeftTimerStart(babyId)) * 1000
            binding.timerModeBinding.leftChronometer.base = SystemClock.elapsedRealtime() - leftDuration
            binding.timerModeBinding.leftChronometer.stop()
          }

          else -> {}
        }
        // Makes the total chronometer follow whichever side is running, or stops it.
        updateChronometers()

        // Any stored session forces the timer page, even over a restored page choice.
        status.isTimer.set(true)
        status.isEdit.set(false)
        binding.timerModeBinding.saveButton.visibility = View.VISIBLE
        binding.timerModeBinding.setHasStarted(true)
        updateStartPicker()

        // A running session resumes with the running side, preferring left. A paused one takes the
        // side with the later stored end, and ties give "R". For example, a left end of 1420 s and
        // a right end of 1120 s give "L".
        if (Objects.equal(timerState, TimerState.RUN)) {
          currentSide = if (running[0]) {
            "L"
          } else {
            "R"
          }
        } else if (Objects.equal(timerState, TimerState.PAUSED)) {
          currentSide = if (localUserPref.getLeftTimerEnd(babyId) <=
            localUserPref.getRightTimerEnd(babyId)
          ) {
            "R"
          } else {
            "L"
          }

          // 90 minutes at most
          if (leftDuration + rightDuration >= 5400000L) {
            // At or above 5,400,000 ms both start methods return early, so the values go straight
            // to the manual page. Otherwise the buttons are dimmed as for a new session.
            updatePickers()
          } else {
            binding.timerModeBinding.playPause.leftButton.background.alpha = 0
            binding.timerModeBinding.playPause.rightButton.background.alpha = 0
            rightDimPending = true
            leftDimPending = true
          }
        }
      }

      // The play/pause icons and the recording flag reflect what was restored above.
      binding.timerModeBinding.playPause.setIsRightPlaying(running[1])
      binding.timerModeBinding.playPause.setIsLeftPlaying(running[0])
      status.isRecording.set(running[1] || running[0])

      // The deferred source runs on the io scheduler and is handled on the main thread. A
      // non-empty result equal to "L" (ignoring case) marks left as last used, and any other value
      // marks right. Both marks stay hidden while any side runs or a session is stored.
      val breastSourceDisplay = Observable.defer(SleepLogLoader(this, 2) as rx.functions.Func0<Observable<String?>>)
      breastSourceDisplay
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          if (it.isNullOrEmpty() || running[0] || running[1] || timerState != TimerState.NONE) {
            binding.timerModeBinding.leftLastUsed.visibility = View.INVISIBLE
            binding.timerModeBinding.rightLastUsed.visibility = View.INVISIBLE
          } else {
            val isLeft = it.lowercase(Locale.getDefault()) == "L".lowercase(Locale.getDefault())
            binding.timerModeBinding.leftLastUsed.visibility = if (isLeft) View.VISIBLE else View.INVISIBLE
            binding.timerModeBinding.rightLastUsed.visibility = if (isLeft) View.INVISIBLE else View.VISIBLE
          }
        }

      // The stored session is consumed once it has been read. onPause writes it again only for a
      // started new entry.
      localUserPref.clearBreastFeed(babyId)
    }
  }

  override fun onPause() {
    super.onPause()

    val timerType = TimerRecordsManager.RecordType.BREAST
    // Writes only for a new entry with a started session. Otherwise the preferences keep the
    // cleared state left by onResume.
    if (startTime > 0 && feedData == null) {
      localUserPref.clearBreastFeed(babyId)
      // All stored times are whole seconds, so milliseconds are dropped by the integer division.
      localUserPref.setBreastTimerStart(babyId,
          startTime / 1000)
      // Save leftTimer's data
      if (running[0]) {
        // The running side's start is the current wall-clock time minus its chronometer's elapsed
        // time, with an end of 0. The stopped side, if it has time, is stored as starting at the
        // session start.
        val leftRunned = (SystemClock.elapsedRealtime()
            - binding.timerModeBinding.leftChronometer.base)
        val leftRunStartedAt = System.currentTimeMillis() - leftRunned
        localUserPref.setLeftTimerStart(babyId,
            leftRunStartedAt / 1000)
        localUserPref.setLeftTimerEnd(babyId,
            0)

        if (rightDuration > 0) {
          val rightRunEndAt = startTime + rightDuration
          localUserPref.setRightTimerStart(babyId,
              startTime / 1000)
          localUserPref.setRightTimerEnd(babyId,
              rightRunEndAt / 1000)
        }
      } else if (running[1]) {
        // Save rightTimer's data
        val rightRunned = (SystemClock.elapsedRealtime()
            - binding.timerModeBinding.rightChronometer.base)
        // Same as for a running left side, with the sides swapped.
        val rightRunStartedAt = System.currentTimeMillis() - rightRunned
        localUserPref.setRightTimerStart(babyId,
            rightRunStartedAt / 1000)
        localUserPref.setRightTimerEnd(babyId,
            0)

        if (leftDuration > 0) {
          val leftRunEndAt = startTime + leftDuration
          localUserPref.setLeftTimerStart(babyId,
              startTime / 1000)
          localUserPref.setLeftTimerEnd(babyId,
              leftRunEndAt / 1000)
        }
      } else {

        // Both left and right are not running
        if (Objects.equal(currentSide, "L")) {
          val rightEndAt = startTime + rightDuration
          val leftEndAt = rightEndAt + leftDuration

          localUserPref.setRightTimerStart(babyId,
              startTime / 1000)
          localUserPref.setRightTimerEnd(babyId,
              rightEndAt / 1000)
          localUserPref.setLeftTimerStart(babyId,
              rightEndAt / 1000)
          localUserPref.setLeftTimerEnd(babyId,
              leftEndAt / 1000)
          localUserPref.setBreastTimerEnd(babyId,
              leftEndAt / 1000)

        } else {
          val leftEndAt = startTime + leftDuration
          val rightEndAt = leftEndAt + rightDuration

          localUserPref.setLeftTimerStart(babyId,
              startTime / 1000)
          localUserPref.setLeftTimerEnd(babyId,
              leftEndAt / 1000)
          localUserPref.setRightTimerStart(babyId,
              leftEndAt / 1000)
          localUserPref.setRightTimerEnd(babyId,
              rightEndAt / 1000)
          localUserPref.setBreastTimerEnd(babyId,
              rightEndAt / 1000)
        }
      }

      // Start timer service
      if ((running[0] || running[1]) && activity != null) {
        try {
          requireActivity().startService(
                  TimerService.createIntent(
                  requireActivity(),
                      babyId,
                  "com.weldetra.android.baby.action.start",
                      timerType
              )
          )
        } catch (e: IllegalStateException) {
          // Starting the service may be refused; only log it.
          Timber.d(e.toString())
        }
      }
    }
    // Posted on every pause, whether or not anything was stored.
    Train.getInstance().post(TimerStateChangedEvent(timerType))
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The Status constructor sets isTimer, so the non-null assertion holds.
    outState.putBoolean("is_timer_page", status.isTimer.get()!!)
  }

  /**
   * Restores a dimmed button even when the start is then refused. The start does not stop the
   * right side; onLeftPlayPause does that first.
   */
  fun startLeftTimer() {
    if (leftDimPending) {
      binding.timerModeBinding.playPause.leftButton.background.alpha = 255
      leftDimPending = false
    }

    // 90 minutes at most
    if (leftDuration + rightDuration >= 5400000L) {
      return
    }
    binding.timerModeBinding.saveButton.visibility = View.VISIBLE
    binding.timerModeBinding.startHint.visibility = View.INVISIBLE
    if (startTime == 0L) {
      startTime = System.currentTimeMillis()
      updateStartPicker()
    }

    running[0] = true
    currentSide = "L"
    localUserPref.setLogStartTimer(true)
    // A base of now minus the accumulated time makes the chronometer resume from where the side
    // stopped.
    binding.timerModeBinding.leftChronometer.base = (SystemClock.elapsedRealtime() - leftDuration)
    binding.timerModeBinding.leftChronometer.start()
    status.isEdit.set(false)
    status.isRecording.set(true)
    updateChronometers()
  }

  /**
   * Same as startLeftTimer, for the right side. The caller stops the left side first.
   */
  fun startRightTimer() {
    if (rightDimPending) {
      binding.timerModeBinding.playPause.rightButton.background.alpha = 255
      rightDimPending = false
    }

    // 90 minutes at most
    if (leftDuration + rightDuration >= 5400000L) {
      return
    }
    binding.timerModeBinding.saveButton.visibility = View.VISIBLE
    binding.timerModeBinding.startHint.visibility = View.INVISIBLE
    if (startTime == 0L) {
      startTime = System.currentTimeMillis()
      updateStartPicker()
    }

    running[1] = true
    localUserPref.setLogStartTimer(true)
    currentSide = "R"
    binding.timerModeBinding.rightChronometer.base = (SystemClock.elapsedRealtime() - rightDuration)
    binding.timerModeBinding.rightChronometer.start()
    status.isEdit.set(false)
    status.isRecording.set(true)
    updateChronometers()
  }

  /**
   * Elapsed time is read from the stopped base and floored, so 65,432 ms becomes 65,000. A later
   * start resumes from the floored value.
   */
  fun stopLeftTimer() {
    running[0] = false
    binding.timerModeBinding.leftChronometer.stop()
    leftDuration =
        (SystemClock.elapsedRealtime() - binding.timerModeBinding.leftChronometer.base).roundToSeconds()
    updateChronometers()
    status.isRecording.set(false)
  }

  /**
   * Same as stopLeftTimer, for the right side.
   */
  fun stopRightTimer() {
    running[1] = false
    binding.timerModeBinding.rightChronometer.stop()
    rightDuration =
        (SystemClock.elapsedRealtime() - binding.timerModeBinding.rightChronometer.base).roundToSeconds()
    updateChronometers()
    status.isRecording.set(false)
  }

  /**
   * Toggles the left side, stopping a running right side first. The logged seconds are read from
   * the left chronometer after the change.
   */
  override fun onLeftPlayPause() {
    val value = HashMap<String, String>()
    binding.timerModeBinding.setHasStarted(true)
    if (running[0]) {
      stopLeftTimer()
      value["is_start"] = "0"
    } else {
      if (running[1]) {
        stopRightTimer()
      }
      startLeftTimer()
      value["is_start"] = "1"
    }

    value["timer_value"] =
        ((SystemClock.elapsedRealtime() - binding.timerModeBinding.leftChronometer.base) / 1000).toString()
    Blaster.logEvent("button_click_feed_breast_timer_left", value)
  }

  /**
   * Mirror of onLeftPlayPause for the right side.
   */
  override fun onRightPlayPause() {
    val value = HashMap<String, String>()
    binding.timerModeBinding.setHasStarted(true)
    if (running[1]) {
      stopRightTimer()
      value["is_start"] = "0"
    } else {
      if (running[0]) {
        stopLeftTimer()
      }
      startRightTimer()
      value["is_start"] = "1"
    }
    value["timer_value"] =
        ((SystemClock.elapsedRealtime() - binding.timerModeBinding.rightChronometer.base) / 1000).toString()
    Blaster.logEvent("button_click_feed_breast_timer_right", value)
  }

  override fun onDateSet(date: SimpleDate?) {
    status.hasAdjustment.set(updateMinutesLabel())
  }

  /**
   * The side spinner appears only for a pure manual entry (no timer side used) in which both sides
   * have minutes.
   */
  override fun onMinutesSet(minutes: Int) {
    status.hasAdjustment.set(updateMinutesLabel())
    if (TextUtils.isEmpty(currentSide) &&
      binding.manualModeBinding.leftMinutesPicker.minutes > 0 && binding.manualModeBinding.rightMinutesPicker.minutes > 0
    ) {
      binding.manualModeBinding.breastUsedSpinner.visibility = View.VISIBLE
    } else {
      binding.manualModeBinding.breastUsedSpinner.visibility = View.INVISIBLE
    }
  }

  override fun onTimeChanged(isLeft: Boolean) {
    if (isLeft) {
      status.hasAdjustment.set(updateMinutesLabel())
    }
  }

  override fun onChangesApplied(changes: Array<Change>) {
    localUserPref.recordLogInsightDay("feed")
    localUserPref.setChartUnreadTooltip(1, babyId)
    super.onChangesApplied(changes)
  }

  /**
   * Returns true only when the manual start time is positive and the minutes sum is positive. For
   * example, 12 left plus 8 right shows "20" through R.string._min. The result drives
   * status.hasAdjustment.
   */
  fun updateMinutesLabel(): Boolean {
    val leftMinutes = binding.manualModeBinding.leftMinutesPicker.minutes
    val rightMinutes = binding.manualModeBinding.rightMinutesPicker.minutes
    val minutes = leftMinutes + rightMinutes

    val isNurse = binding.manualModeBinding.timePicker.getTimeInMillis(binding.manualModeBinding.datePicker.date) > 0 &&
        minutes > 0

    if (isNurse) {
      binding.manualModeBinding.totalMinutes.text = getString(R.string._min, minutes)
    } else {
      binding.manualModeBinding.totalMinutes.text = ""
    }
    return isNurse
  }

  /**
   * The date picker gets seconds and the time picker gets milliseconds.
   */
  fun updateStartPicker() {
    val date = SimpleDate.fromTimestamp(startTime / 1000)
    binding.timerModeBinding.startDatePicker.setDate(date)
    binding.timerModeBinding.startTimePicker.setTimeInMills(startTime)
  }

  /**
   * The total's base is the running side's base minus the other side's time. For example, with
   * right at 120,000 ms, the total reads two minutes more than the running left side.
   */
  fun updateChronometers() {
    if (running[0]) {
      binding.timerModeBinding.totalChronometer.base = binding.timerModeBinding.leftChronometer.base - rightDuration
      binding.timerModeBinding.totalChronometer.start()
    } else if (running[1]) {
      binding.timerModeBinding.totalChronometer.base = binding.timerModeBinding.rightChronometer.base - leftDuration
      binding.timerModeBinding.totalChronometer.start()
    } else {
      binding.timerModeBinding.totalChronometer.stop()
    }
  }

  /**
   * End is the current start plus both elapsed times. A new start after that end is rejected, and
   * the pickers are reset to the current start.
   */
  fun updateStartTime(newStartTimeInMillis: Long) {
    val newEndTime = startTime + getLeftElapsed() + getRightElapsed()
    if (newEndTime < newStartTimeInMillis) {
      updateStartPicker()
      return
    }

    // More than 90 minutes
    val duration = startTime - newStartTimeInMillis
    if (duration > 5400000L) {
      updateStartPicker()
      return
    }

    // When only one side has time, that side absorbs the whole change. With both at zero, the
    // right side takes it, since the left check comes first.
    if (getLeftElapsed() == 0L) {
      rightDuration = getRightElapsed() + duration
      binding.timerModeBinding.rightChronometer.base = SystemClock.elapsedRealtime() - rightDuration
    } else if (getRightElapsed() == 0L) {
      leftDuration = getLeftElapsed() + duration
      binding.timerModeBinding.leftChronometer.base = SystemClock.elapsedRealtime() - leftDuration
    } else {
      // Splits the change by each side's share. For example, left 600,000, right 300,000 and a
      // duration of 90,000 give left 660,000 and right 330,000.
      val multipliedDuration = ((getLeftElapsed() * duration).toFloat() / (getLeftElapsed() +
          getRightElapsed())).toLong()
      leftDuration = (getLeftElapsed() + multipliedDuration).roundToSeconds()
      rightDuration = duration - multipliedDuration + getRightElapsed()
      binding.timerModeBinding.leftChronometer.base = SystemClock.elapsedRealtime() - leftDuration
      binding.timerModeBinding.rightChronometer.base = SystemClock.elapsedRealtime() - rightDuration
    }

    // Bases are moved rather than restarted, so running chronometers keep running with the new
    // totals.
    binding.timerModeBinding.totalChronometer.base = SystemClock.elapsedRealtime() - leftDuration - rightDuration
    startTime = newStartTimeInMillis
  }

  /**
   * Elapsed time of the left side, floored to whole seconds.
   */
  fun getLeftElapsed(): Long {
    return if (running[0]) {
      SystemClock.elapsedRealtime() - binding.timerModeBinding.leftChronometer.base
    } else {
      (leftDuration)
    }.roundToSeconds()
  }

  /**
   * Elapsed time of the right side, floored to whole seconds, taken from the chronometer while the
   * side runs.
   */
  fun getRightElapsed(): Long {
    return if (running[1]) {
      SystemClock.elapsedRealtime() - binding.timerModeBinding.rightChronometer.base
    } else {
      (rightDuration)
    }.roundToSeconds()
  }

  /**
   * Leaves the chronometers, currentSide and the stored preferences unchanged.
   */
  fun resetTimers() {
    running[0] = false
    running[1] = false
    startTime = 0
    leftDuration = 0
    rightDuration = 0
  }

  /**
   * Copies the timer values into the manual pickers, with durations in seconds, and shows the
   * manual page in non-editing state.
   */
  fun updatePickers() {
    val date = SimpleDate.fromTimestamp(startTime / 1000)
    binding.manualModeBinding.datePicker.setDate(date)
    binding.manualModeBinding.timePicker.setTimeInMills(startTime)
    binding.manualModeBinding.rightMinutesPicker.setSeconds(rightDuration / 1000)
    binding.manualModeBinding.leftMinutesPicker.setSeconds(leftDuration / 1000)
    status.hasAdjustment.set(updateMinutesLabel())
    status.isEdit.set(false)
    status.isTimer.set(false)
  }

  fun logName(): String {
    return "feed_breast"
  }

  /**
   * Saves only when BabyLogHelper accepts the start time taken from the manual pickers.
   */
  override fun reload() {
    val date = binding.manualModeBinding.timePicker.getTimeInMillis(binding.manualModeBinding.datePicker.date)
    if (BabyLogHelper.validateLogTimes(requireContext(), date)) {
      save()
    }
  }

  /**
   * minutes holds the manual start time in milliseconds. A new entry gets feedType 2 when no timer
   * side was used, with the side taken from the spinner only when both sides have minutes.
   * Otherwise it gets feedType 1 with currentSide.
   */
  override fun buildChanges(): Array<Change> {
    val minutes = binding.manualModeBinding.timePicker.getTimeInMillis(binding.manualModeBinding.datePicker.date)
    val change = if (feedData == null) {
      var breastUsed: String? = null
      val feedType: Int

      // Get feed type.
      if (TextUtils.isEmpty(currentSide)) {
        feedType = 2

        // Determine breast used for manual entry feed.
        if (binding.manualModeBinding.leftMinutesPicker.minutes > 0 && binding
            .manualModeBinding.rightMinutesPicker.minutes > 0 && binding.manualModeBinding.breastUsedSpinner.selectedItemPosition >= 0
        ) {
          breastUsed = if (binding.manualModeBinding.breastUsedSpinner.selectedItemPosition == 0) {
            "L"
          } else {
            "R"
          }
        }
      } else {
        feedType = 1
        breastUsed = currentSide
      }

      // Stores the feed type in both mode preferences, so the next new entry opens in the same
      // mode that onCreate checks.
      localUserPref.putInt(feedType, "input.feed_type")
      localUserPref.putInt(feedType, "input.mode.feed")

      babyLogHelper.createFeedChange(
          minutes,
          binding.manualModeBinding.leftMinutesPicker.seconds.toLong(),
          binding.manualModeBinding.rightMinutesPicker.seconds.toLong(), feedType,
          breastUsed, notes, babyId
      )
    } else {
      // Edits keep the record's feedType and uuid and read the side from the spinner only for
      // feedType 2. A failed check throws IllegalArgumentException.
      val record = feedData!!
      var breastUsed: String? = null
      if (record.feedType == 2) {
        if (binding.manualModeBinding.breastUsedSpinner.selectedItemPosition >= 0 &&
            binding.manualModeBinding.leftMinutesPicker.minutes > 0 && binding.manualModeBinding.rightMinutesPicker.minutes > 0
        ) {
          breastUsed = if (binding.manualModeBinding.breastUsedSpinner.selectedItemPosition == 0) {
            "L"
          } else {
            "R"
          }
        }
      }
      val leftSeconds = binding.manualModeBinding.leftMinutesPicker.seconds.toLong()
      val rightSeconds = binding.manualModeBinding.rightMinutesPicker.seconds.toLong()
      val feedType = record.feedType
      val uuid = record.uuid
      Preconditions.checkArgument(feedType == 1 || feedType == 2, "invalid feed type")
      Preconditions.checkArgument(breastUsed == null || breastUsed == "L" || breastUsed == "R", "invalid breast used value")
      Preconditions.checkArgument(!TextUtils.isEmpty(uuid), "empty uuid")
      val startTimestamp = minutes / 1000
      val date = SimpleDate.fromTimestamp(startTimestamp)
      val builder = JSONBuilder.create()
      // putLong takes the value first and the key second, while putString takes the key first.
      builder.putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
      builder.putString("uuid", uuid)
      builder.putString("date_label", date.toString())
      builder.putString("start_time_label", TimeUtil.formatDateTime(minutes))
      builder.putLong(startTimestamp, "start_timestamp")
      builder.putLong(leftSeconds, "breast_left_time")
      builder.putLong(rightSeconds, "breast_right_time")
      builder.putString("notes", notes)
      // Without a selection, the only side with time is the breast used.
      if (TextUtils.isEmpty(breastUsed)) {
        breastUsed = if (leftSeconds == 0L && rightSeconds > 0L) {
          "R"
        } else if (leftSeconds > 0L && rightSeconds == 0L) {
          "L"
        } else {
          null
        }
      }
      // "breast_used" is left out of the update when no side could be chosen.
      if (!TextUtils.isEmpty(breastUsed)) {
        builder.putString("breast_used", breastUsed)
      }
      val changeBuilder = Change.Builder()
      // The parent comes from the record's own babyId rather than from the babyId argument.
      changeBuilder.parent = BabyParent(record.babyId)
      changeBuilder.value = builder.json
      changeBuilder.operation = Operation.UPDATE
      changeBuilder.key = "BabyFeedData"
      changeBuilder.build()
    }
    return arrayOf(change)
  }

  /**
   * Bound to both the manual and the timer layouts. The constructor sets all four fields, so get()
   * never returns null for them afterwards.
   */
  inner class Status {
    val isTimer = ObservableField<Boolean>()
    val isRecording = ObservableField<Boolean>()
    val hasAdjustment = ObservableField<Boolean>()
    val isEdit = ObservableField<Boolean>()

    constructor(isTimer: Boolean, hasAdjustment: Boolean, isEdit: Boolean) {
      this.isTimer.set(isTimer)
      isRecording.set(false)
      this.hasAdjustment.set(hasAdjustment)
      this.isEdit.set(isEdit)
    }
  }

  companion object {
    /**
     * Reads the page flag, so callers set status.isTimer before calling it.
     */
    private fun logPageImpression(fragment: FeedingBreastFragment) {
      val values = HashMap<String, String>()
      val isTimer = fragment.status.isTimer.get()!!
      values["page_type"] = if (isTimer) "timer" else "manual"
      values["page_source"] = fragment.pageSource
      Blaster.logEvent("page_impression_feed_breast", values)
    }

    // Drops the milliseconds.
    private fun Long.roundToSeconds(): Long {
      // Integer division has already floored non-negative values, for example 65,432 to 65,000.
      // Negative values truncate toward zero, so -1,500 gives -1,000.
      return 1000 * Math.floor((this / 1000).toDouble()).toLong()
    }
  }
}
