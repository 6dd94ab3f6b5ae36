package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-EDIT: logs made from the add-log menu are stored, synced and shown on the timeline; a row's card menu opens
 * the log's editor, whose change is stored and synced, and deletes a log from the db, the server and the timeline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LogEditDeleteTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  private static void saveDiaper(long babyId, boolean poo) throws Exception {
    DiaperLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 1));
    (poo ? screen.binding.pooCheckBox : screen.binding.peeCheckBox).setChecked(true);
    screen.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void diaperIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    saveDiaper(babyId, false);
    saveDiaper(babyId, true);
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'diaper'", "" + babyId);
    assertEquals(2, logs.size());
    SignedIn.synced();
    assertTrue(TimelineRows.onServer(babyId, logs.get(0)) && TimelineRows.onServer(babyId, logs.get(1)));
    NewHomeActivity home = TimelineRows.openHome();
    assertTrue(TimelineRows.waitShown(home, logs.get(0), true) && TimelineRows.waitShown(home, logs.get(1), true));

    Intent edit = TimelineRows.edit(home, logs.get(0));
    DiaperLogActivity screen = LogScreens.open(edit);
    screen.binding.pooCheckBox.setChecked(true);
    screen.binding.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND val_int & 65537 = 65537", logs.get(0)));
    SignedIn.synced();
    assertTrue(SignedIn.serverData(babyId).contains("65537"));

    TimelineRows.delete(home, logs.get(1));
    assertEquals(0, SignedIn.count("BabyLog", "uuid = ?", logs.get(1)));
    assertTrue("still on the timeline ", TimelineRows.waitShown(home, logs.get(1), false));
    SignedIn.synced();
    assertFalse(TimelineRows.onServer(babyId, logs.get(1)));
    assertTrue(TimelineRows.onServer(babyId, logs.get(0)));
  }
}
