package com.weldetra.android.baby.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.trion.data.SimpleDate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
}
