/*
 * Backs the tummy-time screen, which offers a manual entry mode and a live timer mode inside one
 * binding. setTimerMode switches between them by swapping which sub-layout is visible.
 * onViewCreated picks the starting mode: an edited log opens manual mode, otherwise the per-baby
 * timer state saved in localUserPref decides. startTimer loads the saved start (or uses now) and
 * aligns the chronometer base with beginMillis. onPause stops the timer and stores the start in
 * seconds, and onResume restarts it if it was playing. Saving builds a tummy change record from
 * beginMillis, endMillis and the manual note.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.tracker

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.weldetra.android.baby.databinding.FragmentTummyTrackerBinding
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import app.tracker.TummyActTrackerClickListener
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import java.util.UUID

class TummyActTrackerFragment : ActTrackerFragment() {
  companion object {
    private const val TYPE = "tummy"
  }

  private var binding: FragmentTummyTrackerBinding? = null
  /** The views, as the play button's handler (TummyActTrackerClickListener) reaches them. */
  val binding4: FragmentTummyTrackerBinding? get() = binding
  /**
   * A plain field so the Java-style click listener can read and write it directly. Set by
   * setTimerMode.
   */
  @JvmField var isTimerMode = false
  /**
   * Set true by startTimer.
   */
  var hasTimerStarted = false
  /**
   * Set only by startTimer; reload uses it to choose between the timer and manual save events.
   */
  private var isTimerRunning = false

  override val activityKey: String
    get() = "activity_tummy"

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun reload() {
    super.reload()
    // The timer event fires only when the timer has started, timer mode is on and the button shows
    // playing; every other case logs the manual event.
    if (isTimerRunning && isTimerMode && binding?.timerTracker?.playPauseButton?.isPlaying == true)
      Blaster.logEventWithParam("button_click_tummy_timer_save", "page_source", pageSource)
    else Blaster.logEventWithParam("button_click_tummy_mannual_save", "page_source", pageSource)
  }

  override fun bindTimeSetListeners() {
    super.bindTimeSetListeners()
    val timerViews = binding!!.timerTracker
    val datePicker = timerViews.datePicker
    val timePicker = timerViews.timePicker
    // Keeps the start date from being set in the future.
    datePicker.maxDate = SimpleDate.now()
    // Picking a date or time combines it with the other picker's value and moves the timer's start
    // to match.
    datePicker.setOnDateSetListener { date ->
            shiftChronometerBase(timePicker.combineWithTime(date))
          }
    timePicker.setOnTimeChangedListener {
            shiftChronometerBase(timePicker.combineWithTime(datePicker.date))
          }

    binding!!.manualTracker.changeToTimer
        .setOnClickListener { setTimerMode(true) }

    with(timerViews) {
      label.setOnClickListener { setTimerMode(false) }
      // Play/pause clicks go to a separate listener that receives this fragment and reaches the
      // views through binding4.
      playPauseButton.setOnClickListener(TummyActTrackerClickListener(this@TummyActTrackerFragment, 2))
    }
  }

  /**
   * The note always comes from the manual layout's field, even when the entry was timed.
   */
  override fun createChangeData(babyId: Long, log: BabyLog?): ChangeData {
    return if (log == null) {
      val uuid = UUID.randomUUID().toString()
      val dataChange = babyLogHelper.createDataChange(
          TYPE, beginMillis, endMillis, binding!!.manualTracker.extraEdit.text.toString(),
          babyId, uuid, -1, false
      )
      ChangeData(dataChange, uuid)
    } else {
      val dataChange = babyLogHelper.createDataChange(
          TYPE, beginMillis, endMillis, binding!!.manualTracker.extraEdit.text.toString(),
          log.babyId, log.uuid, -1, true
      )
      ChangeData(dataChange, log.uuid)
    }
  }

  /**
   * Clears both times and the stored start and end for the current baby.
   */
  override fun discardChanges() {
    beginMillis = 0L
    endMillis = 0L

    val babyId = babyId
    val prefs = localUserPref
    prefs.putLong(0L, "timer.tummy.start$babyId")
    prefs.setTummyTimerEnd(babyId, 0L)
  }

  override fun updateDurationView() {
    super.updateDurationView()

    // The switch-to-timer link disappears once both times are set.
    binding!!.manualTracker.changeToTimer.isGone = beginMillis > 0 && endMillis > 0
  }

  /**
   * A chronometer displays elapsedRealtime minus its base. If beginMillis is 10000 and 13000 is
   * picked, mills is 3000; raising the base by 3000 makes the shown elapsed time 3 s shorter,
   * matching the later start.
   */
  fun shiftChronometerBase(timeMs: Long) {
    val mills = timeMs - beginMillis
    beginMillis = timeMs

    val timeLog = binding!!.timerTracker.timer
    timeLog.base = timeLog.base + mills
  }

  fun setTimerMode(timerMode: Boolean) {
    isTimerMode = timerMode

    if (timerMode) {
      binding!!.timerTracker.root.isVisible = true
      binding!!.manualTracker.root.isGone = true
    } else {
      binding!!.timerTracker.root.isGone = true
      binding!!.manualTracker.root.isVisible = true
      // Returning to manual mode refreshes its time views with the current times.
      updateTimeViews()
    }
  }

  fun startTimer() {
    val timerViews = binding!!.timerTracker
    val datePicker = timerViews.datePicker
    val timePicker = timerViews.timePicker

    // The stored start is in seconds; 0 or below means none was saved, so the timer starts now.
    val startSeconds = localUserPref.getTummyTimerStart(babyId)
    beginMillis = if (startSeconds > 0) {
      startSeconds * 1000L
    } else {
      System.currentTimeMillis()
    }
    datePicker.setDate(SimpleDate.fromEpochSeconds(beginMillis / 1000))
    timePicker.setTimeInMills(beginMillis)

    with(timerViews) {
      layout.isVisible = true
      playPauseButton.isPlaying = true
    }
    hasTimerStarted = true

    val timeLog = timerViews.timer
    // Converts the wall-clock start into the elapsedRealtime scale. If the start was 90 s ago,
    // base is elapsedRealtime minus 90000 and the display opens at 1:30.
    val base = beginMillis - System.currentTimeMillis() + SystemClock.elapsedRealtime()
    timeLog.base = base
    timeLog.start()
    isTimerRunning = true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = FragmentTummyTrackerBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onPause() {
    super.onPause()
    if (isTimerMode) {
      // Stops ticking while the screen is not in front.
      binding!!.timerTracker.timer.stop()
      // This baby id comes from babyPref with 0 as its default.
      val babyId = babyPref.getBabyId(0L)
      if (binding!!.timerTracker.playPauseButton.isPlaying) {
        localUserPref.run {
          // Clears the start and end, then writes the current start in seconds under the per-baby
          // start key.
          putLong(0, "timer.tummy.start$babyId")
          setTummyTimerEnd(babyId, 0)

          putLong(beginMillis / 1000L, "timer.tummy.start$babyId")
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    Timber.d("onResume")
    // Restarts only if the button was playing; startTimer reads the saved start so the elapsed
    // time carries on.
    if (isTimerMode && binding!!.timerTracker.playPauseButton.isPlaying) {
      startTimer()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The base class sets up its views inside the manual-mode layout
    super.onViewCreated(binding!!.manualTracker.root, savedInstanceState)
    // The switch-to-timer link is shown from the start; updateDurationView hides it once both
    // times are set.
    binding!!.manualTracker.changeToTimer.isVisible = true
    val babyLog = babyLog
    val babyId = babyId

    // Editing a log always opens manual mode with that log's times, scaled from seconds.
    if (babyLog != null) {
      beginMillis = babyLog.time * 1000L
      endMillis = babyLog.endTimeSeconds * 1000L
      setTimerMode(false)
    } else {
      // For a new entry, the saved timer state chooses the mode: RUN resumes the live timer,
      // PAUSED loads the stored start and end into manual mode, and any other state opens an empty
      // manual mode.
      val timerState = localUserPref.getTummyTimerState(babyId)
      when (timerState) {
          TimerState.RUN -> {
              setTimerMode(true)
              startTimer()
          }
          TimerState.PAUSED -> {
              val startSeconds = localUserPref.getTummyTimerStart(babyId)
              beginMillis = startSeconds * 1000L
              // The end is stored in seconds under the per-baby end key.
              endMillis = localUserPref.getLong("timer.tummy.end$babyId", 0L) * 1000L

              setTimerMode(false)
          }
          else -> {
              setTimerMode(false)
          }
      }

    }
    // Listeners are attached last, after the mode and times have been set.
    bindTimeSetListeners()
  }
}
