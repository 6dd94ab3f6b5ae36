/*
 * Robolectric test that writes two moments from the add-log menu, checks them in the Milestone
 * table, on the test server and on the home timeline, then edits the first moment's text from its
 * row and deletes the second. The same saveMoment helper serves both the new moments and the edit,
 * because both screens are MomentCreationActivity.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-EDIT (moments): moments made from the add-log menu are stored, synced and shown on the timeline; the row's
 * Edit opens the moment's editor and its change is stored and synced; Delete removes one (its delete event was
 * registered on the bus as a subscriber, which the bus refuses, instead of posted).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MomentEditDeleteTest {
  /**
   * One rule for the whole class, as JUnit sets up a ClassRule once for all its tests.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Replaces the text in the moment field, presses the Save menu item through the activity's
   * shadow, and waits until the screen finishes.
   */
  private static void saveMoment(MomentCreationActivity screen, String text) throws Exception {
    ((EditText) screen.findViewById(R.id.momentEdit)).setText(text);
    shadowOf(screen).clickMenuItem(R.id.save);
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void momentIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // Menu entry 7 opens a MomentCreationActivity, so the opened screen can be passed straight to
    // saveMoment.
    saveMoment(LogScreens.open(TimelineRows.fromMenu(babyId, 7)), "First smile");
    saveMoment(LogScreens.open(TimelineRows.fromMenu(babyId, 7)), "First bath");
    // This user's moments are selected by baby_id alone, so exactly the two new ones are expected.
    List<String> moments = TimelineRows.uuids("Milestone", "baby_id = ?", "" + babyId);
    assertEquals(2, moments.size());
    assertTrue(SignedIn.synced(() -> TimelineRows.onServer(babyId, moments.get(0)) && TimelineRows.onServer(babyId, moments.get(1))));
    NewHomeActivity home = TimelineRows.openHome();
    assertTrue(TimelineRows.waitShown(home, moments.get(0), true) && TimelineRows.waitShown(home, moments.get(1), true));

    // The row's Edit opens the same screen type, and saveMoment replaces its text.
    saveMoment(LogScreens.open(TimelineRows.edit(home, moments.get(0))), "First real smile");
    assertEquals(1, SignedIn.count("Milestone", "uuid = ? AND content = 'First real smile'", moments.get(0)));
    // The count stays at two, so the edit changed the moment rather than adding one.
    assertEquals(2, SignedIn.count("Milestone", "baby_id = ?", "" + babyId));
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains("First real smile")));

    TimelineRows.delete(home, moments.get(1));
    assertTrue("still on the timeline", TimelineRows.waitShown(home, moments.get(1), false));
    assertEquals(0, SignedIn.count("Milestone", "uuid = ?", moments.get(1)));
    assertTrue(SignedIn.synced(() -> !TimelineRows.onServer(babyId, moments.get(1))));
    // The edited moment has to remain on the server after the other one is deleted.
    assertTrue(TimelineRows.onServer(babyId, moments.get(0)));
  }
}
