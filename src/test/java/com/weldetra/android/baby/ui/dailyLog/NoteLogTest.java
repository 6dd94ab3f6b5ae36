/*
 * Robolectric tests that drive the note editor as a user does, then check the BabyLog table with
 * SQL counts. Each test signs in a fresh account. write opens the screen, waits for its startup
 * coroutines, types the text, taps Save in the menu and waits until the screen finishes, so every
 * count runs only after the save has closed the screen. Tests that write twice call
 * SignedIn.synced() between the two writes.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.db.BabyLog;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-NOTE: a new note is saved from the menu; clearing a stored note's text deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NoteLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Runs both before and after each test, so its reset holds whatever order the tests run in.
   */
  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  private static NoteActivity write(Intent intent, String text) throws Exception {
    NoteActivity screen = LogScreens.open(intent);
    // the editor's prefill (today's latest note) runs first
    kotlinx.coroutines.Job jobs = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(screen).getCoroutineContext()
        .get(kotlinx.coroutines.Job.Key);
    // Polls until every child of the screen's lifecycle Job has completed, so the text set next is
    // not replaced by the prefill.
    AppStart.waitFor(() -> kotlin.sequences.SequencesKt.all(jobs.getChildren(), kotlinx.coroutines.Job::isCompleted) ? true : null);
    screen.binding.noteEditor.setText(text);
    shadowOf(screen).clickMenuItem(R.id.action_save);
    // Finishing shows that the save went through and the screen closed itself; the callers' counts
    // depend on this wait.
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    return screen;
  }

  private static Intent newNote() {
    return new Intent(SignedIn.app(), NoteActivity.class).putExtra("com.weldetra.android.baby.page_source", "home_log_button");
  }

  @Test
  public void newNoteIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    write(newNote(), "First smile");
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'note' AND val_text = 'First smile'", "" + babyId));
  }

  @Test
  public void newNoteOnADayWithANoteUpdatesIt() throws Exception {
    long babyId = SignedIn.signIn("cid@example.com");
    write(newNote(), "Nap at noon");
    SignedIn.synced();
    // the editor opens with today's note, and the user adds to it
    write(newNote(), "Nap at noon, then a walk");
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'note'", "" + babyId));
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'note' AND val_text = 'Nap at noon, then a walk'",
        "" + babyId));
  }

  @Test
  public void clearingAStoredNoteDeletesIt() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    write(newNote(), "Fussy evening");
    SignedIn.synced();
    // The note just written is the only log this test makes for the baby, so the first item in the
    // list is that note.
    BabyLog stored = SignedIn.component().babyReaderProvider.get().getLogsInRange(babyId, Long.MAX_VALUE, 0).get(0);

    // Empty text on an editor opened for a stored log is what removes it, and the check below
    // looks for that log by uuid.
    write(NoteActivity.Companion.newIntent(SignedIn.app(), stored), "");
    assertEquals(0, SignedIn.count("BabyLog", "uuid = ?", stored.getUuid()));
  }
}
