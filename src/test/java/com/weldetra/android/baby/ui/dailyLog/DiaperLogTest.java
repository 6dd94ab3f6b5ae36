/*
 * Drives the diaper log screen for a signed-in account and reads the results back as BabyLog rows,
 * matched by key, uuid and val_int. A new log is saved through the date-and-time prompt. Then the
 * stored log is fetched from the reader and reopened, once to update it and once at a daily limit
 * put straight into LogConfManager's limit cache. That cache is cleared around every test, so a
 * limit set by one test cannot block another test's save.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.LogConfManager;
import com.weldetra.android.baby.rest.data.LogLimitation;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-DIAPER: the diaper screen saves a new diaper log; opened on a stored log it updates that log; at a free
 * user's daily limit an edit opens the limit page instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class DiaperLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Runs both before and after each test, so a leftover limit from any test in the same process is
   * cleared on either side.
   */
  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  /**
   * A null log opens an empty screen for a new entry; a stored BabyLog opens that entry for
   * editing.
   */
  private static DiaperLogActivity open(BabyLog log) {
    return Robolectric.buildActivity(DiaperLogActivity.class,
        DiaperLogActivity.createIntent(SignedIn.app(), log, "home_log_button")).setup().visible().get();
  }

  @Test
  public void peeDiaperIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    DiaperLogActivity screen = open(null);
    screen.binding.peeCheckBox.setChecked(true);
    screen.binding.saveButton.performClick();
    // No time set yet: the screen asks for date and time; OK takes the prefilled ones.
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // With only the pee box checked, the stored val_int is exactly 65536.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'diaper' AND val_int = 65536", "" + babyId));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void editOfAStoredDiaperUpdatesIt() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    DiaperLogActivity first = open(null);
    first.binding.peeCheckBox.setChecked(true);
    first.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> first.isFinishing() ? true : null);
    SignedIn.synced();
    // The range from Long.MAX_VALUE down to 0 covers every time; the baby has just this one log,
    // so index 0 is it.
    BabyLog stored = SignedIn.component().babyReaderProvider.get().getLogsInRange(babyId, Long.MAX_VALUE, 0).get(0);

    DiaperLogActivity edit = open(stored);
    edit.binding.pooCheckBox.setChecked(true);
    edit.binding.saveButton.performClick();
    // No confirmDialog here: the edited log already has its time, so the screen saves straight
    // away.
    AppStart.waitFor(() -> edit.isFinishing() ? true : null);

    // There is still one diaper row for the baby, so the edit updated the log and did not add a
    // second one.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'diaper'", "" + babyId));
    // The bitwise test passes only when both the 65536 bit and the 1 bit are set, so the bit from
    // the first save is kept alongside the new one.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND val_int & 65537 = 65537", stored.getUuid()));
  }

  @Test
  public void editAtAFreeUsersDailyLimitOpensTheLimitPageAndKeepsTheLog() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    DiaperLogActivity first = open(null);
    first.binding.peeCheckBox.setChecked(true);
    first.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> first.isFinishing() ? true : null);
    BabyLog stored = SignedIn.component().babyReaderProvider.get().getLogsInRange(babyId, Long.MAX_VALUE, 0).get(0);
    // A free user's limit for today: one log (the server sends this config as log_limitation).
    String today = SimpleDate.getToday().toString().replace("/", "-");
    LogConfManager.Companion.getLimitCache().put(babyId, new LogLimitation(Map.of(),
        Map.of(today, new LogLimitation.Config(1, List.of()))));

    DiaperLogActivity edit = open(stored);
    edit.binding.pooCheckBox.setChecked(true);
    edit.binding.saveButton.performClick();
    // waitFor returns the first non-null intent the screen starts, which is the limit page.
    Intent page = AppStart.waitFor(() -> shadowOf(edit).getNextStartedActivity());

    // The page is opened with an initialProps bundle whose hashtag names the limited case.
    assertEquals("baby_log_limit__limited", page.getBundleExtra("initialProps").getString("hashtag"));
    // val_int is still exactly 65536, so the checked poo box was not written.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND val_int = 65536", stored.getUuid()));
    // The edit screen stays open instead of finishing the way it does after a save.
    assertFalse(edit.isFinishing());
  }
}
