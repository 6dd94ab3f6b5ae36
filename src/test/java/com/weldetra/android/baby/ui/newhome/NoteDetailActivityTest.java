/*
 * Writes a note through the local client, looks it up again through the baby reader and opens its
 * detail screen with the same extras the timeline card passes. It then deletes the note from the
 * menu, waits for the screen to finish and checks that the database holds no row with the note's
 * uuid.
 */
package com.weldetra.android.baby.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.storage.db.BabyLog;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** NOTE-DETAIL: deleting a note from its detail screen removes it and closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NoteDetailActivityTest {
  /**
   * One server for the class, started once before the test.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void deleteRemovesTheNote() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    String uuid = UUID.randomUUID().toString();
    long now = System.currentTimeMillis();
    // The change goes through handleChanges, so the note is stored like any other local change
    // before SignedIn.synced() runs.
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("note", now, now, "Call the doctor", babyId, uuid, -1, false)}, "test");
    SignedIn.synced();
    // The window runs from one second after the note's time (in seconds) to one second before it,
    // so it holds this note; get(0) takes the first log it finds.
    BabyLog note = SignedIn.component().babyReaderProvider.get()
        .getLogsInRange(babyId, now / 1000 + 1, now / 1000 - 1).get(0);

    // As the timeline's note card opens it.
    Intent intent = new Intent(SignedIn.app(), NoteDetailActivity.class)
        .putExtra("note", note).putExtra("editor", "Ada");
    NoteDetailActivity screen = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
    // Clicking the delete item runs the activity's menu handling the same way a tap would.
    shadowOf(screen).clickMenuItem(R.id.delete);
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    assertTrue(screen.isFinishing());
    // A uuid count of zero shows the row itself is gone from BabyLog, not just hidden from the
    // screen.
    assertEquals(0, SignedIn.count("BabyLog", "uuid = ?", uuid));
  }
}
