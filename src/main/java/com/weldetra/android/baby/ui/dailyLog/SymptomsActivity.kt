/*
 * Provides the screen for logging symptoms for the current baby. onCreate inflates the layout,
 * reads the page source and an optional existing BabyLog from the intent, and wires the pickers
 * and the save button. onResume prefills the pickers from that log, or sets a default date. Saving
 * checks that both date and time are set. If so, it validates the timestamp and calls save(). If
 * not, it opens a dialog asking for both. buildChanges turns every checked symptom into its own
 * CREATE change. onChangesApplied records the insight day and posts a sticky scroll event for the
 * first change's uuid.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.databinding.SymptomsActivityBinding
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

import de.greenrobot.event.EventBus

import app.baby.listener.DialogClickHandler
import app.baby.listener.DialogDismissListener
import ui.listeners.EventDispatcher

import java.util.UUID

import org.json.JSONObject

class SymptomsActivity : LogActivity() {
  /**
   * Set only from the intent extra. When present, onResume copies it into the pickers.
   */
  private var babyLog: BabyLog? = null
  override var pageSource: String = ""

  lateinit var binding: SymptomsActivityBinding
  lateinit var babyLogHelper: BabyLogHelper
  lateinit var datePickerHelper: DatePickerHelper
  private lateinit var babyPref: BabyPref

  /**
   * Every change value built by buildChanges is a JSONObject with a uuid, so the first one's uuid
   * is the scroll target. With no changes, no event is posted.
   */
  override fun onChangesApplied(changes: Array<Change>) {
    LocalUserPref(this).recordLogInsightDay("symptom")

    if (changes.isNotEmpty()) {
      val value = changes.first().value as JSONObject
      val logUuid = value.getString("uuid")
      EventBus.getDefault().postSticky(TimelineScrollEvent(logUuid))
    }

    super.onChangesApplied(changes)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = SymptomsActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    pageSource = intent.getStringExtra("com.weldetra.android.baby.page_source").orEmpty()
    babyLog = intent.getParcelableExtra<BabyLog>("com.weldetra.android.baby.baby_log")

    babyPref = BabyPref(this)
    // Falls back to 0 when no baby id is stored.
    val babyId = babyPref.getBabyId(0)
    datePickerHelper.refreshPickers(babyId, binding.datePicker)

    binding.datePicker.setMaterialPickerClickListener(EventDispatcher(25))
    binding.timePicker.setMaterialPickerClickListener(EventDispatcher(26))

    binding.actionButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        saveSymptoms()
        Blaster.logEventWithParam("button_click_baby_log_sympton_save",
            "page_source", pageSource)
      }
    })
  }

  fun saveSymptoms() {
    // Both a date and a set time are needed to compute a timestamp. Missing either routes to the
    // dialog instead of saving.
    if ((binding.datePicker.getDate() != null) && binding.timePicker.isTimeSet) {
      val timestampMillis = binding.timePicker.combineWithTime(binding.datePicker.getDate())
      // Saving happens only when the helper accepts the timestamp.
      if (BabyLogHelper.validateLogTimes(this, timestampMillis)) {
        save()
      }
    } else {
      // Date or time missing: ask for both in a dialog
      val view = View.inflate(this, R.layout.dialog_enter_time, null)
      val dialogBinding = DialogEnterTimeBinding.bind(view)
      dialogBinding.datePicker.setHint(binding.datePicker.getHint())
      dialogBinding.timePicker.setHint(binding.timePicker.getHint())
      // The dialog pickers start from the screen's current values, so a partly entered date or
      // time is kept.
      dialogBinding.datePicker.setDateWithAutoFill(binding.datePicker)
      dialogBinding.timePicker.initFrom(binding.timePicker)

      AlertDialog.Builder(this)
          .setTitle(R.string.log_dialog_date_time).setView(view)
          .setPositiveButton(R.string.normal_ok,
              DialogClickHandler(3, this, dialogBinding))
          .setNegativeButton(R.string.cancel, DialogDismissListener(6))
          .show()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
        Blaster.logEvent("button_click_baby_log_sympton_close", null)
        return true
      }

      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()

    val babyLog = this.babyLog
    if (babyLog != null) {
      val dateStr = babyLog.dateLabel
      val date = SimpleDate.parse(dateStr)
      binding.datePicker.setDate(date)

      // The log stores seconds and the picker wants milliseconds, e.g. 1700000000 becomes
      // 1700000000000.
      val timeInMills = babyLog.time * 1000L
      binding.timePicker.setTimeInMills(timeInMills)

      // val_int is a one-based symptom number, so value 3 checks the third child, at index 2.
      val index = babyLog.valInt.toString().toInt() - 1
      (binding.symptomPicker.getChildAt(index) as SymptomPicker.SymptomView).setChecked(true)
    } else {
      binding.datePicker.initDateIfUnset()
    }

    Blaster.logEventWithParam("page_impression_symptom_log_page",
        "page_source", pageSource)

  }

  val logType: String
    get() = "symptom"

  /**
   * Reads babyPref, so it depends on onCreate having assigned it.
   */
  override fun buildChanges(): Array<Change> {
    val timestampMillis = binding.timePicker.combineWithTime(binding.datePicker.getDate())
    val symptoms = binding.symptomPicker.symptomsSet

    // With no symptom checked, an error message is posted and an empty array is returned, so no
    // change is created.
    if (symptoms.size == 0) {
      postPairOnUiThread(R.string.error_log_missing_data_symptom, 1)
      return arrayOf()
    } else {
      // Integer division drops the milliseconds, e.g. 1700000000500 becomes 1700000000.
      val timestamp = timestampMillis / 1000
      val babyId = babyPref.getBabyId(0)
      val changes = ArrayList<Change>()

      // One BabyData entry per picked symptom
      for (value in symptoms) {
        // Computed from the same timestamp for every symptom, so all entries share one date and
        // time.
        val date = SimpleDate.fromEpochSeconds(timestamp)
        val babyLog = JSONBuilder.create().apply {
            // A fresh uuid per entry keeps each symptom a separate record.
            putString("uuid", UUID.randomUUID().toString())
            // JSONBuilder's putLong and putInt take the value first and the key second.
            putLong(babyId, "baby_id")
            putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
            putString("key", "symptom")
            putString("date_label", date.toString())
            putString("start_time_label", TimeUtil.formatDateTime(timestampMillis))
            putLong(timestamp.toLong(), "start_timestamp")
            // Each entry differs from the others only in its uuid and this symptom value.
            putInt(value, "val_int") }
            .json

        val changeBuilder = Change.Builder()
        changeBuilder.key = "BabyData"
        // Each change is parented to the baby whose id was read from BabyPref above.
        changeBuilder.parent = BabyParent(babyId)
        changeBuilder.operation = Operation.CREATE
        changeBuilder.value = babyLog
        changes.add(changeBuilder.build())
      }

      return changes.toTypedArray()
    }
  }

  companion object {
  }
}
