/*
 * Drives the pumping-log screen, which turns timer or manual input into one create or update
 * change for a pump feed record. onCreate restores saved state and reads the pump timer's start,
 * end and state from user prefs. It then takes a path by launch mode (new entry, edit of a passed
 * BabyFeedData, or notification) and fills finalBeginDate, startOffset, duration and the volumes.
 * The timer view's chronometer and the manual view's pickers both read and write those shared
 * fields, and stopTimer copies the timer's result into the manual pickers. buildChanges turns the
 * fields into a JSON change, onChangesApplied clears the stored timer, and the screen stays bound
 * to TimerService while resumed and starts it on pause if the timer is running.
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
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Unit
import com.weldetra.android.baby.databinding.PumpLogActivityBinding
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.widget.CheckEditView
import com.weldetra.android.baby.ui.widget.NoteContainer
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.base.showToast
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import dagger.android.AndroidInjection
import ui.listeners.EventDispatcher
import java.util.UUID
import javax.inject.Inject
import kotlin.math.roundToInt
import app.baby.listener.PumpLogClickListener
import app.baby.listener.PumpLogDialogListener
import app.baby.listener.PumpMinutesListener
import app.baby.listener.PumpVolumeListener
import app.baby.listener.TimerTickListener
import timber.log.Timber

class PumpLogActivity : AdsLogActivity() {

    companion object {
        /**
         * Builds an intent for a new entry; onCreate reads the launch mode and page source back
         * from these same extra keys.
         */
        fun createNormalIntent(context: Context?, pageSource: String): Intent {
            val intent = Intent(context, PumpLogActivity::class.java)
            intent.putExtra("com.weldetra.android.baby.baby_pump_launch_mode", LaunchMode.NORMAL)
            intent.putExtra("com.weldetra.android.baby.baby_page_source", pageSource)
            return intent
        }

        /**
         * Builds an intent to edit an existing record; onCreate reads the BabyFeedData extra only
         * when the launch mode is EDIT.
         */
        fun createEditIntent(context: Context?, data: BabyFeedData?, pageSource: String?): Intent {
            val intent = Intent(context, PumpLogActivity::class.java)
            intent.putExtra("com.weldetra.android.baby.baby_pump_data", data)
            intent.putExtra("com.weldetra.android.baby.baby_pump_launch_mode", LaunchMode.EDIT)
            intent.putExtra("com.weldetra.android.baby.baby_page_source", pageSource)
            return intent
        }
    }

    @Inject
    lateinit var localPrefs: LocalPrefs

    @Inject
    lateinit var localUserPref: LocalUserPref

    @Inject
    lateinit var babyLogHelper: BabyLogHelper

    @Inject
    lateinit var babyReader: BabyReader

    /**
     * Chooses the branch in onCreate and which impression event onResume logs; null when the extra
     * is missing, which falls into the normal-launch branch.
     */
    var launchMode: LaunchMode? = null
    /**
     * Volume unit for display and parsing; stays null if the stored milk unit matches none of
     * Unit.volumeUnits.
     */
    var unit: Unit? = null
    lateinit var binding: PumpLogActivityBinding
    var status: Status? = null
    /**
     * The begin date of the entry; the begin instant is always finalBeginDate.toEpochMillis() plus
     * startOffset.
     */
    lateinit var finalBeginDate: SimpleDate
    val noteState = mutableStateOf(false)

    /**
     * Duration in seconds; -1 means unset, and then buildChanges leaves it out of a new record and
     * updatePickers leaves the duration picker alone.
     */
    var duration: Long = -1L
    /**
     * Side volumes use -1 for unchecked or unset and 0 for checked but empty; formatAmount shows
     * both as blank text.
     */
    var leftVolume: Float = -1f
    var rightVolume: Float = -1f
    var totalVolume: Float = -1f
    /**
     * Milliseconds added to finalBeginDate's epoch millis to get the start instant; -1 means no
     * start is set yet.
     */
    var startOffset: Long = -1L
    var feedData: BabyFeedData? = null
    var timerMode: Boolean = true
    /**
     * Taken from BabyPref in onCreate; 0 is the default used when no baby is stored.
     */
    var babyId: Long = 0

    /**
     * Set by buildChanges for a new record and run once by onChangesApplied, so the stored pump
     * timer is cleared only after the change has been applied.
     */
    var pendingReset: (() -> kotlin.Unit)? = null
    /**
     * Start instant in epoch milliseconds, set by updatePendingTime just before save and reset to
     * 0 once the changes are applied.
     */
    var pendingTime: Long = 0

    override var pageSource = ""
    var note = ""

    /**
     * With no feedData it builds a CREATE change with a fresh uuid and baby_id; otherwise it
     * builds an UPDATE that reuses the record's uuid and parent baby. A side's volume is sent only
     * if its box is checked, and -1 marks it off. Example: pendingTime 1700000000123 gives
     * start_timestamp 1700000000, and the labels are built from the same instant.
     */
    override fun buildChanges(): Array<Change> {
        if (feedData == null) {
            pendingReset = {
                localUserPref.putLong(0L, "timer.pump.start")
                localUserPref.putLong(0L, "timer.pump.end")
            }
            val helper = babyLogHelper
            val time = pendingTime
            val left = if (binding.manualModeBinding.checkEditView.isSideChecked(true)) leftVolume else -1f
            val right = if (binding.manualModeBinding.checkEditView.isSideChecked(false)) rightVolume else -1f
            val seconds = time / 1000L
            val date = SimpleDate.fromEpochSeconds(seconds)
            val builder = JSONBuilder.create()
            builder.putLong(babyId, "baby_id")
            builder.putLong(helper.userPref.getUserId(0L), "action_user_id")
            builder.putString("uuid", UUID.randomUUID().toString())
            builder.putString("date_label", date.toString())
            builder.putString("start_time_label", TimeUtil.formatDateTime(time))
            builder.putLong(seconds, "start_timestamp")
            builder.putFloat(left, "pump_left_volume_ml")
            builder.putFloat(right, "pump_right_volume_ml")
            builder.putInt(6, "feed_type")
            builder.putString("notes", note)
            // A new record gets duration and total only when they are set (not negative); the
            // update branch always writes both, so -1 can reach an edited record.
            if (duration >= 0L) {
                builder.putLong(duration, "pump_duration_sec")
            }
            if (totalVolume >= 0f) {
                builder.putFloat(totalVolume, "pump_total_volume_ml")
            }
            val changeBuilder = Change.Builder()
            changeBuilder.parent = BabyParent(babyId)
            changeBuilder.value = builder.json
            changeBuilder.operation = Operation.CREATE
            changeBuilder.key = "BabyFeedData"
            val change = changeBuilder.build()
            val values = ArrayList<Change>()
            values.add(change)
            return values.toTypedArray()
        } else {
            val helper = babyLogHelper
            val time = pendingTime
            val left = if (binding.manualModeBinding.checkEditView.isSideChecked(true)) leftVolume else -1f
            val right = if (binding.manualModeBinding.checkEditView.isSideChecked(false)) rightVolume else -1f
            val data = feedData!!
            val uuid = data.uuid
            // An update needs the stored uuid to name its record, so an empty one throws here
            // instead of building a change.
            Preconditions.checkArgument(!TextUtils.isEmpty(uuid), "empty uuid")
            val seconds = time / 1000L
            val date = SimpleDate.fromEpochSeconds(seconds)
            val builder = JSONBuilder.create()
            builder.putLong(helper.userPref.getUserId(0L), "action_user_id")
            builder.putString("uuid", uuid)
            builder.putString("date_label", date.toString())
            builder.putString("start_time_label", TimeUtil.formatDateTime(time))
            builder.putLong(seconds, "start_timestamp")
            builder.putFloat(left, "pump_left_volume_ml")
            builder.putFloat(right, "pump_right_volume_ml")
            builder.putFloat(totalVolume, "pump_total_volume_ml")
            builder.putLong(duration, "pump_duration_sec")
            builder.putString("notes", note)
            val changeBuilder = Change.Builder()
            changeBuilder.parent = BabyParent(data.babyId)
            changeBuilder.value = builder.json
            changeBuilder.operation = Operation.UPDATE
            changeBuilder.key = "BabyFeedData"
            val change = changeBuilder.build()
            val values = ArrayList<Change>()
            values.add(change)
            return values.toTypedArray()
        }
    }

    fun getLogType(): String {
        return "pump"
    }

    /**
     * The reset runs first and is then cleared, so a later apply in the same screen cannot wipe a
     * timer a second time.
     */
    override fun onChangesApplied(changes: Array<Change>) {
        pendingReset?.invoke()
        pendingReset = null
        localUserPref.recordLogInsightDay("pump")
        localUserPref.setChartUnreadTooltip(1, babyId)
        pendingTime = 0L
        super.onChangesApplied(changes)
    }

    /**
     * When hasUnsavedChanges shows its save/discard dialog the back press is swallowed, and the
     * dialog listener decides what happens next.
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected prefs and readers are ready for
        // everything below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this), R.layout.pump_log_activity, null, false
        )
        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.title_activity_pumping)


        pageSource = intent.getStringExtra("com.weldetra.android.baby.baby_page_source") ?: ""

        babyId = BabyPref(this).getBabyId(0L)

        // With no stored baby, or one that no longer exists, the screen shows a toast and closes
        // before any view state is set up.
        if (babyReader.getBabyById(babyId) == null) {
            showToast(this, R.string.baby_not_exist_error, 0)
            finish()
            return
        }

        status = Status()

        binding.manualModeBinding.beginDate.initDateIfUnset()
        binding.timerModeBinding.setStatus(status)
        binding.manualModeBinding.setStatus(status)


        launchMode = intent.getSerializableExtra("com.weldetra.android.baby.baby_pump_launch_mode") as LaunchMode?
        if (savedInstanceState != null) {
            finalBeginDate = savedInstanceState.getParcelable<SimpleDate>("date") ?: SimpleDate.now()
            startOffset = savedInstanceState.getLong("time", -1)
            duration = savedInstanceState.getLong("duration", -1)
            val isTimerMode = savedInstanceState.getBoolean("is_timer_mode")
            status!!.timerMode.set(isTimerMode)
            clearEditingFlag()
        }


        // A stored timer start (epoch seconds) takes priority over restored state. Duration uses
        // the stored end only if it is after the start, otherwise the current time; for example,
        // start 1000 with no end at now 1600 gives 600 seconds.
        if (localUserPref.pumpTimerStart > 0) {
            val start = localUserPref.pumpTimerStart.toLong()
            val end = localUserPref.getLong("timer.pump.end", 0L)
            val current = System.currentTimeMillis() / 1000
            val duration = if (end > 0 && end > start) end - start else current - start
            finalBeginDate = SimpleDate.fromEpochSeconds(start)
            startOffset = start * 1000
            this.duration = duration
            status!!.timerMode.set(true)
        }

        launchMode = intent.getSerializableExtra("com.weldetra.android.baby.baby_pump_launch_mode") as LaunchMode?
        initTimerView()
        initInputViews()

        // Edit mode turns off timer mode and loads the record's time, duration and volumes; time
        // is in epoch seconds, so startOffset is the millisecond gap between that instant and
        // finalBeginDate.
        if (launchMode == LaunchMode.EDIT) {
            Timber.d("initEditLaunch")
            feedData = intent.getParcelableExtra("com.weldetra.android.baby.baby_pump_data")
            status!!.timerMode.set(false)
            feedData?.also { data ->
                status!!.editable.set(false)
                duration = data.pumpDurationSec
                finalBeginDate = SimpleDate.fromEpochSeconds(data.time)
                startOffset = data.time * 1000 - finalBeginDate.toEpochMillis()
                leftVolume = data.pumpLeftVolumeMl
                rightVolume = data.pumpRightVolumeMl
                totalVolume = data.pumpTotalVolumeMl
                updatePickers()
            }
        } else if (launchMode == LaunchMode.NOTIFICATION) {
            val timestamp = localUserPref.pumpTimerStart
            finalBeginDate = SimpleDate.fromEpochSeconds(timestamp.toLong())
            startOffset = timestamp * 1000 - finalBeginDate.toEpochMillis()
            if (localUserPref.pumpTimerState == TimerState.RUN) {
                status!!.timerMode.set(true)
                startTimer()
            } else {
                val end = localUserPref.getLong("timer.pump.end", 0L)
                duration = end - timestamp
                status!!.timerMode.set(false)
                status!!.editable.set(false)
                updatePickers()
            }
        } else {
            Timber.d("initNormalLaunch")
            val start = localUserPref.pumpTimerStart
            val sp = start * 1000L
            val state = localUserPref.pumpTimerState
            // A positive stored start sets the begin fields from it; with none, the chronometer is
            // stopped and reset to zero and startOffset goes back to -1 (unset).
            if (start > 0) {
                finalBeginDate = SimpleDate.fromEpochSeconds(start.toLong())
                startOffset = sp - finalBeginDate.toEpochMillis()
            } else {
                finalBeginDate = SimpleDate.now()
                startOffset = -1
                status!!.started.set(false)
                binding.timerModeBinding.chronometer.stop()
                binding.timerModeBinding.chronometer.base = SystemClock.elapsedRealtime()
                binding.timerModeBinding.playPauseView.isPlaying = false
            }
            // RUN resumes the chronometer from the stored start; PAUSED switches to manual mode
            // with duration taken from the stored end; any other state keeps the defaults.
            if (state == TimerState.RUN) {
                status!!.timerMode.set(true)
                startTimer()
            } else if (state == TimerState.PAUSED) {
                val end = localUserPref.getLong("timer.pump.end", 0L)
                duration = end - start
                status!!.timerMode.set(false)
                updatePickers()
            }
        }

        // Runs both inits again after the branch so that listeners and texts use the values just
        // loaded, such as the edit record's volumes and notes, which were still unset on the first
        // call.
        initTimerView()
        initInputViews()
    }

    /**
     * Home closes the screen only when there is nothing to confirm; either way it returns true so
     * the default up navigation does not run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (!hasUnsavedChanges()) {
                    finish()
                    Blaster.logEvent("button_click_pumping_close", null)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * A running timer is handed to TimerService with the start action so it keeps going outside
     * the screen. The state event is posted on every pause, and the unbind matches the bind in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        if (isTimerRunning()) {
            startService(
                TimerService.createIntent2(
                    this,
                    babyId,
                    "com.weldetra.android.baby.action.start",
                    TimerRecordsManager.RecordType.PUMP
                )
            )
        }

        Train.getInstance().post(TimerStateChangedEvent(TimerRecordsManager.RecordType.PUMP))
        unbindService(connection)
    }

    /**
     * Binds with BIND_AUTO_CREATE on each resume, matched by unbindService in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (launchMode == LaunchMode.EDIT) {
            Blaster.logEventWithParam("page_impression_edit_pumping", "page_source", pageSource)
        } else if (launchMode == LaunchMode.NORMAL || launchMode == LaunchMode.NOTIFICATION) {
            Blaster.logEventWithParam("page_impression_baby_log_pumping", "page_source", pageSource)
        }
        val intent = TimerService.createIntent2(
            this,
            babyId,
            "com.weldetra.android.baby.action.dismiss",
            TimerRecordsManager.RecordType.PUMP
        )
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Saves the begin date, offset, duration and mode under the keys that onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("date", finalBeginDate)
        outState.putLong("time", startOffset)
        outState.putLong("duration", duration)
        outState.putBoolean("is_timer_mode", status!!.timerMode.get())
    }

    enum class LaunchMode {
        NORMAL,
        EDIT,
        NOTIFICATION
    }

    /**
     * Observable flags read by both layout bindings, so a set() here updates the views right away.
     */
    inner class Status {
        @JvmField val started = ObservableBoolean()
        @JvmField val timerMode = ObservableBoolean()
        @JvmField val editable = ObservableBoolean()
        @JvmField val running = ObservableBoolean()
        // The timer-mode layout's binding reads these names.
        @JvmField val inBegan = started
        @JvmField val inTimerMode = timerMode
        @JvmField val inFuture = ObservableBoolean()

        /**
         * A fresh screen starts in timer mode, editable, not started and not running.
         */
        init {
            started.set(false)
            timerMode.set(true)
            editable.set(true)
            running.set(false)
        }
    }

    /**
     * Sets up the manual-entry views: unit lookup, picker clicks, date and time listeners that
     * update finalBeginDate and startOffset, the note editor, and the side-volume editors. The
     * picker handlers also set editable to false.
     */
    fun initInputViews() {
        val milkUnit = localPrefs.milkUnit
        unit = Unit.volumeUnits.firstOrNull { it.value == milkUnit }
        binding.manualModeBinding.beginDate.setMaterialPickerClickListener(
            EventDispatcher(
                16
            )
        )
        binding.manualModeBinding.beginTime.setMaterialPickerClickListener(
            EventDispatcher(
                17
            )
        )
        binding.manualModeBinding.duration.setMaterialPickerClickListener(
            EventDispatcher(
                18
            )
        )
        binding.manualModeBinding.beginDate.setMaxDate(SimpleDate.now())
        binding.manualModeBinding.durationButton.setOnClickListener(
            PumpLogClickListener(this, 2)
        )
        binding.manualModeBinding.duration.resetRange()
        // Any stored timer state other than NONE locks editing, whether the timer is running or
        // paused.
        if (localUserPref.pumpTimerState != TimerState.NONE) {
            status!!.editable.set(false)
        }
        binding.manualModeBinding.beginDate.setOnDateSetListener { date ->
            clearEditingFlag()
            finalBeginDate = date!!
        }
        binding.manualModeBinding.beginTime.setOnTimeChangedListener { changed ->
            if (changed) {
                clearEditingFlag()
                val date = binding.manualModeBinding.beginDate.date
                // The offset is the picked time's millis minus the picked date's millis, so
                // together with finalBeginDate it rebuilds the start instant.
                startOffset = binding.manualModeBinding.beginTime.getTimeInMillis(date) - date.toEpochMillis()
            }
        }
        binding.manualModeBinding.duration.setOnMinutesSetListener(PumpMinutesListener(this))
        binding.manualModeBinding.save.setOnClickListener(
            PumpLogClickListener(this, 3)
        )
        binding.manualModeBinding.addNoteButton.setOnClickListener(
            PumpLogClickListener(this, 4)
        )
        // The checkmark and the note start from the edit record's notes; they are empty for a new
        // entry.
        binding.manualModeBinding.addNoteChecked.visibility =
            if (TextUtils.isEmpty(feedData?.notes)) View.GONE else View.VISIBLE
        note = feedData?.notes ?: ""

        binding.manualModeBinding.noteContainer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // The composable is disposed with the view tree's lifecycle. Its onFinish is the only
        // place where the note is updated, along with its checkmark.
        binding.manualModeBinding.noteContainer.setContent {
            NoteContainer(
                note = feedData?.notes ?: "",
                hint = "Add notes...",
                expanded = noteState,
                onFinish = { action, newNote ->
                    Blaster.logEventWithParams(
                        "button_click_log_note_done",
                        "log_type",
                        "pumping",
                        "action",
                        action.toString()
                    )
                    note = newNote
                    binding.manualModeBinding.addNoteChecked.visibility =
                        if (TextUtils.isEmpty(newNote)) View.GONE else View.VISIBLE
                }
            )
        }

        // Only sides with a set volume (0 or more) are checked and filled in; -1 sides keep their
        // current state.
        if (leftVolume >= 0) {
            binding.manualModeBinding.checkEditView.setSideChecked(0L, true, true)
            binding.manualModeBinding.checkEditView.setLeftText(formatAmount(leftVolume, unit))
        }
        if (rightVolume >= 0) {
            binding.manualModeBinding.checkEditView.setSideChecked(0L, false, true)
            binding.manualModeBinding.checkEditView.setRightText(formatAmount(rightVolume, unit))
        }
        binding.manualModeBinding.checkEditView.setTotalAmountText(formatAmount(totalVolume, unit))
        binding.manualModeBinding.checkEditView.setLeftListener(PumpVolumeListener(this, 0))
        binding.manualModeBinding.checkEditView.setRightListener(PumpVolumeListener(this, 1))
        binding.manualModeBinding.checkEditView.setTotalListener(PumpVolumeListener(this, 2))
        binding.manualModeBinding.checkEditView.setOnCheckListener(object :
            CheckEditView.OnCheckListener {
            // Checking a side sets its volume to 0 so it counts as selected; unchecking sets -1
            // and clears the text, so buildChanges will send -1 for that side.
            override fun onRightCheckChanged(isChecked: Boolean) {
                var value = -1f
                if (isChecked) {
                    value = 0f
                } else {
                    binding.manualModeBinding.checkEditView.setRightText(null)
                }
                rightVolume = value
                Blaster.logEventWithParam(
                    "button_click_pumping_right",
                    "click_type",
                    if (isChecked) "selected" else "unselected"
                )
            }

            override fun onLeftCheckChanged(isChecked: Boolean) {
                var value = -1f
                if (isChecked) {
                    value = 0f
                } else {
                    binding.manualModeBinding.checkEditView.setLeftText(null)
                }
                leftVolume = value
                Blaster.logEventWithParam(
                    "button_click_pumping_left",
                    "click_type",
                    if (isChecked) "selected" else "unselected"
                )
            }
        })
    }

    /**
     * Wires the timer view's pickers, play/pause, mode switch and chronometer tick. Picking a date
     * or time sends the new start through adjustStartTime rather than setting the fields directly.
     */
    fun initTimerView() {
        binding.timerModeBinding.datePicker.setMaterialPickerClickListener(
            EventDispatcher(
                14
            )
        )
        binding.timerModeBinding.time.setMaterialPickerClickListener(
            EventDispatcher(
                15
            )
        )
        binding.timerModeBinding.datePicker.setMaxDate(SimpleDate.now())
        binding.timerModeBinding.playPauseView
            .setOnClickListener(PumpLogClickListener(this, 0))
        binding.timerModeBinding.switchButton.setOnClickListener(
            PumpLogClickListener(
                this,
                1
            )
        )

        binding.timerModeBinding.datePicker.setOnDateSetListener { date ->
            adjustStartTime(date!!.toEpochMillis(), startOffset)
        }
        binding.timerModeBinding.time.setOnTimeChangedListener { changed ->
            if (changed) {
                val date = binding.timerModeBinding.datePicker.date
                // Keeps finalBeginDate and takes a new offset measured from the date picker's
                // date.
                adjustStartTime(finalBeginDate.toEpochMillis(), binding.timerModeBinding.time.getTimeInMillis(date) - date.toEpochMillis())
            }
        }
        binding.timerModeBinding.chronometer.setOnChronometerTickListener(TimerTickListener(this, 1))
    }

    /**
     * While bound, it sends the dismiss command to the service straight through the binder instead
     * of by startService.
     */
    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            Timber.d("TimerService: onServiceConnected")
            (service as TimerService.TimerServiceBinder)
                .timerService.onStartCommand(
                    TimerService.createIntent2(
                        this@PumpLogActivity, babyId, "com.weldetra.android.baby.action.dismiss",
                        TimerRecordsManager.RecordType.PUMP
                    ), 0, 0
                )
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            Timber.d("TimerService: onServiceDisconnected")
        }
    }

    // Rejects a start later than the timer's end or more than a day before the current start.
    fun adjustStartTime(newOffset: Long, newDateTime: Long) {
        // The check compares the new start with the current start plus the time elapsed so far,
        // and a rejected value is undone by resetting the pickers. If accepted, the new start is
        // stored in seconds and the chronometer base moves by the shift. Example: moving the start
        // 300000 ms earlier gives elapsed 300000, so the chronometer shows five more minutes.
        val newStart = newOffset + newDateTime
        val dateTime = finalBeginDate.toEpochMillis() + startOffset + getElapsedMillis()
        if (dateTime < newStart) {
            setDateAndTime(finalBeginDate, startOffset)
            return
        }
        val elapsed = finalBeginDate.toEpochMillis() + startOffset - newStart
        // 86400000 is one day in milliseconds.
        if (elapsed > 86400000L) {
            setDateAndTime(finalBeginDate, startOffset)
            return
        }
        finalBeginDate = SimpleDate.fromEpochSeconds(newOffset / 1000)
        startOffset = newDateTime
        val seconds = newStart / 1000
        localUserPref.putLong(seconds, "timer.pump.start")
        binding.timerModeBinding.chronometer.base = binding.timerModeBinding.chronometer.base - elapsed
    }

    /**
     * Flips the local flag and mirrors it into status.timerMode, which the layouts observe to
     * switch between the timer and manual views.
     */
    fun toggleTimerMode() {
        val newValue = !timerMode
        if (newValue) {
            status!!.timerMode.set(true)
        } else {
            status!!.timerMode.set(false)
        }
        timerMode = newValue
    }

    /**
     * Updates only the timer view's pickers; the manual pickers are set by updatePickers and
     * stopTimer.
     */
    fun setDateAndTime(newDate: SimpleDate, offset: Long) {
        binding.timerModeBinding.datePicker.setDate(newDate)
        binding.timerModeBinding.time.setTimeInMills(newDate.toEpochMillis() + offset)
    }

    /**
     * The pref values are epoch seconds and are scaled to milliseconds here. With no start it
     * gives 0; with no end, or an end before the start, it measures to now. Example: start 1000
     * and end 1600 give 600000.
     */
    fun getElapsedMillis(): Long {
        val start = localUserPref.pumpTimerStart * 1000L
        val end = localUserPref.getLong("timer.pump.end", 0L) * 1000L
        if (start <= 0) return 0
        return (if (end <= 0 || end < start) System.currentTimeMillis() else end) - start
    }

    /**
     * Zero and negative amounts give an empty string. ML rounds to a whole number; the other
     * branch rounds the converted value to two decimals, so 29.5735 shows as "29.57".
     */
    fun formatAmount(amount: Float, unit: Unit?): String {
        var amountString = ""
        if (amount > 0f) {
            amountString = if (unit === Unit.ML) {
                TextUtils.concat((amount.roundToInt()).toString(), " ", getString(unit.labelRes))
                    .toString()
            } else {
                (NumberUtil.flOzToMilliliters(amount) * 100).roundToInt().toFloat()
                    .div(100f).toString() + " " + getString(unit!!.labelRes)
            }
        }
        return amountString
    }

    /**
     * The time and duration pickers change only when their fields are set (0 or more). Duration
     * minutes are truncated, so 150 seconds shows as 2.
     */
    fun updatePickers() {
        binding.manualModeBinding.beginDate.setDate(finalBeginDate)
        if (startOffset >= 0) binding.manualModeBinding.beginTime.setTimeInMills(
            finalBeginDate.toEpochMillis() + startOffset
        )
        if (duration >= 0) binding.manualModeBinding.duration.setMinutes(
            (duration / 60).toInt()
        )
    }

    fun isTimerRunning(): Boolean {
        return localUserPref.pumpTimerState == TimerState.RUN
    }

    fun clearEditingFlag() {
        status!!.editable.set(false)
    }

    /**
     * Empty input or a null unit gives 0 for that side, not -1, so the side still counts in the
     * total. The total adds only sides that are not -1; for example, left 60 with right unset
     * gives 60. applyUnit then redraws the texts and stores the unit.
     */
    fun updateVolume(isLeft: Boolean, volume: String?, unit: Unit?) {
        var value = 0f
        clearEditingFlag()
        if (!TextUtils.isEmpty(volume) && unit != null) {
            value = if (unit === Unit.OZ) {
                NumberUtil.millilitersToFlOz(NumberUtil.parseDecimal(volume!!))
            } else {
                NumberUtil.parseDecimal(volume!!)
            }
            if (isLeft) {
                binding.manualModeBinding.checkEditView.setLeftText(formatAmount(value, unit))
            } else {
                binding.manualModeBinding.checkEditView.setRightText(formatAmount(value, unit))
            }
        } else {
            if (isLeft) {
                binding.manualModeBinding.checkEditView.setLeftText(null)
            } else {
                binding.manualModeBinding.checkEditView.setRightText(null)
            }
        }
        if (isLeft) {
            leftVolume = value
        } else {
            rightVolume = value
        }
        totalVolume = 0f
        if (leftVolume != -1f) totalVolume += leftVolume
        if (rightVolume != -1f) totalVolume += rightVolume
        applyUnit(unit)
    }

    fun hasUnsavedChanges(): Boolean {
        // Asks only when a start and a duration are both set and the timer is not running. Since
        // the checks are strict, a startOffset of 0 or -1 skips the dialog; a true return tells
        // callers to stay open.
        if (startOffset > 0 && duration > 0 && !isTimerRunning()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.log_save)
                .setPositiveButton(R.string.save, PumpLogDialogListener(this, 0))
                .setNegativeButton(R.string.discard, PumpLogDialogListener(this, 1))
            builder.show()
            return true
        }
        return false
    }

    fun applyUnit(unit: Unit?) {
        binding.manualModeBinding.checkEditView.setLeftText(formatAmount(leftVolume, unit))
        binding.manualModeBinding.checkEditView.setRightText(formatAmount(rightVolume, unit))
        binding.manualModeBinding.checkEditView.setTotalAmountText(formatAmount(totalVolume, unit))
        this.unit = unit
        // Saves the unit's value as the preferred milk unit; the unit must not be null at this
        // point.
        localPrefs.putInt(unit!!.value, "unit.milk")
    }

    fun updatePendingTime(time: Long) {
        // pendingTime changes and save() runs only when BabyLogHelper.validateLogTimes accepts the
        // time; otherwise nothing happens.
        if (BabyLogHelper.validateLogTimes(this, time)) {
            pendingTime = time
            save()
        }
    }

    /**
     * When the stored state is RUN, the base is set back by the elapsed time so the display
     * resumes, e.g. 90000 ms shows 1:30. Otherwise the timer starts now and the begin fields are
     * set to the current instant.
     */
    fun startTimer() {
        status!!.started.set(true)
        status!!.editable.set(false)
        status!!.running.set(true)
        if (isTimerRunning()) {
            binding.timerModeBinding.chronometer
                .base = SystemClock.elapsedRealtime() - getElapsedMillis()
        } else {
            binding.timerModeBinding.chronometer.base = SystemClock.elapsedRealtime()
            val current = System.currentTimeMillis()
            finalBeginDate = SimpleDate.fromEpochSeconds(current / 1000)
            startOffset = current - finalBeginDate.toEpochMillis()
        }
        setDateAndTime(finalBeginDate, startOffset)
        binding.timerModeBinding.chronometer.start()
        binding.timerModeBinding.playPauseView.isPlaying = true
    }

    /**
     * Stores the end, takes duration in whole seconds from getElapsedMillis, and copies date, time
     * and duration into the manual pickers before switching modes. Minutes are rounded here, so
     * 150 seconds shows as 3.
     */
    fun stopTimer(finalEndTimeMills: Long) {
        status!!.running.set(false)
        binding.timerModeBinding.playPauseView.isPlaying = false
        localUserPref.putLong(finalEndTimeMills, "timer.pump.end")
        duration = getElapsedMillis() / 1000
        binding.timerModeBinding.chronometer.stop()
        binding.manualModeBinding.beginDate.setDate(finalBeginDate)
        binding.manualModeBinding.beginTime.setTimeInMills(finalBeginDate.toEpochMillis() + startOffset)
        binding.manualModeBinding.duration
            .setMinutes((duration / 60f).roundToInt())
        toggleTimerMode()
    }
}
