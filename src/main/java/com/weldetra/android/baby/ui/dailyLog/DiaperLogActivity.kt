/*
 * Creates or edits one diaper log entry. onCreate reads an optional BabyLog and a page source from
 * the intent extras that createIntent sets. When editing, it fills the date and time pickers,
 * checkboxes and poo pickers from the log's packed valInt. The save button calls saveOrEnterTime,
 * which fills in a missing date or time through a dialog, then validates and calls the inherited
 * save(). buildChanges turns the screen state and noteText into one Change: an UPDATE for an
 * existing log or a CREATE for a new one. onChangesApplied then records insight and tooltip state
 * before delegating to super.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.databinding.DiaperLogActivityBinding
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.baby.ui.widget.NoteContainer
import ui.listeners.EventDispatcher
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import de.greenrobot.event.EventBus
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject

class DiaperLogActivity : AdsLogActivity() {

  /**
   * Assigned in onCreate before any listener or picker access; reading it earlier throws.
   */
  lateinit var binding: DiaperLogActivityBinding

  lateinit var babyPref: BabyPref

  /**
   * Null means a new entry, non-null means editing; this picks CREATE or UPDATE in buildChanges
   * and the impression event name in onResume.
   */
  var babyLog: BabyLog? = null

  @Inject
  lateinit var datePickerHelper: DatePickerHelper

  @Inject
  lateinit var babyLogHelper: BabyLogHelper
  @JvmField var context: Context? = null

  /**
   * Set to true by the add-note button and passed to NoteContainer as its expanded state.
   */
  val noteEditing: MutableState<Boolean> = mutableStateOf(false)

  /**
   * Latest note text, seeded from the edited log's valText and replaced whenever NoteContainer
   * finishes; buildChanges writes it as val_text.
   */
  var noteText = ""

  /**
   * Read from the intent extra in onCreate, empty if absent, and attached to analytics events.
   */
  override var pageSource = ""

  // Lower 16 bits hold the poo flag plus color and texture bits, 0x10000 marks pee.
  fun computeDiaperValue(): Long {
    var value = 0L
    // Color and texture bits count only when poo is checked, and they are combined by addition.
    // Example: poo and pee checked with nothing picked gives 1 + 0x10000 = 65537; with neither box
    // checked the result is 0.
    if (binding.pooCheckBox.isChecked) {
      value += 1
      binding.pooBinding.colorPicker.pickedColor?.let {
        value += it.bits
      }
      binding.pooBinding.texturePicker.pickedPooTexture?.let {
        value += it.bits
      }
    }
    if (binding.peeCheckBox.isChecked) {
      value += 0x10000
    }
    return value
  }

  fun saveOrEnterTime() {
    // A missing date or an unset time opens a dialog prefilled from the screen's pickers, then
    // returns without saving.
    if (binding.datePicker.date == null || !binding.timePicker.isTimeSet) {
      // Pop up a dialog to query the prefill time.
      val dialogView = View.inflate(this, R.layout.dialog_enter_time, null)
      val dialogBinding = DialogEnterTimeBinding.bind(dialogView)
      dialogBinding.datePicker.hint = binding.datePicker.hint
      dialogBinding.timePicker.hint = binding.timePicker.hint
      dialogBinding.datePicker.setDateWithAutoFill(binding.datePicker)
      dialogBinding.timePicker.initFrom(binding.timePicker)

      val builder = AlertDialog.Builder(this)
      builder.setTitle(R.string.log_dialog_date_time)
          .setView(dialogView)
          .setPositiveButton(R.string.normal_ok) { _, _ ->
            binding.datePicker.setDate(dialogBinding.datePicker.date)
            binding.timePicker.initFrom(dialogBinding.timePicker)
            // Re-runs the check after copying the dialog values back, so the dialog reappears if
            // date or time is still missing.
            saveOrEnterTime()
          }
          .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
      builder.show()
      return
    }

    val date = binding.datePicker.date
    val startTimeMillis = binding.timePicker.combineWithTime(date)
    // Nothing is saved when validateLogTimes rejects the start time.
    if (BabyLogHelper.validateLogTimes(this, startTimeMillis)) {
      save()
    }
  }

  /**
   * The event is posted sticky, so a subscriber that registers after this activity is gone still
   * receives it.
   */
  override fun onChangesApplied(changes: Array<Change>) {
    val babyId = babyPref.getBabyId(0L)
    val localPref = LocalUserPref(this)
    localPref.recordLogInsightDay("diaper")
    localPref.setChartUnreadTooltip(1, babyId)
    EventBus.getDefault().postSticky(TimelineScrollEvent("diaper"))
    super.onChangesApplied(changes)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The extra key must match the one used in createIntent.
    pageSource = intent.getStringExtra("com.weldetra.android.baby.pagesource") ?: ""

    babyPref = BabyPref(applicationContext)
    // Stays null when createIntent was given no log.
    babyLog = intent.getParcelableExtra("com.weldetra.android.baby.babylog")
    title = getString(R.string.title_activity_diaper_log_, babyPref.getFirstName(""))
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    binding = DataBindingUtil.inflate(LayoutInflater.from(this),
        R.layout.diaper_log_activity, null, false)
    setContentView(binding.root)

    // The date is initialised before refreshPickers receives the picker.
    binding.datePicker.initDateIfUnset()
    val babyId = babyPref.getBabyId(0L)
    datePickerHelper.refreshPickers(babyId, binding.datePicker)

    binding.datePicker.setMaterialPickerClickListener(EventDispatcher(2))
    binding.timePicker.setMaterialPickerClickListener(EventDispatcher(3))

    // Default preview, an unknown-poo icon tinted grey, which stays unless an edited log has poo.
    binding.pooBinding.preview.setImageDrawable(
        ContextCompat.getDrawable(baseContext, R.drawable.poo_unknown))
    binding.pooBinding.preview.setColorFilter(
        ContextCompat.getColor(baseContext, R.color.grey_pinkish))

    binding.peeCheckBox.setOnCheckedChangeListener { isChecked ->
      if (isChecked) {
        Blaster.logEvent("button_click_diaper_pee_checkbox", "pee_checked",
            "yes")
      } else {
        Blaster.logEvent("button_click_diaper_pee_checkbox", "pee_checked",
            "no")
      }
    }

    // Each of the three listeners gets its own DiaperLogListener instance.
    binding.pooCheckBox.setOnCheckedChangeListener(DiaperLogListener(this))
    binding.pooBinding.colorPicker.setOnColorChangedListener(DiaperLogListener(this))
    binding.pooBinding.texturePicker.setOnPooTextureChangedListener(DiaperLogListener(this))

    binding.saveButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        saveOrEnterTime()

        // Analytics run after saveOrEnterTime returns, whether or not a dialog was shown or
        // validation passed.
        val params = HashMap<String, String>()
        params["button_text"] = binding.saveButton.text.toString()
        params["text_value"] = computeDiaperValue().toString()
        params["page_source"] = pageSource

        Blaster.logEventParams("button_click_diaper_save", params)
      }
    })

    if (babyLog != null) {
      val value = babyLog!!.valInt
      val date = SimpleDate.fromEpochSeconds(babyLog!!.time)
      // The log time is in epoch seconds; the time picker takes milliseconds.
      val dateTimeMillis = babyLog!!.time * 1000L

      binding.datePicker.setDate(date)
      binding.timePicker.setTimeInMills(dateTimeMillis)
      // RIGHT_MASK covers the pee bit and LEFT_MASK the lower 16 bits. Example: 65537 sets both
      // boxes, while 0x10000 sets only pee.
      binding.peeCheckBox.isChecked = (value and RIGHT_MASK) > 0
      binding.pooCheckBox.isChecked = (value and LEFT_MASK) > 0

      // The !! reads assume setPooColor and setPooTexture leave a picked value for these bits.
      if (binding.pooCheckBox.isChecked) {
        binding.pooBinding.colorPicker.setPooColor(PooColor.fromBits(value))
        binding.pooBinding.texturePicker.setPooTexture(PooTexture.fromBits(value))
        binding.pooBinding.preview.setImageDrawable(ContextCompat.getDrawable(applicationContext,
            binding.pooBinding.texturePicker.pickedPooTexture!!.largeIconRes))
        binding.pooBinding.preview.setColorFilter(ContextCompat.getColor(
            baseContext, binding.pooBinding.colorPicker.pickedColor!!.colorRes))
      }
    }

    binding.addNoteButton.setOnClickListener { noteEditing.value = true }
    val log = babyLog?.valText ?: ""
    // The note check mark shows only when there is non-empty note text.
    binding.addNoteChecked.visibility = if (TextUtils.isEmpty(log)) View.GONE else View.VISIBLE
    noteText = babyLog?.valText ?: ""
    // The Compose content is disposed when the view tree's lifecycle is destroyed.
    binding.noteContainer.setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
    binding.noteContainer.setContent {
      // The initial note comes from the log, not noteText; onFinish then keeps noteText and the
      // check mark in sync.
      val note = babyLog?.valText ?: ""
      NoteContainer(
        note = note,
        hint = "Add notes...",
        expanded = noteEditing,
        onFinish = { action, note ->
          Blaster.logEventTwoParams("button_click_log_note_done", "log_type", "diaper", "action", "$action")
          noteText = note
          binding.addNoteChecked.visibility = if (TextUtils.isEmpty(note)) View.GONE else View.VISIBLE
        },
      )
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // The action bar up arrow simply closes the screen.
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }


  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Rebuilds the preview from the restored pickers; the !! reads require both a texture and a
    // color to be picked after restore.
    binding.pooBinding.preview.setImageDrawable(ContextCompat.getDrawable(applicationContext,
        binding.pooBinding.texturePicker.pickedPooTexture!!.largeIconRes))
    binding.pooBinding.preview.setColorFilter(ContextCompat.getColor(
        baseContext, binding.pooBinding.colorPicker.pickedColor!!.colorRes))
  }

  override fun onResume() {
    super.onResume()
    // Separate impression events distinguish new entries from edits.
    if (babyLog == null) {
      Blaster.logEvent("page_impression_diaper",
          "page_source", pageSource)
    } else {
      Blaster.logEvent("page_impression_edit_diaper",
          "page_source", pageSource)
    }
  }

  fun getLogType(): String {
    return "diaper"
  }

  override fun buildChanges(): Array<Change> {
    val change: Change
    val date = binding.datePicker.date
    // The start time is in milliseconds; the payload stores seconds by integer division, so
    // 1,700,000,000,123 ms becomes 1,700,000,000.
    val startTimeMillis = binding.timePicker.combineWithTime(date)

    if (babyLog != null) {
      val value = computeDiaperValue()
      val text = noteText

      // Throws IllegalArgumentException if the log being edited is not a diaper log.
      Preconditions.checkArgument(babyLog!!.key == "diaper", "accept diaper log only")

      val dateLabel = SimpleDate.fromEpochSeconds(startTimeMillis / 1000)
      // The update payload reuses the log's uuid and omits baby_id and key; the parent comes from
      // the log's own babyId.
      val json = JSONBuilder.create().apply {
          putString("uuid", babyLog!!.uuid)
          // putLong takes the value first and the key second.
          putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
          putString("date_label", dateLabel.toString())
          putString("start_time_label", TimeUtil.formatDateTime(startTimeMillis))
          putLong(startTimeMillis / 1000, "start_timestamp")
          putLong(value, "val_int")
          putString("val_text", text) }
      change = Change.Builder().apply { key = "BabyData"
          parent = BabyParent(babyLog!!.babyId)
          operation = Operation.UPDATE
          this.value = json.json }
          .build()
    } else {
      // A new entry gets a random UUID and uses the current baby id from preferences, defaulting
      // to 0.
      val value = computeDiaperValue()
      val text = noteText
      val babyId = babyPref.getBabyId(0L)

      val dateLabel = SimpleDate.fromEpochSeconds(startTimeMillis / 1000)
      val json = JSONBuilder.create().apply {
          putString("uuid", UUID.randomUUID().toString())
          putLong(babyId, "baby_id")
          putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
          putString("key", "diaper")
          putString("date_label", dateLabel.toString())
          putString("start_time_label", TimeUtil.formatDateTime(startTimeMillis))
          putLong(startTimeMillis / 1000, "start_timestamp")
          putLong(value, "val_int")
          putString("val_text", text) }
      change = Change.Builder().apply { key = "BabyData"
          parent = BabyParent(babyId)
          operation = Operation.CREATE
          this.value = json.json }
          .build()
    }
    // Always a single change, whichever branch ran.
    return arrayOf(change)
  }

  companion object {
    /**
     * Pee occupies bits 16 to 19 and poo data the lower 16 bits, matching the packing in
     * computeDiaperValue.
     */
    private const val RIGHT_MASK = 0x0F0000L
    private const val LEFT_MASK = 0x00FFFFL

    @JvmStatic
    fun createIntent(context: Context?, log: BabyLog?, pageSource: String): Intent {
      val intent = Intent(context, DiaperLogActivity::class.java)
      if (log != null) {
        // Throws IllegalStateException for a non-diaper log; the page source extra is added in
        // every case.
        Preconditions.checkState(log.key == "diaper")
        intent.putExtra("com.weldetra.android.baby.babylog", log)
      }
      intent.putExtra("com.weldetra.android.baby.pagesource", pageSource)
      return intent
    }
  }
}
