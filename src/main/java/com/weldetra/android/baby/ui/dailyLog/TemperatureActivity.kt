/*
 * Screen for recording a baby's body temperature, either as a new log or as an edit of a BabyLog
 * passed in the intent. onCreate reads the intent extras, then fills the thermometer, pickers and
 * note from the edited log or from the last saved temperature, and wires up the save button.
 * Saving first makes sure a date and time are set, asking through a dialog if not. It then
 * validates the time, remembers the temperature and calls the inherited save(). buildChanges
 * supplies one CREATE or UPDATE Change under the BabyData key, and the note text is shared with
 * the Compose note editor through note and noteExpanded.
 */
package com.weldetra.android.baby.ui.dailyLog

import app.baby.listener.DialogClickHandler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.databinding.TemperatureActivityBinding
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.widget.NoteContainer
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import java.util.UUID
import timber.log.Timber

class TemperatureActivity : LogActivity() {
  /**
   * Assigned in onCreate. Every other method reads views through it, so none of them may run
   * before onCreate.
   */
  lateinit var binding: TemperatureActivityBinding

  lateinit var babyPref: BabyPref

  /**
   * Null for a new log and set from the baby_log extra when editing. This null check picks CREATE
   * or UPDATE in buildChanges, the starting values in onCreate and the impression event in
   * onResume.
   */
  var babyLog: BabyLog? = null

  lateinit var localUserPref: LocalUserPref

  lateinit var datePickerHelper: DatePickerHelper

  lateinit var babyLogHelper: BabyLogHelper

  /**
   * Compose state read by NoteContainer. Tapping textView sets it to true to open the editor.
   */
  val noteExpanded = mutableStateOf(false)

  /**
   * Holds the current note text. It starts from the edited log's text or empty, is updated by the
   * editor callback and is written as val_text when saving.
   */
  var note = ""

  /**
   * Read from the page_source extra, or empty if that extra is absent. It is attached to the
   * analytics events for this screen.
   */
  override var pageSource = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    babyPref = BabyPref(this)
    pageSource = intent.getStringExtra("com.weldetra.android.baby.page_source") ?: ""
    babyLog = intent.getParcelableExtra("com.weldetra.android.baby.baby_log")

    val inflater = LayoutInflater.from(this)
    binding =
        DataBindingUtil.inflate(inflater, R.layout.temperature_activity, null, false)
    setContentView(binding.root)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    binding.datePicker.initDateIfUnset()

    // When editing, the pickers are refreshed for the baby that owns the log rather than for the
    // baby ID stored in babyPref.
    val editLog = babyLog
    if (editLog != null) {
      val spc = binding.datePicker
      datePickerHelper.refreshPickers(editLog.babyId, spc)
    } else {
      datePickerHelper.refreshPickers(babyPref.getBabyId(0), binding.datePicker)
    }

    binding.datePicker.setMaterialPickerClickListener { }

    binding.timePicker.setMaterialPickerClickListener { }

