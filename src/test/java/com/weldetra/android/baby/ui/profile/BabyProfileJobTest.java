package com.weldetra.android.baby.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel;
import com.weldetra.android.trion.data.SimpleDate;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BABY-PROFILE: renaming the baby on its profile is saved on this device and pushed to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class BabyProfileJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void renamedBabyIsSavedAndPushed() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    SignedIn.online();
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    BabyProfileActivity activity = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup().get();
    TextView name = activity.findViewById(R.id.name);
    assertNotNull("baby not shown", AppStart.waitFor(() -> "Bo".contentEquals(name.getText()) ? true : null));

    // The name row's click (the layout's onClick handler).
    activity.onClickBabyName(name);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.editor)).setText("Lia");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // Saved: the profile tells its caller the baby changed, and shows the new name.
    assertNotNull("no result", AppStart.waitFor(
        () -> shadowOf(activity).getResultCode() == Activity.RESULT_OK ? true : null));
    assertNotNull("name not shown", AppStart.waitFor(() -> "Lia".contentEquals(name.getText()) ? true : null));
    assertEquals(1, SignedIn.count("Baby", "baby_id = ? AND first_name = 'Lia'", "" + babyId));
    assertNotNull("rename not pushed",
        AppStart.waitFor(() -> SignedIn.serverData(babyId).contains("\"Lia\"") ? true : null));
  }

  @Test
  public void ethnicityOfABabyWithNoneIsChosenAndSaved() throws Exception {
    long babyId = SignedIn.signIn("eve@example.com");
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    BabyProfileActivity activity = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup().get();
    TextView name = activity.findViewById(R.id.name);
    assertNotNull("baby not shown", AppStart.waitFor(() -> "Bo".contentEquals(name.getText()) ? true : null));

    // The ethnicity row's click (the layout's onClick handler) on a baby with no ethnicity yet.
    activity.findViewById(R.id.ethnicity).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    shadowOf(dialog.getListView()).performItemClick(0);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    assertNotNull("ethnicity not saved", AppStart.waitFor(() ->
        SignedIn.count("Baby", "baby_id = ? AND ethnicity IS NOT NULL AND ethnicity != ''", "" + babyId) == 1 ? true : null));
  }

  @Test
  public void birthdayPickedInRangeIsSaved() throws Exception {
    long babyId = SignedIn.signIn("fay@example.com");
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    BabyProfileActivity activity = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup().visible().get();
    TextView name = activity.findViewById(R.id.name);
    assertNotNull("baby not shown", AppStart.waitFor(() -> "Bo".contentEquals(name.getText()) ? true : null));

    // The birthday row's click; the picker allows the last five months up to today.
    activity.findViewById(R.id.birthday).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    SimpleDate day = SimpleDate.now().plusDays(-20);
    dialog.getDatePicker().updateDate(day.getYear(), day.getMonth() - 1, day.getDayOfMonth());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    assertNotNull("birthday not saved", AppStart.waitFor(() ->
        SignedIn.count("Baby", "baby_id = ? AND birthday = ?", "" + babyId, day.toString()) == 1 ? true : null));
  }

  /** Deleting the current baby from its profile names the baby left, which becomes current after the sync. */
  @Test
  public void removedCurrentBabyNamesTheBabyLeft() throws Exception {
    long bo = SignedIn.signIn("gil@example.com");
    SignedIn.online();
    // A second baby added on the server (as the add-baby screen does), pulled, and chosen in the sidebar.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        SignedIn.component().boardingConductorProvider.get().createBaby(
            new CreateBabyActivity.ReqData("Cy", "", "M", "2026/11/01", "", "father", 0), cont));
    SignedIn.component().pullerProvider.get().pullSafely();
    long cy = 0;
    for (Baby b : SignedIn.component().babyReaderProvider.get().getBabies()) {
      if (b.getBabyId() != bo) cy = b.getBabyId();
    }
    long current = cy;
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    new ViewModelProvider(host).get(DrawerViewModel.class).changeCurrentBaby(cy, "Cy");
    assertTrue("Cy not current", SignedIn.synced(() -> new BabyPref(SignedIn.app()).getBabyId(0L) == current
        && SignedIn.serverData(bo).contains("\"current_baby_id\":" + current)));

    // The current baby's profile (as the sidebar opens it): remove, yes.
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", cy);
    ActivityController<BabyProfileActivity> controller = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup();
    BabyProfileActivity profile = controller.get();
    Menu menu = profile.binding.toolbar.getMenu();
    assertNotNull("remove not offered", AppStart.waitFor(() ->
        menu.findItem(R.id.action_remove) != null && menu.findItem(R.id.action_remove).isVisible() ? true : null));
    menu.performIdentifierAction(R.id.action_remove, 0);
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    String told = profile.getString(R.string.baby_profile_switch_to, "Bo");
    assertNotNull("no switch to Bo told", AppStart.waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    assertTrue(profile.isFinishing());
    controller.pause().stop().destroy();
    assertNotNull("Bo not current", AppStart.waitFor(() -> new BabyPref(SignedIn.app()).getBabyId(0L) == bo ? true : null));
    SignedIn.synced();
  }
}
