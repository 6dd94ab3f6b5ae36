/*
 * Shows one baby-log note passed in the launching intent and lets the user edit or delete it.
 * onCreate reads the note and the editor name from extras, then fills in the title and a byline
 * with the creation and edit dates. The options menu either opens NoteActivity for the same note
 * or sends a delete change through LocalClient, and closes this screen either way.
 */
package com.weldetra.android.baby.ui.newhome

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityNoteDetailBinding
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.NoteActivity
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

class NoteDetailActivity : BaseActivity() {

  companion object
  @Inject
  lateinit var localClient: LocalClient
  @Inject
  lateinit var babyLogHelper: BabyLogHelper
  lateinit var binding: ActivityNoteDetailBinding
  lateinit var note: BabyLog

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the injected fields are set before any base-class
    // setup uses them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityNoteDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    showHomeUpButton()
    setTitle(R.string.note_detail)
    // Throws if the "note" extra is missing, so callers must always supply it.
    note = intent.getParcelableExtra<BabyLog>(
        "note")!!

    val title = note.valText
    binding.noteTitleText.text = title
    val author =
        intent.getStringExtra("editor")
    val builder = StringBuilder()
    builder.append(getString(R.string._by, author))
    val createDate: SimpleDate = SimpleDate.fromEpochSeconds(note.time)
    builder.append("\n")
      .append(getString(R.string.created_, createDate.format("MMM dd")))
    // An endTimeSeconds of zero or less means the note has never been edited, so no edit date is
    // shown.
    val updateDate: SimpleDate? = if (note.endTimeSeconds > 0)  SimpleDate.fromEpochSeconds(note.endTimeSeconds) else null
    // The edit suffix is skipped when the edit date equals the creation date.
    if (updateDate != null && updateDate != createDate) {
    builder.append(", ")
          .append(getString(R.string.last_edited_, updateDate.format("MMM dd")))
    }
    binding.noteBodyText.text = builder.toString()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_daily_log_card, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
      R.id.edit -> {
        startActivity(NoteActivity.newIntent(this, note))
        // Closing here keeps the pre-edit note from staying on screen behind the editor.
        finish()
      }
      R.id.delete -> {
        lifecycleScope.launch {
          localClient.handleChanges(
              *arrayOf<Change>(
                  BabyLogHelper.deleteLogChange(note)
              )
          )
          // Runs only after handleChanges returns, so the screen closes once the delete has been
          // handled.
          finish()
        }
      }
    }
    return super.onOptionsItemSelected(item)
  }

}
