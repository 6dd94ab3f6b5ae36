/*
 * Robolectric tests of the baby profile screen, each opened with the baby id in an intent extra
 * and run against a class-wide test server. Each test first waits until the baby's name Bo is
 * shown, so the profile has loaded before its rows are clicked. The tests then work its dialogs
 * and check Baby rows with SignedIn.count, the server's data, toasts and the activity's result.
 * The invite test also signs a second user in on the device. The @After method puts the premium
 * state back after every test.
 */
package com.weldetra.android.baby.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.data.Relation;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.rest.JsonDataResponse;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BABY-PROFILE: renaming the baby on its profile is saved on this device and pushed to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class BabyProfileJobTest {
  /**
   * Shared by all tests, and each test signs in its own address so their babies and server data
   * stay apart.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void renamedBabyIsSavedAndPushed() throws Exception {
    // The baby id returned here is used both as the intent extra and as the key for rows and
    // server data.
    long babyId = SignedIn.signIn("ada@example.com");
    // Tests that check a push or a server answer put the app online first.
    SignedIn.online();
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    BabyProfileActivity activity = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup().get();
    TextView name = activity.findViewById(R.id.name);
    // Waiting for Bo means the profile has loaded the baby before any dialog is opened.
    assertNotNull("baby not shown", AppStart.waitFor(() -> "Bo".contentEquals(name.getText()) ? true : null));

    // The name row's click (the layout's onClick handler).
    activity.onClickBabyName(name);
    // Idling lets the rename dialog show, so getLatestDialog returns it and not an earlier dialog.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.editor)).setText("Lia");
    // Only the positive button saves, so the saved name is whatever the editor holds when it is
    // clicked.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // Saved: the profile tells its caller the baby changed, and shows the new name.
    assertNotNull("no result", AppStart.waitFor(
        () -> shadowOf(activity).getResultCode() == Activity.RESULT_OK ? true : null));
    // The name is polled because it updates after the save finishes, not right after the click.
    assertNotNull("name not shown", AppStart.waitFor(() -> "Lia".contentEquals(name.getText()) ? true : null));
    // Exactly one row must match both the id and the new name, so one renamed row passes and a
    // duplicate fails.
    assertEquals(1, SignedIn.count("Baby", "baby_id = ? AND first_name = 'Lia'", "" + babyId));
    // The quoted "Lia" must appear in the server's data as a JSON string value.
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
    // The ethnicity dialog is shown only after the looper runs the click's work.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // Item 0 is picked, so any first option counts, because the check below only wants some
    // non-empty value.
    shadowOf(dialog.getListView()).performItemClick(0);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // Both NULL and the empty string count as no ethnicity, and the row must hold something else.
    assertNotNull("ethnicity not saved", AppStart.waitFor(() ->
        SignedIn.count("Baby", "baby_id = ? AND ethnicity IS NOT NULL AND ethnicity != ''", "" + babyId) == 1 ? true : null));
  }

  @Test
  public void birthdayPickedInRangeIsSaved() throws Exception {
    long babyId = SignedIn.signIn("fay@example.com");
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    // The activity is made visible here, unlike the other tests.
    BabyProfileActivity activity = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup().visible().get();
    TextView name = activity.findViewById(R.id.name);
    assertNotNull("baby not shown", AppStart.waitFor(() -> "Bo".contentEquals(name.getText()) ? true : null));

    // The birthday row's click; the picker allows the last five months up to today.
    activity.findViewById(R.id.birthday).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // Twenty days ago lies inside the picker's allowed range of the last five months up to today.
    SimpleDate day = SimpleDate.now().plusDays(-20);
    // DatePicker months start at 0 while SimpleDate months start at 1, so a SimpleDate in March
    // (3) becomes 2 for the picker.
    dialog.getDatePicker().updateDate(day.getYear(), day.getMonth() - 1, day.getDayOfMonth());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // The saved birthday is compared with the SimpleDate's own text form.
    assertNotNull("birthday not saved", AppStart.waitFor(() ->
        SignedIn.count("Baby", "baby_id = ? AND birthday = ?", "" + babyId, day.toString()) == 1 ? true : null));
  }

  /** A birth head of only a decimal point is refused with the range hint; the profile stays open. */
  @Test
  public void measurementThatIsNoNumberIsRefused() throws Exception {
    long babyId = SignedIn.signIn("hal@example.com");
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    BabyProfileActivity activity = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup().get();
    TextView name = activity.findViewById(R.id.name);
    assertNotNull("baby not shown", AppStart.waitFor(() -> "Bo".contentEquals(name.getText()) ? true : null));

    // The birth head row's click (the layout's onClick handler), "." typed, then set.
    activity.onClickBirthHead(activity.findViewById(R.id.birth_head));
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.input)).setText(".");
    // A lone "." cannot be read as a number, so setting it is expected to be refused.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling lets the refusal's toast be posted before it is read.
    shadowOf(Looper.getMainLooper()).idle();

    // The refusal reuses the head's range-invalid message, not a separate message for text that is
    // not a number.
    assertEquals(activity.getString(R.string.growth_log_head_invalid_range), ShadowToast.getTextOfLatestToast());
    // The refusal leaves the profile open.
    assertFalse(activity.isFinishing());
  }

  /** A relation change answered while the user is away leaves no loading dialog over the profile on return. */
  @Test
  public void relationChangeAnsweredWhileAwayLeavesNoLoadingDialog() throws Exception {
    long babyId = SignedIn.signIn("joy@example.com");
    SignedIn.online();
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    ActivityController<BabyProfileActivity> controller = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup();
    BabyProfileActivity activity = controller.get();
    // Polls until currentUserView is set, since the relation choice below reads it.
    assertNotNull("relation not shown", AppStart.waitFor(() -> activity.currentUserView));

    // The relationship row's click, another relation, set; the user leaves the app at once.
    TextView relationship = activity.findViewById(R.id.relationship);
    // Picking the relation the user does not have makes sure the choice is a real change: FATHER
    // becomes MOTHER, anything else becomes FATHER.
    Relation other = Relation.fromKey(activity.currentUserView.getRelation()) == Relation.FATHER
        ? Relation.MOTHER : Relation.FATHER;
    activity.onClickRelation(relationship);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
    // The list position is taken from the relation's id, so the dialog's order must follow the
    // ids.
    shadowOf(choice.getListView()).performItemClick(other.id);
    choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The activity is paused and stopped before the looper runs, so the request and its answer
    // happen while the user is away.
    controller.pause().stop();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog loading = ShadowDialog.getLatestDialog();
    // The loading dialog must exist while the request is in flight, or the check after the answer
    // would prove nothing.
    assertTrue("no loading dialog", loading instanceof ProgressDialog);

    // Reversed condition: it yields null while the dialog still shows, and passes once the answer
    // has dismissed it.
    assertNotNull("loading dialog left after the answer", AppStart.waitFor(() -> loading.isShowing() ? null : true));
    controller.start().resume();
    // After returning, the dialog must still be dismissed, so coming back does not show it again.
    assertFalse(loading.isShowing());
    // Waits for the change to finish syncing before the test ends.
    SignedIn.synced();
  }

  @After
  public void free() {
    // Runs after every test, so a test that turned premium on cannot pass that state to the next
    // test.
    SignedIn.restorePremium();
  }

  /** INVITE: a premium user invites an existing user by e-mail; the invitee, signed in on the app, has the baby. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void invitedCaregiverSignsInAndSeesTheBaby() throws Exception {
    // Ben already has an account on the server, so the invite takes the path for an existing user
    // and goes to step two.
    AppStart.signUpOnServer("ben@example.com", SignedIn.PASSWORD);
    long babyId = SignedIn.signIn("ivy@example.com");
    SignedIn.online();
    // Only a premium user can invite, so premium is turned on here and turned back by free().
    SignedIn.premium();
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", babyId);
    // The screen is made visible, and the test runs in native graphics mode, so the dialog can be
    // saved with saveDialog.
    BabyProfileActivity activity = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup().visible().get();
    TextView name = activity.findViewById(R.id.name);
    assertNotNull("baby not shown", AppStart.waitFor(() -> "Bo".contentEquals(name.getText()) ? true : null));

    // "Invite a caregiver", then the boxes as a user tells them apart: by their labels.
    activity.findViewById(R.id.add_caregiver).performClick();
    // Yields null while the tagged fragment, its dialog or the dialog's showing state is missing,
    // so the poll ends only on an invite dialog that is on screen.
    AlertDialog dialog = AppStart.waitFor(() -> {
      DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog: invite");
      return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : (AlertDialog) f.getDialog();
    });
    // The search for boxes starts at the dialog window's root view so every field in the form is
    // reached.
    View form = dialog.getWindow().getDecorView();
    TextInputLayout nameBox = labelled(form, activity.getString(R.string.label_profile_name_hint));
    TextInputLayout emailBox = labelled(form, activity.getString(R.string.account_email));
    TextInputLayout relationBox = labelled(form, activity.getString(R.string.analysis_profile_relationship));
    assertNotNull("no name box", nameBox);
    assertNotNull("no e-mail box", emailBox);
    assertNotNull("no relationship box", relationBox);
    nameBox.getEditText().setText("Ben");
    emailBox.getEditText().setText("ben@example.com");
    // The relationship box sits inside the spinner, so its parent is the spinner and not the box
    // itself.
    NoDefaultMaterialSpinner relation = (NoDefaultMaterialSpinner) relationBox.getParent();
    relation.performClick();
    // The dropdown opens after the click, so it is polled before an item is picked.
    assertNotNull("no relations", AppStart.waitFor(() -> relation.dropdownPopup.isShowing() ? true : null));
    // As in the relation dialog, the item position is the relation's id.
    relation.dropdownPopup.performItemClick(Relation.FATHER.id);
    // The shown text is checked against the father label to prove that the pick reached the field.
    assertEquals(activity.getString(R.string.relation_father), relation.editText.getText().toString());
    AppStart.saveDialog(dialog, "invite-caregiver-filled");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // Step two for an existing user: the form gone, only "Done" left.
    Button done = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    // Step two shows when the negative button reads Done and the e-mail box's parent is gone, and
    // both must hold together.
    assertNotNull("no step two", AppStart.waitFor(() -> activity.getString(R.string.done).contentEquals(done.getText())
        && ((View) emailBox.getParent()).getVisibility() == View.GONE ? true : null));
    AppStart.saveDialog(dialog, "invite-caregiver-sent");
    // The invite is synced before signing out, so the server has it when Ben signs in.
    SignedIn.synced();

    // Ben signs in on this device after Ivy signs out: the server has him in the baby's family, the pull brings the baby.
    AtomicReference<Object> out = new AtomicReference<>();
    // Logout runs on a worker thread, and out is set only after it returns, so polling out waits
    // for the whole sign-out.
    new Thread(() -> {
      SignedIn.component().localClientProvider.get().logout();
      out.set(true);
    }).start();
    assertNotNull("not signed out", AppStart.waitFor(out::get));
    // The where clause "1" matches every row, so zero means sign-out removed all babies.
    assertEquals(0, SignedIn.count("Baby", "1"));
    // Ben signs in straight through the user API, and the response is handed to the app below as
    // if the sign-in screen had got it.
    JsonDataResponse<JsonObject> resp = SignedIn.component().userAPIProvider.get()
        .signIn("ben@example.com", SignedIn.PASSWORD).toBlocking().first();
    assertEquals(0, resp.getRc());
    // The server lists one baby for Ben, which is the invited family's baby.
    assertEquals("ben's babies on the server", 1, resp.getData().getAsJsonArray("babies").size());
    // Feeding the response in starts the app's signed-in flow, and its pull should bring Bo onto
    // the device.
    SignedIn.signUpSuccess(resp);
    assertNotNull("ben does not see the baby", AppStart.waitFor(
        () -> SignedIn.count("Baby", "baby_id = ? AND first_name = 'Bo'", "" + babyId) == 1 ? true : null));
  }

  /** The text box (or picker) whose floating label reads hint. */
  private static TextInputLayout labelled(View view, String hint) {
    // String.valueOf turns a missing hint into the text "null", so equals never gets a null and
    // compares plain text.
    if (view instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) view).getHint()))) {
      return (TextInputLayout) view;
    }
    // Children are searched depth-first in order, and the first match is returned, so if two boxes
    // share a label the one met first wins.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextInputLayout found = labelled(((ViewGroup) view).getChildAt(i), hint);
        if (found != null) return found;
      }
    }
    // Null when no box has the label, which the callers catch with assertNotNull.
    return null;
  }

  /** Deleting the current baby from its profile names the baby left, which becomes current after the sync. */
  @Test
  public void removedCurrentBabyNamesTheBabyLeft() throws Exception {
    // The first baby's id also identifies the account's data on the server.
    long bo = SignedIn.signIn("gil@example.com");
    SignedIn.online();
    // A second baby added on the server (as the add-baby screen does), pulled, and chosen in the sidebar.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        SignedIn.component().boardingConductorProvider.get().createBaby(
            new CreateBabyActivity.ReqData("Cy", "", "M", "2026/11/01", "", "father", 0), cont));
    // The pull brings the baby just made on the server into the local database, so the loop below
    // can find it.
    SignedIn.component().pullerProvider.get().pullSafely();
    // Cy is the id that is not Bo, and it stays 0 if the pull brought no second baby.
    long cy = 0;
    for (Baby b : SignedIn.component().babyReaderProvider.get().getBabies()) {
      if (b.getBabyId() != bo) cy = b.getBabyId();
    }
    // A copy that is never reassigned, because the lambda below cannot capture cy, which the loop
    // changes.
    long current = cy;
    // A plain host activity gives the ViewModelProvider an owner, so the sidebar's view model can
    // switch the current baby without the sidebar.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    new ViewModelProvider(host).get(DrawerViewModel.class).changeCurrentBaby(cy, "Cy");
    // Both the device preference and the server's current_baby_id must name Cy before the profile
    // opens, or the removal would not remove the current baby.
    assertTrue("Cy not current", SignedIn.synced(() -> new BabyPref(SignedIn.app()).getBabyId(0L) == current
        && SignedIn.serverData(bo).contains("\"current_baby_id\":" + current)));

    // The current baby's profile (as the sidebar opens it): remove, yes.
    Intent intent = new Intent(SignedIn.app(), BabyProfileActivity.class)
        .putExtra("com.weldetra.android.baby.baby_id", cy);
    ActivityController<BabyProfileActivity> controller = Robolectric.buildActivity(BabyProfileActivity.class, intent).setup();
    BabyProfileActivity profile = controller.get();
    // The remove action lives on the toolbar menu, which fills in after the baby loads.
    Menu menu = profile.binding.toolbar.getMenu();
    // Polls until the remove item both exists and is visible.
    assertNotNull("remove not offered", AppStart.waitFor(() ->
        menu.findItem(R.id.action_remove) != null && menu.findItem(R.id.action_remove).isVisible() ? true : null));
    // Runs the menu action as a tap would, and the confirmation dialog follows after idling.
    menu.performIdentifierAction(R.id.action_remove, 0);
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // The expected toast is the switch message filled in with Bo, the one baby left.
    String told = profile.getString(R.string.baby_profile_switch_to, "Bo");
    assertNotNull("no switch to Bo told", AppStart.waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    // After the removal the profile closes itself.
    assertTrue(profile.isFinishing());
    // The profile is destroyed before the check, so the switch to Bo must happen without the
    // screen.
    controller.pause().stop().destroy();
    // Polled, because Bo becomes current only after the sync.
    assertNotNull("Bo not current", AppStart.waitFor(() -> new BabyPref(SignedIn.app()).getBabyId(0L) == bo ? true : null));
    SignedIn.synced();
  }
}
