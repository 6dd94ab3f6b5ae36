/*
 * Robolectric tests that open the medicine, symptoms and temperature screens as the add-log menu
 * does, pick or set a value, confirm the time dialog, and then count the matching rows in the
 * BabyLog table. pickMedicine is used twice in a row to show that earlier picks move to the top of
 * the medicine list.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-HEALTH: medicine, symptoms and temperature screens each store their log. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class HealthLogTest {
  /**
   * One rule for the whole class, as JUnit sets up a ClassRule once for all its tests.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** As the add-log menu opens medicine and symptoms. */
  private static Intent menuIntent(Class<?> screen) {
    // Only the page_source extra is set; the screen class comes from the caller.
    return new Intent(SignedIn.app(), screen).putExtra("com.weldetra.android.baby.page_source", "home_log_button");
  }

  @Test
  public void medicinePickedFromTheListIsSavedWithItsName() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    MedicineActivity screen = LogScreens.open(menuIntent(MedicineActivity.class));
    android.widget.ListView list = screen.findViewById(com.weldetra.android.baby.R.id.list_view);
    // Builds a fresh row view for position 0. Its performClick starts the save, which asks for a
    // time.
    android.view.View row = list.getAdapter().getView(0, null, list);
    // The name is read from the adapter's item before the click, so the stored val_str can be
    // compared with it.
    String name = ((MedicineActivity.Medicine) list.getAdapter().getItem(0)).getName();
    row.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "key = 'medicine'") > 0 ? true : null);
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'medicine' AND val_str = ?", "" + babyId, name));
  }

  /** Picks the row at the given position of a new medicine screen and confirms the time; returns its name. */
  private static String pickMedicine(int position, int logsAfter) throws Exception {
    MedicineActivity screen = LogScreens.open(menuIntent(MedicineActivity.class));
    android.widget.ListView list = screen.findViewById(com.weldetra.android.baby.R.id.list_view);
    String name = ((MedicineActivity.Medicine) list.getAdapter().getItem(position)).getName();
    list.getAdapter().getView(position, null, list).performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "key = 'medicine'") >= logsAfter ? true : null);
    return name;
  }

  @Test
  public void pickedMedicinesStayInTheHistory() throws Exception {
    SignedIn.signIn("dan@example.com");
    String first = pickMedicine(1, 1);
    // the list now leads with the first pick, so position 3 is a third built-in name
    String second = pickMedicine(3, 2);
    MedicineActivity screen = LogScreens.open(menuIntent(MedicineActivity.class));
    android.widget.ListView list = screen.findViewById(com.weldetra.android.baby.R.id.list_view);
    MedicineActivity.Medicine top = (MedicineActivity.Medicine) list.getAdapter().getItem(0);
    MedicineActivity.Medicine next = (MedicineActivity.Medicine) list.getAdapter().getItem(1);
    // The latest pick leads the list and the earlier pick follows it.
    assertEquals(second + " " + first, top.getName() + " " + next.getName());
    assertEquals(true, next.isHistory());
  }

  @Test
  public void eachPickedSymptomIsItsOwnLog() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    SymptomsActivity screen = LogScreens.open(menuIntent(SymptomsActivity.class));
    // The children at index 0 and 2 are picked, and they are stored as val_int 1 and 3, one log
    // each.
    screen.binding.symptomPicker.getChildAt(0).performClick();
    screen.binding.symptomPicker.getChildAt(2).performClick();
    screen.binding.actionButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(2, SignedIn.count("BabyLog", "baby_id = ? AND key = 'symptom' AND val_int IN (1, 3)", "" + babyId));
  }

  @Test
  public void temperatureIsSavedInCelsius() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    TemperatureActivity screen = LogScreens.open(
        TemperatureActivity.Companion.createIntent(SignedIn.app(), "home_log_button"));
    screen.binding.thermometer.setCentigrade(38.5f);
    screen.binding.button.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // A tolerance of 0.01 is allowed for the float that is stored.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'temperature' AND abs(val_float - 38.5) < 0.01",
        "" + babyId));
  }
}