    binding.button.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        saveTemperature()
        Blaster.logWithParam(
            "button_click_baby_log_temperature_save",
            "page_source",
            pageSource
        )
      }
    })

    binding.root.viewTreeObserver
        .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            Timber.d("======on Global layout======")
            // Removing itself on the first layout pass makes this listener run only once. After
            // that it only logs the temperature that would be shown.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val temp = if (babyLog == null) {
              localUserPref.getFloat("input.temperature", 37f)
            } else {
              babyLog!!.valFloat
            }
            Timber.d("set centigrade %s", temp)
          }
        })

    // Gives the starting value: the edited log's valFloat, otherwise the last value saved under
    // input.temperature, otherwise 37 degrees Celsius.
    val centigrade: Float = if (babyLog == null) {
      localUserPref.getFloat("input.temperature", 37f)
    } else {
      babyLog!!.valFloat
    }
    binding.thermometer.setCentigrade(centigrade)
    if (babyLog != null) {
      val date = SimpleDate.fromEpochSeconds(babyLog!!.time)
      // BabyLog.time is in epoch seconds, while the time picker takes milliseconds. For example,
      // 1700000000 becomes 1700000000000.
      val time = babyLog!!.time * 1000L
      binding.datePicker.setDate(date)
      binding.timePicker.setTimeInMills(time)
    }

    // Opens the note editor
    binding.textView.setOnClickListener { noteExpanded.value = true }

    val initNote = babyLog?.valText ?: ""
    // The note icon is shown only when a note exists.
    binding.imageView.visibility =
        if (TextUtils.isEmpty(initNote)) View.GONE else View.VISIBLE
    note = babyLog?.valText ?: ""
    // The composition is disposed when the view tree lifecycle ends, which ties it to this
    // activity.
    binding.composeView.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
    binding.composeView.setContent {
      // NoteContainer is seeded with the stored log text. Later edits are kept in note through the
      // callback below.
      val savedNote = babyLog?.valText ?: ""

      NoteContainer(
        note = savedNote,
        hint = "Add notes...",
        expanded = noteExpanded,
      ) { action, newText ->
        Blaster.logWithParams(
            "button_click_log_note_done", "log_type", "temp",
            "action", action.toString()
        )
        note = newText

        binding.imageView.visibility = if (TextUtils.isEmpty(newText)) View.GONE else View.VISIBLE
      }
    }
  }

  public val logType: String
    get() = "temperature"

  fun saveTemperature() {
    // A save needs both a date and a set time. If either is missing, the date/time dialog is
    // shown, prefilled from this screen's pickers, and the method returns without saving.
    if (binding.datePicker.date == null || !binding.timePicker.isTimeSet) {
      val inflater = View.inflate(this, R.layout.dialog_enter_time, null)
      val dialogBinding = DialogEnterTimeBinding.bind(inflater)
      dialogBinding.datePicker.setHint(binding.datePicker.hint)
      dialogBinding.timePicker.setHint(binding.timePicker.hint)
      dialogBinding.datePicker.setDateWithAutoFill(binding.datePicker)
      dialogBinding.timePicker.initFrom(binding.timePicker)

      val dialogBuilder = AlertDialog.Builder(this)
      // OK copies the picked date and time into the screen (DialogClickHandler case 4), then saves again.
      dialogBuilder.setTitle(R.string.log_dialog_date_time).setView(inflater)
          .setPositiveButton(R.string.normal_ok, DialogClickHandler(4, this, dialogBinding))
          .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
      dialogBuilder.show()
      return
    }

    val date = binding.datePicker.date
    val nextTime = binding.timePicker.getTimeInMillis(date)
    // Only a time accepted by validateLogTimes is saved. The temperature is stored under
    // input.temperature first, so the next new log starts from it.
    if (BabyLogHelper.validateLogTimes(this, nextTime)) {
      localUserPref.putFloat(
          binding.thermometer.centigrade,
          "input.temperature"
      )
      save()
    }
  }

  /**
   * Returns exactly one Change. For a new log it is a CREATE with a fresh UUID, the baby and
   * acting user IDs, and the log key. For an edit it is an UPDATE keyed by the existing uuid that
   * rewrites only the labels, timestamp, temperature and note.
   */
  override fun buildChanges(): Array<Change> {
    val date = binding.datePicker.date
    val nextTime = binding.timePicker.getTimeInMillis(date)

    val change: Change
    if (babyLog == null) {
      val uuid = UUID.randomUUID().toString()
      val centigrade = binding.thermometer.centigrade

      val newNote = note

      val babyId = babyPref.getBabyId(0)
      // The picker time is in milliseconds, and integer division drops the remainder. For example,
      // 1700000000999 ms gives 1700000000 s, and that value feeds both the timestamp and the date
      // label.
      val newTimeSec = nextTime / 1000
      val dateLabel = SimpleDate.fromEpochSeconds(newTimeSec)
      val objBuilder = JSONBuilder.create()
      objBuilder.putString("uuid", uuid)
      objBuilder.putLong(babyId, "baby_id")
      // The acting user ID comes from userPref with 0 as the default.
      objBuilder.putLong(
          babyLogHelper.userPref.getUserId(0),
          "action_user_id"
      )
      objBuilder.putString("key", "temperature")
      objBuilder.putString("date_label", dateLabel.toString())
      objBuilder.putString("start_time_label", TimeUtil.formatDateTime(nextTime))
      objBuilder.putLong(newTimeSec, "start_timestamp")
      objBuilder.putFloat(centigrade, "val_float")
      objBuilder.putString("val_text", newNote)

      change = Change.Builder().apply {
          key = "BabyData"
          parent = BabyParent(babyId)
          operation = Operation.CREATE
          value = objBuilder.json }
          .build()

    } else {
      val centigrade = binding.thermometer.centigrade

      val newNote = note

      // Only temperature logs may be updated here. Any other key makes checkArgument throw
      // IllegalArgumentException.
      Preconditions.checkArgument(
          babyLog!!.key == "temperature",
          "accept temperature log only"
      )
      val uuid = babyLog!!.uuid
      val babyId = babyLog!!.babyId
      // The edited log keeps its uuid and babyId. Only the time, temperature and note come from
      // the screen.
      val newTimeSec = nextTime / 1000
      val dateLabel = SimpleDate.fromEpochSeconds(newTimeSec)

      val objBuilder = JSONBuilder.create()
      objBuilder.putString("uuid", uuid)
      objBuilder.putString("date_label", dateLabel.toString())
      objBuilder.putString("start_time_label", TimeUtil.formatDateTime(nextTime))
      objBuilder.putLong(newTimeSec, "start_timestamp")
      objBuilder.putFloat(centigrade, "val_float")
      objBuilder.putString("val_text", newNote)

      change = Change.Builder().apply {
          key = "BabyData"
          parent = BabyParent(babyId)
          operation = Operation.UPDATE
          value = objBuilder.json }
          .build()

    }

    return arrayOf(change)
  }

  override fun onChangesApplied(changes: Array<Change>) {
    // After the base class handles the applied changes, a temperature entry is recorded for log
    // insights.
    super.onChangesApplied(changes)

    localUserPref.recordLogInsightDay("temperature")
  }

  override fun onResume() {
    super.onResume()
    // The impression event differs for new and edited logs and is sent on every resume, not just
    // the first.
    if (babyLog == null) {
      Blaster.logWithParam(
          "page_impression_baby_log_temperature",
          "page_source",
          pageSource
      )
    } else {
      Blaster.logWithParam("page_impression_edit_temperature", "page_source", pageSource)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar up arrow closes the screen without saving and logs a close event.
    if (item.itemId == android.R.id.home) {
      finish()
      Blaster.logWithMap("button_click_baby_log_temperature_close", null)
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  companion object {
    /**
     * The intent for a new log carries only the page source. The activity then starts with babyLog
     * as null.
     */
    fun createIntent(context: Context, pageSource: String): Intent {
      val intent = Intent(context, TemperatureActivity::class.java)
      intent.putExtra("com.weldetra.android.baby.page_source", pageSource)
      return intent
    }

    fun createEditIntent(context: Context, babyLog: BabyLog, pageSource: String): Intent {
      // checkState throws IllegalStateException for a non-temperature log, so this factory rejects
      // any other key before the activity starts.
      Preconditions.checkState(
          babyLog.key == "temperature",
          "accept temperature log only"
      )
      val intent = createIntent(context, pageSource)
      intent.putExtra("com.weldetra.android.baby.baby_log", babyLog)
      return intent
    }
  }
}
