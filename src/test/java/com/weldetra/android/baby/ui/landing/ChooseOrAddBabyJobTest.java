/*
 * Signs in a user with one baby and opens the baby picker. It adds a second baby through the
 * create screen and checks that the picker receives the create screen's OK result. Reopened, the
 * picker lists the new baby; the test then taps whichever baby is not current and checks that the
 * stored current baby changes and that a freshly started home screen shows the chosen baby.
 * Activities are built by hand from the intents the app records, and results are delivered back
 * with receiveResult.
 */
package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBinding;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** CHOOSE/ADD BABY: the picker adds a baby (created on the server) and switches the current baby. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ChooseOrAddBabyJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * A fresh picker built from an explicit intent; each call gives a new instance that loads its
   * list again.
   */
  private static ChooseOrAddBabyActivity open() {
    return Robolectric.buildActivity(ChooseOrAddBabyActivity.class,
        new Intent(SignedIn.app(), ChooseOrAddBabyActivity.class)).setup().visible().get();
  }

  /** The picker's row that shows the baby's name, once listed. */
  private static View row(ChooseOrAddBabyActivity chooser, String name) throws InterruptedException {
    // Each child of this container is expected to be a list row inflated with
    // MainChooseFirstBabyListItemBinding.
    ViewGroup rows = chooser.findViewById(R.id.buttonContainer);
    return AppStart.waitFor(() -> {
      // Each poll idles the main looper for 20 ms so that posted list updates can add rows before
      // they are scanned.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      for (int i = 0; i < rows.getChildCount(); i++) {
        MainChooseFirstBabyListItemBinding item = DataBindingUtil.getBinding(rows.getChildAt(i));
        // Matched on the full text of the row's info view; the first matching row is returned, and
        // null keeps waitFor polling.
        if (item.infoView.getText().toString().equals(name)) {
          return rows.getChildAt(i);
        }
      }
      return null;
    });
  }

  @Test
  public void addsBabyThenChoosesAnother() throws Exception {
    // The id returned by signIn is compared later with the stored current baby to decide which row
    // to tap.
    long bo = SignedIn.signIn("ada@example.com");
    ChooseOrAddBabyActivity chooser = open();
    assertNotNull("Bo not listed", row(chooser, "Bo"));

    chooser.findViewById(R.id.addBabyButton).performClick();
    // The recorded request holds the intent that builds the create screen and is passed back later
    // with the result.
    ShadowActivity.IntentForResult add = shadowOf(chooser).getNextStartedActivityForResult();
    assertEquals(CreateBabyActivity.class.getName(), add.intent.getComponent().getClassName());
    ActivityController<CreateBabyActivity> screen = Robolectric.buildActivity(CreateBabyActivity.class, add.intent).setup().visible();
    CreateBabyActivity create = screen.get();
    create.binding.yesButton.performClick();
    create.binding.nameInput.setText("Cy");
    create.binding.spinner.setSelection(1);
    create.binding.datePicker.performClick();
    // Idling lets the date dialog open, so getLatestDialog returns it and its positive button can
    // be tapped.
    shadowOf(Looper.getMainLooper()).idle();
    ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    create.binding.relationshipSpinner.setSelection(0);
    // The loading overlay animates without end: frames come only as the clock moves (as on a device).
    ShadowChoreographer.setPaused(true);
    // The done action starts creation; with the choreographer paused, the loading overlay gets no
    // frames while the request runs.
    create.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
    assertNotNull("baby not created", AppStart.waitFor(() -> create.isFinishing() ? true : null));
    assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    // The create screen is torn down before frames resume, so its endless overlay animation is
    // gone when the choreographer runs again.
    screen.pause().stop().destroy();
    ShadowChoreographer.setPaused(false);
    // Exactly one local Baby row has the new name, so the created baby reached the local store,
    // not just the server.
    assertEquals("new baby not pulled from the server", 1, SignedIn.count("Baby", "first_name = 'Cy'"));
    // Delivering RESULT_OK for the add request makes the picker finish, as the next assertion
    // checks.
    shadowOf(chooser).receiveResult(add.intent, Activity.RESULT_OK, null);
    assertTrue(chooser.isFinishing());

    // The picker lists both; choosing one makes it the current baby.
    ChooseOrAddBabyActivity again = open();
    assertNotNull("Cy not listed", row(again, "Cy"));
    long current = new BabyPref(SignedIn.app()).getBabyId(0L);
    // The test does not fix which baby is current after the add, so it picks the other one: if the
    // signed-in baby is current, it taps the new baby, otherwise the signed-in one.
    String chosen = current == bo ? "Cy" : "Bo";
    row(again, chosen).performClick();
    assertNotNull("not chosen", AppStart.waitFor(() -> again.isFinishing() ? true : null));
    assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    // Only a change of the stored id is checked; the home screen below confirms which baby it now
    // is.
    assertTrue("current baby unchanged", new BabyPref(SignedIn.app()).getBabyId(0L) != current);
  
    // Home (opened next by RootActivity's launcher callback) shows the chosen baby.
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        new Intent(SignedIn.app(), NewHomeActivity.class)).create().start().resume().get();
    // Home loads its current baby asynchronously, so the test polls its live data until the first
    // name matches the chosen row.
    assertNotNull("home does not show the chosen baby", AppStart.waitFor(() -> {
      Baby shown = home.babyInfoManager.getCurrentBabyView().getValue();
      return shown != null && chosen.equals(shown.getFirstName()) ? true : null;
    }));
  }
}
