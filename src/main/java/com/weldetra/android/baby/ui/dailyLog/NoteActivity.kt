/*
 * Provides a screen for writing a new text note for the current baby or editing one passed in.
 * onCreate either shows the passed log with a dated title, or runs a background query and loads
 * today's latest note into the editor. buildChanges compares the editor text with that log and
 * returns a create, update, delete or no change, each keyed "BabyData" under a BabyParent.
 * onChangesApplied then records the insight day, posts a sticky scroll event for the uuid that
 * buildChanges kept, and hides the keyboard.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.NotesActivityBinding
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import com.google.common.base.Strings
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * When no log arrives in the intent, this screen writes a new note. When one arrives, it edits
 * that log. Every method below checks the intent extra again instead of caching it; buildChanges
 * also falls back to a note of today loaded into the editor.
 */
class NoteActivity : LogActivity() {

    internal lateinit var binding: NotesActivityBinding
    /**
     * The prefill query in onCreate reads its database and context, so it must be set before that
     * coroutine runs.
     */
    internal lateinit var babyReader: BabyReader
    /**
     * Its userPref supplies the action_user_id written on both create and update.
     */
    lateinit var babyLogHelper: BabyLogHelper
    private lateinit var babyPref: BabyPref
    /**
     * Set by buildChanges only for a new note or an unchanged existing one, and left as it was
     * otherwise; onChangesApplied posts the scroll event only when it is non-null.
     */
    private var logUuid: String? = null
    /**
     * Today's note found by the onCreate query; buildChanges uses it only when the intent carries
     * no log.
     */
    private var prefilledLog: BabyLog? = null
    /**
     * Empty when the extra is missing; newIntent always stores an empty value.
     */
    override val pageSource: String
        get() = intent.getStringExtra("com.weldetra.android.baby.page_source").orEmpty()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notes_activity)
        binding = NotesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the activity has no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        babyPref = BabyPref(this)

        binding.noteEditor.requestFocus()
        // Null means the screen was started without a log, so newIntent was not used.
        val babyLogDB = intent.getParcelableExtra<BabyLog?>("com.weldetra.android.baby.baby_log")

        // This prefills the editor. buildChanges updates the loaded note instead of creating a new
        // one.
        if (babyLogDB == null) {
            // lifecycleScope cancels this coroutine when the activity is destroyed, so a late
            // result never touches the editor.
            lifecycleScope.launch {
                // The database query runs on the IO dispatcher; the block after it runs back on
                // the main thread.
                val babyLog = withContext(Dispatchers.IO) {
                    // Latest note of today for the current baby
                    val date = SimpleDate.now()
                    val startTs = date.toEpochSecondsFromMillis()
                    // The window ends one unit before the next day's start, so a note stamped
                    // exactly at tomorrow's start is excluded.
                    val endTs = date.plusDays(1).toEpochSecondsFromMillis() - 1
                    // A baby id of 0 is used when none is stored.
                    val pref = BabyPref(babyReader.context)
                    val query = TableQuery()
                    query.database = babyReader.database
                    query.table = "BabyLog"
                    // All four conditions must hold: this baby, key "note", a timestamp inside
                    // today's window, and a date_label equal to today's string.
                    query.where(
                        OperatorCriterion.and(
                            OperatorCriterion.equal("baby_id", pref.getBabyId(0L)),
                            OperatorCriterion.equal("key", "note"),
                            OperatorCriterion.and(
                                OperatorCriterion.lessOrEqual("start_timestamp", endTs),
                                OperatorCriterion.greaterOrEqual("start_timestamp", startTs)
                            ),
                            OperatorCriterion.equal("date_label", date.toString())
                        )
                    )
                    // Newest first, so logs[0] is the latest matching note.
                    query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
                    val cursor = query.query()
                    val logs = BabyLog.listFromCursor(cursor)
                    if (logs.size != 0) logs[0] else null
                }
                // Only when a note was found: it is remembered for buildChanges and the cursor is
                // placed after its last character.
                babyLog?.let {
                    prefilledLog = it
                    binding.noteEditor.setText(it.valText)
                    binding.noteEditor.setSelection(it.valText.length)
                }
            }
        } else {
            binding.noteEditor.setText(babyLogDB.valText)
            // The log's time is read as epoch seconds and shown in the title.
            val date = SimpleDate.fromEpochSeconds(babyLogDB.time)
            title = getString(
                R.string.title_activity_note_,
                date.formatForUi(this)
            )
        }
    }

    companion object {
        /**
         * Rejects any log whose key is not "note" with IllegalStateException, so NoteActivity only
         * ever receives note logs this way.
         */
        fun newIntent(context: Context?, babyLog: BabyLog): Intent {
            val isNote = babyLog.key == "note"
            if (!isNote) {
                throw IllegalStateException(Strings.lenientFormat("accept note log only"))
            }
            val intent = Intent(context, NoteActivity::class.java)
            intent.putExtra("com.weldetra.android.baby.baby_log", babyLog)
            intent.putExtra("com.weldetra.android.baby.page_source", "")
            return intent
        }
    }

    override fun onBackPressed() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when the input method is active and a view has focus;
        // default back handling follows either way.
        if (imm.isActive) {
            val focus = currentFocus
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.windowToken, 0)
            }
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_note, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                // The analytics event is logged after save() returns, with the raw page source
                // extra, which may be null.
                save()

                Blaster.logEventWithParam(
                    "button_click_baby_log_notes_save", "page_source",
                    intent.getStringExtra("com.weldetra.android.baby.page_source")
                )
                true
            }
            android.R.id.home -> {
                // Routes through onBackPressed so the keyboard is hidden before leaving.
                onBackPressed()
                Blaster.logEvent("button_click_baby_log_notes_close", null)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Logs an impression on every resume; the choice depends on the intent extra alone, so a
     * prefilled note of today still counts as a new-note impression.
     */
    override fun onResume() {
        super.onResume()
        val logFromDB = intent.getParcelableExtra<BabyLog?>("com.weldetra.android.baby.baby_log")
        if (logFromDB == null) {
            Blaster.logEventWithParam(
                "page_impression_baby_log_notes", "page_source",
                intent.getStringExtra("com.weldetra.android.baby.page_source")
            )
        } else {
            Blaster.logEvent("page_impression_edit_notes", null)
        }
    }

    fun getLogType(): String {
        return "note"
    }

    /**
     * The intent log takes precedence over prefilledLog; together with the editor text this picks
     * one of four results: nothing, create, update or delete.
     */
    override fun buildChanges(): Array<Change> {
        val content = binding.noteEditor.text.toString()
        val logFromDB = intent.getParcelableExtra<BabyLog?>("com.weldetra.android.baby.baby_log")
            ?: prefilledLog
        if (logFromDB == null) {
            // Empty text with no existing log produces no change.
            if (content.isEmpty()) {
                return emptyArray()
            }

            // A fresh uuid on every call, so two calls create two different notes.
            this.logUuid = UUID.randomUUID().toString()
            val currentTimeMillis = System.currentTimeMillis()
            val babyId = babyPref.getBabyId(0L)
            // Milliseconds become whole seconds, e.g. 12345678 ms gives 12345 s.
            val startTimestamp = currentTimeMillis / 1000
            val startTime = SimpleDate.fromEpochSeconds(startTimestamp)

            val jsonBuilder: JSONBuilder = JSONBuilder.create().apply {
                putString("uuid", logUuid)
                putLong(babyId, "baby_id")
                putLong(
                    babyLogHelper.userPref.getUserId(0L),
                    "action_user_id"
                )
                putString("key", "note")
                // Uses the same toString form that the onCreate query compares, so a later visit
                // on the same day finds this note.
                putString("date_label", startTime.toString())
                putString("start_time_label", TimeUtil.formatDateTime(currentTimeMillis))
                putLong(startTimestamp, "start_timestamp")
                putString("val_text", content) }

            val change = Change.Builder().apply {
                key = "BabyData"
                parent = BabyParent(babyId)
                operation = Operation.CREATE
                value = jsonBuilder.json }
                .build()

            return arrayOf(change)
        } else {
            // Unchanged text yields no change, but the uuid is kept so the timeline can still
            // scroll to this log.
            if (logFromDB.valText == content) {
                this.logUuid = logFromDB!!.uuid
                return emptyArray()
            } else if (content.isEmpty()) {
                // Clearing the text of an existing note deletes it.
                return arrayOf(BabyLogHelper.deleteLogChange(logFromDB!!))
            }

            // Throws IllegalArgumentException for a non-note log.
            Preconditions.checkArgument(logFromDB!!.key == "note", "accept note log only")

            val currentTimeMillis = System.currentTimeMillis()
            // The update keeps the original start label and timestamp and stamps the end time with
            // now; baby_id, key and date_label are not resent.
            val jsonBuilder2 = JSONBuilder.create().apply {
                putString("uuid", logFromDB!!.uuid)
                putLong(
                    babyLogHelper.userPref.getUserId(0L),
                    "action_user_id"
                )
                putString("val_text", content)
                putString("start_time_label", logFromDB!!.startTimeLabel)
                putLong(logFromDB!!.time, "start_timestamp")
                putString("end_time_label", TimeUtil.formatDateTime(currentTimeMillis))
                putLong(currentTimeMillis / 1000, "end_timestamp") }

            val change = Change.Builder().apply {
                key = "BabyData"
                // The parent comes from the log's own baby, not from the currently selected one.
                parent = BabyParent(logFromDB!!.babyId)
                operation = Operation.UPDATE
                value = jsonBuilder2.json }
                .build()

            return arrayOf(change)
        }
    }

    /**
     * Order: record the day, post the sticky event so a subscriber registering later still
     * receives it, hide the keyboard, then run the inherited handling.
     */
    override fun onChangesApplied(changes: Array<Change>) {
        LocalUserPref(this).recordLogInsightDay("note")

        val uuid = this.logUuid
        if (uuid != null) {
            EventBus.getDefault().postSticky(TimelineScrollEvent(uuid))
        }
        KeyboardUtils.hideKeyboard(this)
        super.onChangesApplied(changes)
    }
}
