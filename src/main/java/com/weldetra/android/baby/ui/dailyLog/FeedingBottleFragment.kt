/*
 * Lets the user record a new bottle feeding, or edit an existing one, with its date, time, milk
 * type, amount and optional notes. When a BabyFeedData argument is present the form is filled from
 * it; otherwise the amount and milk type come from the values stored by the last save. Saving goes
 * through reload, which makes sure a start time is set and valid before handing off to the base
 * class. buildChanges turns the form into a single CREATE or UPDATE Change and remembers the
 * entered values in preferences. After changes are applied, the milk unit is uploaded once, with a
 * stored flag preventing repeats.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.databinding.FeedingBottleFragmentBinding
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.widget.NoteContainer
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedingBottleFragment : LogFragment() {

    /**
     * Baby the log belongs to, read from the arguments; it is used for new logs, picker refresh
     * and the unit upload.
     */
    @JvmField
    var babyId = 0L

    /**
     * Existing log being edited; null means the form creates a new log.
     */
    @JvmField
    var babyFeedData: BabyFeedData? = null

    @Inject
    lateinit var localUserPref: LocalUserPref

    @Inject
    lateinit var localPrefs: LocalPrefs

    @Inject
    lateinit var datePickerHelper: DatePickerHelper

    @Inject
    lateinit var babyLogHelper: BabyLogHelper

    @Inject
    lateinit var userApiKt: UserApiKt

    lateinit var binding: FeedingBottleFragmentBinding

    /**
     * Drives whether the Compose note editor is open; the add-note button only ever sets it to
     * true.
     */
    val noteExpanded = mutableStateOf(false)

    /**
     * Current note text; it starts from the edited log's notes and is replaced whenever the note
     * editor finishes, so buildChanges always reads the latest text.
     */
    private var notes = ""

    override var pageSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        babyId = args.getLong(BABY_ID)
        babyFeedData = args.getParcelable(BABY_FEED_DATA)
        // Falls back to ", " when the caller passed no page source; the value is only sent with
        // the save analytics event.
        pageSource = args.getString(ARG_PAGE_SOURCE, ", ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FeedingBottleFragmentBinding>(
            inflater,
            R.layout.feeding_bottle_fragment,
            container,
            false
        )
        this.binding = binding
        binding.startDatePicker.initDateIfUnset()
        datePickerHelper.refreshPickers(babyId, binding.startDatePicker)
        binding.startDatePicker.setMaterialPickerClickListener { }
        binding.startTimePicker.setMaterialPickerClickListener { }
        binding.milkTypeSwitch.leftText.setText(R.string.feeding_bottle_formula)
        binding.milkTypeSwitch.rightText.setText(R.string.feeding_bottle_breast_milk)
        // Switch index 0 is formula and index 1 is breast milk; buildChanges maps these to feed
        // types 4 and 3.
        binding.milkTypeSwitch.setOnSelectionChangedListener { selectedIndex, isUserAction -> }

        if (babyFeedData != null) {
            // The stored log time is in epoch seconds, so the date is built from seconds while the
            // time picker needs milliseconds, hence the multiplication by 1000.
            val date = SimpleDate.fromEpochSeconds(
                babyFeedData!!.time
            )
            val timeInMillis = babyFeedData!!.time * 1000L
            binding.startDatePicker.setDate(date)
            binding.startTimePicker.setTimeInMills(timeInMillis)
            binding.milkBottle.setInitAmount(babyFeedData!!.bottleMl)
            val selectedIndex =
                if (babyFeedData!!.feedType == 4) 0 else 1
            binding.milkTypeSwitch.setSelection(selectedIndex)
        } else {
            // New log: restore the amount and milk type saved by the previous buildChanges; with
            // nothing stored the amount is 0 and type 4 selects formula.
            val milkMl = localUserPref.getFloat("input.milk_ml", 0f)
            binding.milkBottle.setInitAmount(milkMl)
            val milkType = localUserPref.getInt("input.milk_type", 4) == 4
            val selectedIndex = if (milkType) 0 else 1
            binding.milkTypeSwitch.setSelection(selectedIndex)
        }
        // A unit change also tries the one-time unit upload, not only a saved log.
        binding.milkBottle.setOnUnitChangedListener { updateUnit() }
        binding.addNoteButton.setOnClickListener { noteExpanded.value = true }
        notes = babyFeedData?.notes ?: ""
        // The check mark next to the note button shows only while there is note text.
        binding.addNoteChecked.visibility =
            if (TextUtils.isEmpty(notes)) View.GONE else View.VISIBLE
        binding.noteContainer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.noteContainer.setContent {
            // The editor is seeded from the log's original notes, not from the notes field, so it
            // shows the stored text when first composed.
            val note = babyFeedData?.notes ?: ""
            NoteContainer(
                note = note,
                hint = "Add notes...",
                expanded = noteExpanded,
                onFinish = { action, note ->
                    Blaster.emit(
                        "button_click_log_note_done",
                        "log_type", "feeding",
                        "log_item", "bottle",
                        "action", action.toString()
                    )
                    notes = note
                    binding.addNoteChecked.visibility =
                        if (TextUtils.isEmpty(note)) View.GONE else View.VISIBLE
                },
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.saveButton.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                Blaster.emit(
                    "button_click_feed_bottle_save",
                    "page_source", pageSource,
                    "log_item", if (binding.milkTypeSwitch.selection == 0) "bottle_formula" else "bottle_breastmilk"
                )
                // Goes through this fragment's reload so the start time is checked first.
                reload()
            }
        })
    }

    override fun reload() {
        val startTime = binding.startDatePicker
        val startTimePicker = binding.startTimePicker
        // A combined time of 0 or less means no usable date and time has been picked yet.
        if (startTimePicker.combineWithTime(startTime.date) > 0L) {
            val date = binding.startDatePicker.date
            val combinedMills = binding.startTimePicker.combineWithTime(date)
            // Only a time that passes validateLogTimes reaches the base class; otherwise nothing
            // is saved.
            if (BabyLogHelper.validateLogTimes(requireContext(), combinedMills)) {
                super.reload()
            }
        } else {
            // No valid start time yet: ask for date and time first
            val pickerView = View.inflate(context, R.layout.dialog_enter_time, null)
            val dialogBinding = DialogEnterTimeBinding.bind(pickerView)
            dialogBinding.datePicker.setHint(binding.startDatePicker.hint)
            dialogBinding.timePicker.setHint(binding.startTimePicker.hint)
            // The dialog's pickers start from the form's current values, and OK copies them back
            // before trying reload again; if the time is still unset, the dialog appears once
            // more.
            dialogBinding.datePicker.setDateWithAutoFill(binding.startDatePicker)
            dialogBinding.timePicker.initFrom(binding.startTimePicker)
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.log_dialog_date_time)
                .setView(pickerView)
                .setPositiveButton(R.string.normal_ok) { _, _ ->
                    binding.startDatePicker.setDateWithAutoFill(dialogBinding.datePicker)
                    binding.startTimePicker.initFrom(dialogBinding.timePicker)
                    reload()
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
        }
    }

    override fun buildChanges(): Array<Change> {
        val startTime = binding.startDatePicker.date
        // Despite the name, this value is in milliseconds; the change builders divide it by 1000.
        val feedingStartTimeUnix = binding.startTimePicker.combineWithTime(startTime)
        // Feed type 4 is bottle formula, 3 is bottled breast milk
        val feedType =
            if (binding.milkTypeSwitch.selection == 0) 4
            else 3
        val amount = binding.milkBottle.getMl()
        // The chosen type and amount are stored before the Change is built, so the next new log
        // starts with them even if saving later fails.
        localUserPref.putInt(feedType, "input.milk_type")
        localUserPref.putInt(feedType, "input.feed_type")
        localUserPref.putFloat(amount, "input.milk_ml")

        val change: Change
        if (babyFeedData != null) {
            // Editing keeps the existing log's identity; only the time, type, amount and notes are
            // replaced.
            change = editBottleChange(babyFeedData!!, feedingStartTimeUnix, feedType, amount, notes)
        } else {
            val notes = notes
            change = createBottleChange(babyId, feedingStartTimeUnix, feedType, amount, notes)
        }
        return arrayOf(change)
    }

    private fun createBottleChange(
        babyId: Long,
        startMillis: Long,
        feedType: Int,
        amount: Float,
        note: String,
    ): Change {
        val helper = babyLogHelper
        // Any feed type other than 4 or 3 throws IllegalArgumentException here.
        Preconditions.checkArgument(
            feedType == 4 || feedType == 3,
            "invalid feed type"
        )

        // Integer division drops the sub-second part, for example 90,500 ms becomes 90 s.
        val startTimestamp = startMillis / 1000L
        val bottleStartDate = SimpleDate.fromEpochSeconds(startTimestamp)
        val bottle = JSONBuilder.create()
        bottle.putLong(babyId, "baby_id")
        // The acting user falls back to 0 when no user id is stored.
        bottle.putLong(helper.userPref.getUserId(0L), "action_user_id")
        // Each new log gets a fresh random UUID as its identity.
        bottle.putString("uuid", UUID.randomUUID().toString())
        bottle.putString("date_label", bottleStartDate.toString())
        bottle.putString("start_time_label", TimeUtil.formatDateTime(startMillis))
        bottle.putLong(startTimestamp, "start_timestamp")
        bottle.putInt(feedType, "feed_type")
        bottle.putFloat(amount, "bottle_ml")
        bottle.putString("notes", note)

        val builder = Change.Builder()
        builder.parent = BabyParent(babyId)
        builder.value = bottle.json
        builder.operation = Operation.CREATE
        // The key names the record type the change applies to, here the same for create and
        // update.
        builder.key = "BabyFeedData"
        return builder.build()
    }

    private fun editBottleChange(
        log: BabyFeedData,
        startMillis: Long,
        feedType: Int,
        amount: Float,
        note: String,
    ): Change {
        val helper = babyLogHelper
        Preconditions.checkArgument(
            feedType == 4 || feedType == 3,
            "invalid feed type"
        )

        val startTimestamp = startMillis / 1000L
        val bottleStartDate = SimpleDate.fromEpochSeconds(startTimestamp)
        val bottle = JSONBuilder.create()
        bottle.putLong(helper.userPref.getUserId(0L), "action_user_id")
        // Reusing the log's UUID makes this an update of that record rather than a new one.
        bottle.putString("uuid", log.uuid)
        bottle.putString("date_label", bottleStartDate.toString())
        bottle.putString("start_time_label", TimeUtil.formatDateTime(startMillis))
        bottle.putLong(startTimestamp, "start_timestamp")
        bottle.putInt(feedType, "feed_type")
        bottle.putFloat(amount, "bottle_ml")
        bottle.putString("notes", note)

        val builder = Change.Builder()
        // The parent comes from the edited log's own baby id, and unlike the create path the JSON
        // carries no baby_id field.
        builder.parent = BabyParent(log.babyId)
        builder.value = bottle.json
        builder.operation = Operation.UPDATE
        builder.key = "BabyFeedData"
        return builder.build()
    }

    override fun onChangesApplied(changes: Array<Change>) {
        // Records today as a feeding insight day and flags the chart tooltip for this baby before
        // the base class handles the applied changes.
        localUserPref.recordLogInsightDay("feed")
        localUserPref.setChartUnreadTooltip(1, babyId)
        // Triggers the one-time milk unit upload after a successful save.
        updateUnit()
        super.onChangesApplied(changes)
    }

    // Uploads the milk unit once, after the first bottle log
    private fun updateUnit() {
        lifecycleScope.launch {
            // Once an upload has succeeded the flag stays set and later calls return at once.
            if (localPrefs.getBoolean("unit.milk.first_upload", false)) {
                return@launch
            }
            val resp = withContext(Dispatchers.IO) {
                // A milkUnit of 0 means millilitres; any other value is reported as ounces.
                val unit = if (localPrefs.milkUnit == 0) "ml" else "oz"
                userApiKt.updateUnit(babyId, "ml", unit)
            }
            // The flag is set only on success, so a failed upload is tried again on the next save
            // or unit change.
            if (resp is NetworkResponse.Success) {
                localPrefs.putBoolean("unit.milk.first_upload", true)
            }
        }
    }

    fun getLogType(): String {
        // Fixed identifier for this kind of log.
        return "feed_bottle"
    }

    companion object {
        /**
         * Argument key for the baby id, read in onCreate.
         */
        const val BABY_ID: String = "baby_id"

        /**
         * Argument key for the BabyFeedData to edit; leave it out to create a new log.
         */
        const val BABY_FEED_DATA: String = "baby_feed_data"

        private const val ARG_PAGE_SOURCE = "page_source"
    }
}
