/*
 * Records a baby's sleep in one of two ways: with a live timer, or with manually chosen start and
 * end date/time pickers. The result is saved as a list of Change objects through the inherited
 * save flow. onCreate wires the two data-bound layouts to one shared Status and attaches every
 * picker and button listener. onResume either loads an existing log into the manual pickers, or
 * loads the active timer on an io thread and applies one of three timer states. The fields
 * startMillis and endMillis are the shared state that timer start and stop, start-time adjustment,
 * the manual pickers and LocalUserPref syncing all read and write, with 0 meaning unset.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.SleepingLogActivityBinding
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.db.TimerSaveCall
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.widget.NoteContainer
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.showToast
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import java.util.UUID
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class SleepingLogActivity : AdsLogActivity() {
  companion object {
    fun createIntent(context: Context, babyLog: BabyLog, pageSource: String?): Intent {
      // Only logs whose key is "sleep" are accepted, so whenever the baby_log extra is present it
      // is a sleep log; buildChanges checks the same rule again before building an update.
      if (babyLog.key != "sleep") {
        throw IllegalStateException("accept sleep log only")
      }
      val intent = Intent(context, SleepingLogActivity::class.java)
      intent.putExtra("com.weldetra.android.baby.baby_id", babyLog.babyId)
      intent.putExtra("com.weldetra.android.baby.baby_log", babyLog)
      intent.putExtra("com.weldetra.android.baby.page_source", pageSource)
      return intent
    }

    /**
     * Without a baby_log extra, babyLog stays null, so onResume takes the timer-loading path
     * instead of the edit path.
     */
    fun createIntentForBaby(context: Context, pageSource: String, babyId: Long): Intent {
      val intent = Intent(context, SleepingLogActivity::class.java)
      intent.putExtra("com.weldetra.android.baby.baby_id", babyId)
      intent.putExtra("com.weldetra.android.baby.page_source", pageSource)
      return intent
    }

    /**
     * This animates the change between the two mode layouts, which both observe status.timerMode.
     * The impression it then logs reads the mode that was just set.
     */
    fun setTimerMode(activity: SleepingLogActivity, isTimer: Boolean) {
      TransitionManager.beginDelayedTransition(activity.binding.container)
      activity.status.timerMode.set(isTimer)
      activity.trackPageImpression()
    }

    // Set once a manually entered sleep log has been saved
    @JvmField
    var logSaved = false
  }

  lateinit var binding: SleepingLogActivityBinding
  lateinit var status: Status
  var babyId = 0L
  @Inject
  lateinit var babyReader: BabyReader
  private var babyLog: BabyLog? = null
  /**
   * Both values are epoch milliseconds, and 0 means not set. toggleTimer treats startMillis == 0
   * as "timer not started", and every write to storage divides by 1000 to get seconds.
   */
  private var startMillis: Long = 0
  private var endMillis: Long = 0
  private var timer: Timer? = null
  /**
   * Holds the current user id from UserPref, or 0 if there is none. It is compared with
   * timer.startUserId to decide whether to ask for confirmation before changing another user's
   * timer.
   */
  private var userTimerId = 0L
  /**
   * Controls whether NoteContainer is expanded; the add-note button sets it to true.
   */
  val noteState: MutableState<Boolean> = mutableStateOf(false)
  private var note: String = ""
  /**
   * Set when timerMode comes from a saved bundle, so that onResume's idle branch does not
   * overwrite it with the stored input-mode preference.
   */
  private var restoredFromState = false
  @Inject
  lateinit var localUserPref: LocalUserPref
  lateinit var userPref: UserPref
  lateinit var babyPref: BabyPref
  override var pageSource: String = ""
  @Inject
  lateinit var datePickerHelper: DatePickerHelper
  @Inject
  lateinit var babyLogHelper: BabyLogHelper
  @Inject
  @JvmField var context: Context? = null

  /**
   * Holds the observable flags bound into both layouts. A new page starts in timer mode, not
   * running, unable to save, with the start button shown.
   */
  inner class Status {
    val timerMode = ObservableBoolean()
    val running = ObservableBoolean()
    val canSave = ObservableBoolean()
    val showStart = ObservableBoolean()

    init {
      timerMode.set(true)
      running.set(false)
      canSave.set(false)
      showStart.set(true)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    userPref = UserPref(this)
    userTimerId = userPref.getUserId(0L)
    babyPref = BabyPref(applicationContext)
    pageSource = intent.getStringExtra("com.weldetra.android.baby.page_source").orEmpty()
    babyId = intent.getLongExtra("com.weldetra.android.baby.baby_id", 0)
    // If the baby cannot be read, the page shows a toast and finishes. The return skips all layout
    // and listener setup below it.
    babyReader.getBaby(babyId) ?: run {
      showToast(this, R.string.baby_not_exist_error, 0)
      finish()
      return
    }

    babyLog = intent.getParcelableExtra("com.weldetra.android.baby.baby_log")
    // For the baby currently stored in BabyPref, the title uses the cached first name right away.
    // For any other baby, the name is read on an io thread and the title is set on the main
    // thread; the page finishes if that baby has gone.
    if (babyId == babyPref.getBabyId(-1L)) {
      title =
        getString(R.string.title_activity_sleeping_log_, babyPref.getFirstName(""))
    } else {
      Observable.fromCallable { babyReader.getBaby(babyId) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { baby: Baby? ->
          if (baby == null) {
            finish()
          } else {
            title =
              getString(R.string.title_activity_sleeping_log_, baby.firstName)
          }
        }
    }

    // The binding is kept in a field because nearly every method reaches the pickers and the
    // chronometer through it.
    val binding: SleepingLogActivityBinding =
      DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.sleeping_log_activity, null, false)
    this.binding = binding
    setContentView(binding.root)

    status = Status()
    // Both sub-layouts get the same Status instance, so changing a flag once updates the manual
    // and timer views together.
    binding.manualModeBinding.setStatus(status)
    binding.timerModeBinding.setStatus(status)
    binding.timerModeBinding.setTimerActive(false)

    // Only the timer/manual mode is restored from the bundle; the times are reloaded in onResume.
    if (savedInstanceState != null) {
      status.timerMode.set(
        savedInstanceState.getBoolean("is_timer_page")
      )
      restoredFromState = true
    }

    // The manual end date starts cleared here, before refreshPickers runs.
    binding.manualModeBinding.endDatePicker.setDate(null)
    datePickerHelper.refreshPickers(
      babyId,
      binding.manualModeBinding.startDatePicker,
      binding.manualModeBinding.endDatePicker,
      binding.timerModeBinding.startDatePicker,
    )

    binding.manualModeBinding.startDatePicker.setMaterialPickerClickListener { }

    binding.manualModeBinding.endDatePicker.setMaterialPickerClickListener { }

    binding.manualModeBinding.startTimePicker.setMaterialPickerClickListener { }

    binding.manualModeBinding.endTimePicker.setMaterialPickerClickListener { }

    binding.timerModeBinding.startDatePicker.setMaterialPickerClickListener { }

    binding.timerModeBinding.startTimePicker.setMaterialPickerClickListener { }

    // Switching modes stores the choice under "input.mode.sleep", with 0 for manual and 1 for
    // timer. onResume reads it when no timer is active and defaults to 1.
    binding.timerModeBinding.switchToManualButton.setOnClickListener(object :
      OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        setTimerMode(this@SleepingLogActivity, false)
        localUserPref.putInt(0, "input.mode.sleep")
        val params = mutableMapOf<String, String>()
        params["button_text"] = binding.timerModeBinding.switchToManualButton.text.toString()
        Blaster.logEvent(
          "button_click_sleep_timer_to_manual",
          params
        )
      }
    })

    binding.manualModeBinding.switchToTimerButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        setTimerMode(this@SleepingLogActivity, true)
        localUserPref.putInt(1, "input.mode.sleep")
        val params =
          mapOf("button_text" to binding.manualModeBinding.switchToTimerButton.text.toString())
        Blaster.logEvent(
          "button_click_sleep_manual_to_timer", params
        )
      }
    })

    // Every change to a manual picker recomputes the duration. Saving is enabled only when all
    // four pickers are set and the span is at least 60 seconds.
    binding.manualModeBinding.startDatePicker.setOnDateSetListener {
      status.canSave.set(updateManualDuration())
    }
    binding.manualModeBinding.endDatePicker.setOnDateSetListener {
      status.canSave.set(updateManualDuration())
    }
    binding.manualModeBinding.startTimePicker.setOnTimeChangedListener {
      status.canSave.set(updateManualDuration())
    }
    binding.manualModeBinding.endTimePicker.setOnTimeChangedListener {
      status.canSave.set(updateManualDuration())
    }

    // resetTimer(false) zeroes startMillis and endMillis and syncs the prefs without saving the
    // timer. saveManualLog then reads its values from the pickers, so clearing those fields first
    // does not change what is saved.
    binding.manualModeBinding.saveButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        resetTimer(false)
        saveManualLog()
        val params = HashMap<String, String>()
        params["button_text"] = binding.manualModeBinding.saveButton.text.toString()
        Blaster.logEventWithParam(
          "button_click_sleep_save",
          "page_source", pageSource,
        )
      }
    })
    // A change to the timer-mode start date or time is combined into one millisecond value and
    // sent through confirmStartTime.
    binding.timerModeBinding.startDatePicker.setOnDateSetListener {
      confirmStartTime(
        binding.timerModeBinding.startTimePicker.getTimeInMillis(binding.timerModeBinding.startDatePicker.date)
      )
    }
    binding.timerModeBinding.startTimePicker.setOnTimeChangedListener {
      confirmStartTime(
        binding.timerModeBinding.startTimePicker.getTimeInMillis(binding.timerModeBinding.startDatePicker.date)
      )
    }

    // The chronometer's own text is replaced with a formatted duration counted from its base. For
    // example, with base 10,000 and elapsedRealtime 75,000, it shows 65 seconds.
    binding.timerModeBinding.chronometer.setOnChronometerTickListener { chronometer ->
      val elapsedSeconds = (SystemClock.elapsedRealtime() - chronometer.base) / 1000
      chronometer.text = TimeUtil.formatDuration(this, elapsedSeconds)
    }
    binding.manualModeBinding.addNoteButton.setOnClickListener {
      noteState.value = true
    }

    // The note indicator is shown only when the edited log already has note text. note is seeded
    // with that text so an untouched note survives an edit.
    binding.manualModeBinding.noteIndicator.visibility =
      if (TextUtils.isEmpty(babyLog?.valText ?: "")) View.GONE else View.VISIBLE
    note = babyLog?.valText ?: ""

    binding.manualModeBinding.noteComposeView.setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
    // onFinish stores the edited text in note, which buildChanges writes as val_text, and shows or
    // hides the indicator to match.
    binding.manualModeBinding.noteComposeView.setContent {
      NoteContainer(
        note = babyLog?.valText.orEmpty(),
        hint = "Add notes...",
        expanded = noteState,
        onFinish = { action, text ->
          Blaster.logEventWithParams("button_click_log_note_done", "log_type", "sleep", "action", action.toString())
          note = text
          binding.manualModeBinding.noteIndicator.visibility =
            if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }
      )
    }
  }

  /**
   * Copies startMillis and endMillis into the manual pickers, converting to seconds for the date
   * pickers. It recomputes whether saving is allowed and switches the page to manual mode with no
   * timer running.
   */
  private fun updateManualPickers() {
    binding.manualModeBinding.endDatePicker.setDate(SimpleDate.fromTimestamp(endMillis / 1000))
    binding.manualModeBinding.endTimePicker.setTimeInMills(endMillis)
    binding.manualModeBinding.startDatePicker.setDate(SimpleDate.fromTimestamp(startMillis / 1000))
    binding.manualModeBinding.startTimePicker.setTimeInMills(startMillis)

    val isDurationGood = updateManualDuration()

    status.canSave.set(isDurationGood)
    status.showStart.set(false)
    // 不是 timer mode
    status.timerMode.set(false)
    // 之前的 timer 停了
    status.running.set(false)
  }

  /**
   * The save/discard dialog appears only for a finished span: startMillis is positive and below
   * endMillis, and saving is allowed. For example, start 1,000 and end 5,000 with canSave true
   * shows the dialog. Neither dialog button calls super.onBackPressed; Discard finishes the page
   * only after a timer has been saved.
   */
  override fun onBackPressed() {
    val timerMode =
      endMillis > startMillis && startMillis in 1 until endMillis && status.canSave.get()
    if (timerMode) {
      AlertDialog.Builder(this).setMessage(R.string.log_save)
        .setPositiveButton(
          R.string.save
        ) { dialog, which -> saveManualLog() }.setNegativeButton(
          R.string.discard
        ) { dialog, which -> resetTimer(true) }.show()
    } else {
      // A stopped or unused timer is cleared and saved before leaving. A running timer is left as
      // it is, and only the page closes.
      if (!status.running.get()) {
        resetTimer(true)
      }
      super.onBackPressed()
    }
  }

  /**
   * Returns false, leaving the duration text unchanged, while any of the four pickers is unset.
   * For example, 22:00:00 to 22:00:30 gives 30 seconds, so it returns false and clears the text.
   * 22:00 to 06:30 the next day gives 30,600 seconds, which is formatted and returns true.
   */
  private fun updateManualDuration(): Boolean {
    var isDurationGood = false
    if (binding.manualModeBinding.startDatePicker.date != null
      && binding.manualModeBinding.startTimePicker.isTimeSet()
      && binding.manualModeBinding.endDatePicker.date != null
      && binding.manualModeBinding.endTimePicker.isTimeSet()
    ) {
      val start = binding.manualModeBinding.startTimePicker.getTimeInMillis(
        binding.manualModeBinding.startDatePicker.date
      )
      val end = binding.manualModeBinding.endTimePicker.getTimeInMillis(
        binding.manualModeBinding.endDatePicker.date
      )
      val duration = (end - start) / 1000
      isDurationGood = duration >= 60
      if (isDurationGood) {
        val durationString = TimeUtil.formatDuration(
          this,
          duration
        )
        binding.manualModeBinding.durationText.text = durationString
      } else {
        binding.manualModeBinding.durationText.text = ""
      }
    }
    return isDurationGood
  }

  /**
   * Starts from the current time with the chronometer at zero. It builds a sleep Timer with a
   * random uuid and start time in seconds, and saves it on an io thread. The timer field is set
   * only when the save completes, so a stop before then skips recordTimerAsync. On error the field
   * is left unchanged.
   */
  private fun startTimer() {
    startMillis = System.currentTimeMillis()
    binding.timerModeBinding.chronometer.base = SystemClock.elapsedRealtime()
    binding.timerModeBinding.chronometer.start()
    status.running.set(true)
    updateStartPicker()
    val uuid = UUID.randomUUID().toString()
    // localClient and babyLogHelper are captured into locals before the io-thread callable uses
    // them.
    val client = localClient
    val helper = babyLogHelper
    val newTimer = Timer()
    newTimer.uuid = uuid
    newTimer.babyId = babyId
    newTimer.startUserId = userTimerId
    newTimer.startTimestamp = startMillis / 1000
    newTimer.type = "sleep"
    newTimer.timeCreated = System.currentTimeMillis() / 1000
    newTimer.timeModified = newTimer.timeCreated
    Observable.fromCallable {
      TimerSaveCall(client, newTimer, helper).call()
      newTimer
    }
      .subscribeOn(
        Schedulers.io()
      )
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { this.timer = it },
        { }
      )
  }

  /**
   * span is the time elapsed so far while running (endMillis still 0); otherwise it is end minus
   * start. For example: the timer started at 10:00 and is still running at 11:00, so span is 1h. A
   * new start of 11:30 is rejected and the picker is restored. A new start of 09:00 gives a diff
   * of 1h, so the chronometer base drops by 1h and it shows 2h.
   */
  private fun adjustTime(newStartMillis: Long) {
    val span = if (startMillis > 0 && endMillis == 0L) {
      System.currentTimeMillis() - startMillis
    } else {
      endMillis - startMillis
    }

    // new start is after end time, auto reverted
    if (startMillis + span < newStartMillis) {
      updateStartPicker()
      return
    }

    // 86,400,000 ms, which is 24 hours. This caps only how far the start can be moved earlier; a
    // later start within span gives a negative diff and moves the chronometer base forward.
    val timeMillis = 24 * 3600 * 1000

    val diff = startMillis - newStartMillis
    if (diff > timeMillis) {
      updateStartPicker()
      return
    }

    startMillis = newStartMillis
    binding.timerModeBinding.chronometer.base -= diff
    // The stored timer is updated only in timer mode, once a timer has been loaded or saved.
    if (status.timerMode.get() && timer != null) {
      Timer.recordTimerAsync(
        timer!!, startMillis, endMillis,
        userTimerId, localClient, babyLogHelper
      ).subscribe(
        { timer = it as Timer },
        { }
      )
    }
  }

  /**
   * A timer started by a different user is changed only after the user confirms in a dialog. The
   * current user's own timer is adjusted immediately.
   */
  private fun confirmStartTime(newStartMillis: Long) {
    if (timer != null &&
      userTimerId != timer!!.startUserId
    ) {
      AlertDialog.Builder(this)
        .setMessage(R.string.sleep_timer_change_start_reminder)
        .setNegativeButton(R.string.no) { dialogInterface, i ->
          // no-ops
        }
        .setPositiveButton(R.string.yes) { dialogInterface, i ->
          adjustTime(newStartMillis)
        }.show()
      Blaster.logEvent(
        "page_impression_sleep_tracking_customize_start_time",
        null
      )
    } else {
      adjustTime(newStartMillis)
    }
  }

  /**
   * Also used to put the start pickers back to startMillis when adjustTime rejects an edit.
   */
  private fun updateStartPicker() {
    binding.timerModeBinding.startDatePicker.setDate(SimpleDate.fromTimestamp(startMillis / 1000))
    binding.timerModeBinding.startTimePicker.setTimeInMills(startMillis)
  }

  /**
   * Requires end to be after start and non-zero, and the times to pass validateLogTimes. After a
   * reset, syncTimer writes the zeroed fields, and the companion flag is set for every instance
   * before save() runs. buildChanges reads the same pickers again.
   */
  private fun saveManualLog() {
    val start = binding.manualModeBinding.startTimePicker.getTimeInMillis(binding.manualModeBinding.startDatePicker.date)
    val end = binding.manualModeBinding.endTimePicker.getTimeInMillis(binding.manualModeBinding.endDatePicker.date)
    if (end > start && end != 0L && BabyLogHelper.validateLogTimes(this, start, end)) {
      localUserPref.syncTimer(babyId)
      logSaved = true
      save()
    }
  }

  /**
   * The chronometer base is set so that the stopped display equals end minus start. For example,
   * start 21:00 and stop 21:45 gives base = elapsedRealtime − 2,700,000, which shows 45 minutes.
   * The span is then loaded into the manual pickers so it can be reviewed and saved.
   */
  fun stopTimer() {
    endMillis = System.currentTimeMillis()
    binding.timerModeBinding.chronometer.base =
      SystemClock.elapsedRealtime() - (endMillis - startMillis)
    binding.timerModeBinding.chronometer.stop()
    status.running.set(false)
    timer?.let {
      Timer.recordTimerAsync(
        it,
        startMillis,
        endMillis,
        userTimerId,
        localClient,
        babyLogHelper
      )
        .subscribe(
          { timer = it as Timer },
          { }
        )
    }
    updateManualPickers()
    // timer_value here is the end timestamp in seconds, not the duration.
    Blaster.logEvent(
      "button_click_sleep_timer_button",
      mapOf("timer_value" to "${endMillis / 1000}", "is_start" to "0")
    )
  }

  /**
   * Always zeroes both times and writes those zeros to the prefs. Only when log is true and a
   * timer exists is the timer saved; the page finishes once that save succeeds.
   */
  private fun resetTimer(log: Boolean) {
    startMillis = 0
    endMillis = 0
    localUserPref.syncTimer(babyId)
    if (!log || timer == null) {
      return
    }
    Timer.saveTimerAsync(
      userTimerId, localClient, timer!!,
      babyLogHelper
    )
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          timer = null
          finish()
        },
        { }
      )
  }

  /**
   * When the service connects, the sleep dismiss intent is passed directly to its onStartCommand.
   * The service is bound in each onResume and unbound in onPause.
   */
  private val connection: ServiceConnection = object : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
      Timber.d("TimerService: onServiceConnected")
      val binder = service as TimerService.TimerServiceBinder
      binder.service.onStartCommand(
        TimerService.createIntent(this@SleepingLogActivity, babyId, "com.weldetra.android.baby.action.dismiss", TimerRecordsManager.RecordType.SLEEP),
        0,
        0
      );
    }

    override fun onServiceDisconnected(arg0: ComponentName) {
      Timber.d("TimerService: onServiceDisconnected")
    }
  }

  /**
   * Edit path: the log's second values are turned into milliseconds and loaded into the manual
   * pickers. resetTimer(false) then sets the fields back to 0 and syncs the prefs, while the
   * pickers keep the log's times for buildChanges.
   */
  override fun onResume() {
    super.onResume()
    val log = babyLog
    if (log != null) {
      startMillis = log.startTimestamp * 1000L
      endMillis = log.endTimestamp * 1000L
      updateManualPickers()
      resetTimer(false)
      Blaster.logEventWithParam(
        "page_impression_edit_sleep_log",
        "page_source", pageSource
      )
    } else {
      // Picks a timer from the active ones on an io thread and pairs it with its TimerState. The
      // branch below switches on the state's ordinal, so reordering TimerState changes which
      // branch runs.
      val observable: Observable<Pair<TimerState, Timer?>> =
        Observable.fromCallable { Timer.chooseTimerInternal(localUserPref, babyId, userTimerId, babyReader.getActiveTimers(babyId)).let { Pair(Timer.toTimerState(it), it) } }
      val transformer: Observable.Transformer<Pair<TimerState, Timer?>, Pair<TimerState, Timer?>> =
        RXUtils.ioToMainThread()
      transformer.call(observable)
        .subscribe({ pair ->
          val timerState = pair.first
          val loadedTimer = pair.second
          this.timer = loadedTimer
          // Converts seconds to milliseconds; with no timer, both values are 0.
          startMillis = (loadedTimer?.startTimestamp ?: 0L) * 1000
          endMillis = (this.timer?.endTimestamp ?: 0L) * 1000

          when (timerState.ordinal) {
            0 -> {
              // State 0: no running timer, so the chronometer is reset and stopped, and the mode
              // comes from the stored preference unless it was restored from a bundle.
              if (!restoredFromState) {
                status.timerMode.set(
                  localUserPref.getInt(
                    "input.mode.sleep", 1
                  ) == 1
                )
              }

              // 进页面暂停计时器
              status.running.set(false)
              status.showStart.set(true)
              status.canSave.set(updateManualDuration())
              binding.timerModeBinding.chronometer.base = SystemClock.elapsedRealtime()
              binding.timerModeBinding.chronometer.stop()
            }

            1 -> {
              // 运行状态时
              // timermode 需要为 true
              // 不可以保存
              status.running.set(true)
              status.timerMode.set(true)
              status.showStart.set(false)
              status.canSave.set(false)
              // State 1: the chronometer resumes from wall-clock elapsed time. For example, 30
              // minutes elapsed gives base = elapsedRealtime − 1,800,000. If elapsed is not
              // positive, a fresh timer is started instead.
              val timeElapsed = System.currentTimeMillis() - startMillis
              if (timeElapsed > 0L) {
                binding.timerModeBinding.chronometer.base =
                  SystemClock.elapsedRealtime() - timeElapsed
                binding.timerModeBinding.chronometer.start()
              } else {
                startTimer()
              }
              binding.timerModeBinding.setTimerActive(true)
              updateStartPicker()
            }

            // State 2: the loaded timer's times go into the manual pickers for saving, and the
            // timer-mode start pickers show its start.
            2 -> {
              // 在手动状态的时候，若有时间相关的字段， 会更新对应的 picker
              updateManualPickers()
              binding.timerModeBinding.setTimerActive(true)
              updateStartPicker()
            }
          }
          // Whichever state applied, the prefs are updated with the start and end just loaded.
          localUserPref.syncTimer(babyId)
        }, { })

      trackPageImpression()
    }
    bindService(
      TimerService.createIntent(this, babyId, "com.weldetra.android.baby.action.dismiss", TimerRecordsManager.RecordType.SLEEP),
      connection,
      BIND_AUTO_CREATE
    )
  }

  private fun trackPageImpression() {
    val params =
      mapOf("page_type" to if (status.timerMode.get()) "timer" else "manual", "page_source" to pageSource)
    Blaster.logEvent(
      "page_impression_sleep_log", params
    )
  }

  /**
   * For a new entry with a started, loaded timer, the start and end seconds and the timer uuid are
   * kept under "timer.sleep.last" plus babyId. For babyId 7, the key is "timer.sleep.last7".
   */
  public override fun onPause() {
    super.onPause()
    val log = babyLog
    val timer = timer
    if (log == null && timer != null && startMillis > 0) {
      localUserPref.setSleepTimerStart(babyId, startMillis / 1000)
      localUserPref.setSleepTimerEnd(babyId, endMillis / 1000)
      localUserPref.putString("timer.sleep.last" + babyId, timer.uuid)
    }
    unbindService(connection)
  }

  /**
   * The Up arrow goes through onBackPressed, so the same save/discard dialog and timer reset
   * apply.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(
      "is_timer_page",
      status.timerMode.get()
    )
  }

  /**
   * A new entry becomes a sleep change keyed by the timer's uuid, or by a random uuid when there
   * is no timer. An existing log becomes an UPDATE of BabyData that keeps its uuid. A finish-timer
   * change is added whenever a timer is held.
   */
  override fun buildChanges(): Array<Change> {
    val start = binding.manualModeBinding.startTimePicker.getTimeInMillis(binding.manualModeBinding.startDatePicker.date)
    val end = binding.manualModeBinding.endTimePicker.getTimeInMillis(binding.manualModeBinding.endDatePicker.date)
    val change = if (babyLog == null) {
      val timerUuid = timer?.uuid
      babyLogHelper.createSleepChange(
        start, end, babyId,
        if (TextUtils.isEmpty(timerUuid)) UUID.randomUUID().toString() else timerUuid!!, note
      )
    } else {
      val helper = babyLogHelper
      val log = babyLog!!
      Preconditions.checkArgument(log.key == "sleep", "accept sleep log only")
      // Times are stored in seconds. date_label comes from the start time, so a sleep that crosses
      // midnight is dated by the day it began.
      val startSeconds = start / 1000L
      val endSeconds = end / 1000L
      val date = SimpleDate.fromTimestamp(startSeconds)
      val json = JSONBuilder.create()
      json.putString("uuid", log.uuid)
      json.putLong(helper.userPref.getUserId(0L), "action_user_id")
      json.putString("key", "sleep")
      json.putString("date_label", date.toString())
      json.putString("start_time_label", TimeUtil.formatTime(start))
      json.putString("end_time_label", TimeUtil.formatTime(end))
      json.putLong(startSeconds, "start_timestamp")
      json.putLong(endSeconds, "end_timestamp")
      json.putString("val_text", note)
      val changeBuilder = Change.Builder()
      changeBuilder.parent = BabyParent(log.babyId)
      changeBuilder.key = "BabyData"
      changeBuilder.operation = Operation.UPDATE
      changeBuilder.value = json.json
      changeBuilder.build()
    }

    val changes = mutableListOf<Change>(change)
    if (timer != null) {
      changes.add(BabyLogHelper.finishTimerChange(timer!!, userTimerId))
    }
    return changes.toTypedArray()
  }

  /**
   * After the changes are applied, the synced times and the timer are dropped and the sleep prefs
   * are cleared before the base class handles the changes.
   */
  override fun onChangesApplied(changes: Array<Change>) {
    localUserPref.syncTimer(babyId)
    timer = null
    localUserPref.clearSleep(babyId)
    localUserPref.setChartUnreadTooltip(1, babyId)
    super.onChangesApplied(changes)
  }

  fun getLogType(): String {
    return "sleep"
  }

  // Keeps the stored sleep timer in step with this page's times (seconds; 0 when cleared).
  private fun LocalUserPref.syncTimer(babyId: Long) {
    setSleepTimerStart(babyId, startMillis / 1000)
    setSleepTimerEnd(babyId, endMillis / 1000)
  }

  /**
   * With no start time, this starts a timer and marks the page as started. Otherwise it stops the
   * timer, asking first when another user started it.
   */
  fun toggleTimer(view: View) {
    if (startMillis == 0L) {
      startTimer()
      status.showStart.set(false)
      binding.timerModeBinding.setTimerActive(true)
      localUserPref.setLogStartTimer(true)
      val params = mutableMapOf<String, String>()
      params["timer_value"] = "0"
      params["is_start"] = "1"
      Blaster.logEvent("button_click_sleep_timer_button", params)
    } else {
      val notMyTimer = (timer != null && userTimerId != timer!!.startUserId)
      if (notMyTimer) {
        AlertDialog.Builder(this)
          .setMessage(R.string.sleep_timer_change_end_reminder)
          .setNegativeButton(R.string.no) { dialog, which ->
            // no-ops
          }.setPositiveButton(R.string.yes)
          { _, _ ->
            stopTimer()
          }.show()
        Blaster.logEvent(
          "page_impression_sleep_tracking_customize_end_time",
          null
        )
      } else {
        stopTimer()
      }
    }
  }
}
