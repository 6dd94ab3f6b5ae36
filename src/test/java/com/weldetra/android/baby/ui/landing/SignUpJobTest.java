/*
 * Walks the whole sign-up as a user would: welcome screen, privacy sheet, baby creation, the name,
 * e-mail and birthday steps, then the password screen. Each screen is built from the intent the
 * previous one started. At the end the test checks that the paywall is started, that one account
 * is kept with the typed e-mail, and that a baby id is stored whose server data holds the baby's
 * first name. Two narrower tests call the sign-up success handler directly to check that the
 * progress dialog closes, and check the hint of each picker on the baby screen.
 */
package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.view.ViewGroup;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.ActivityUserPasswordBinding;
import com.weldetra.android.baby.storage.pref.BabyPref;
import android.content.Intent;
import android.os.Looper;
import com.weldetra.android.baby.databinding.NewUserBirthdayFragmentBinding;
import com.weldetra.android.baby.databinding.NewUserEmailFragmentBinding;
import com.weldetra.android.baby.databinding.NewUserNameFragmentBinding;
import com.weldetra.android.baby.ui.newsignup.NewSignUpActivity;
import com.weldetra.android.baby.ui.newsignup.SignUpFragment;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowDialog;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ComposeClicks;
import com.weldetra.android.baby.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SIGN-UP: from the welcome screen a new user agrees to the privacy terms, adds a baby, gives name, e-mail
 * and birthday, then a password: the account is created on the server with the baby, and the paywall follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SignUpJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Takes the intent `from` started last, asserts that it targets `type`, and builds that activity
   * from the same intent so its extras carry over. If nothing was started, it fails naming the
   * previous screen.
   */
  private static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("no screen after " + from.getClass().getSimpleName(), intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().visible().get();
  }

  @Test
  public void newUserSignsUpWithBaby() throws Exception {
    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().visible().get();
    welcome.findViewById(R.id.welcome_sign_up_button).performClick();
    // The privacy sheet is found by its button text "Agree and continue" inside the decor view;
    // click returns whether that text was found and clicked.
    assertTrue("privacy sheet not shown", ComposeClicks.click(welcome.getWindow().getDecorView(), "Agree and continue"));

    // The baby is not born yet: name, due date (the picker's dialog), relation.
    CreateBabyActivity createBaby = next(welcome, CreateBabyActivity.class);
    // The "no" button picks the not-yet-born path, which asks for a due date instead of a
    // birthday.
    createBaby.onClickNotYet(createBaby.binding.noButton);
    createBaby.binding.nameInput.setText("Bo");
    createBaby.binding.dueDatePicker.performClick();
    // Idling lets the picker's dialog show before getLatestDialog reads it. The idle after the
    // positive click lets the chosen date reach the form.
    shadowOf(Looper.getMainLooper()).idle();
    ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    createBaby.binding.relationshipSpinner.setSelection(0);
    // Done on the toolbar.
    createBaby.findViewById(R.id.action_done).performClick();

    // The user's name, e-mail (checked on the server) and birthday.
    NewSignUpActivity userInfo = next(createBaby, NewSignUpActivity.class);
    // step casts the current fragment's binding to the expected class, so a different step being
    // on screen fails the cast. This also checks the order of the steps.
    step(userInfo, NewUserNameFragmentBinding.class).nameInput.setText("Ada Lovelace");
    next(userInfo);
    step(userInfo, NewUserEmailFragmentBinding.class).emailInput.setText("ada@example.com");
    next(userInfo);
    // The e-mail check runs on the server asynchronously. The step counter reaches 2 (name 0,
    // e-mail 1, birthday 2) only after the check has let the flow move on.
    assertNotNull("e-mail not checked",
        AppStart.waitFor(() -> userInfo.getSignUpViewModel().getCurrentStep() == 2 ? true : null));
    // DatePicker months count from 0, so 4 is May: the date is 20 May 2006.
    step(userInfo, NewUserBirthdayFragmentBinding.class).birthdayPicker.updateDate(2006, 4, 20);
    next(userInfo);

    // The password creates the account on the server with the queued baby.
    UserPasswordActivity password = next(userInfo, UserPasswordActivity.class);
    // The form is bound from the first child of the content view; the password fields sit in its
    // included passwordFragmentBinding.
    ActivityUserPasswordBinding form = ActivityUserPasswordBinding.bind(
        ((ViewGroup) password.findViewById(android.R.id.content)).getChildAt(0));
    form.passwordFragmentBinding.password.setText("Secret123!");
    form.passwordFragmentBinding.nextButton.performClick();

    // Account creation is asynchronous, so the test polls for the next started screen.
    Intent after = AppStart.waitFor(() -> shadowOf(password).getNextStartedActivity());
    assertNotNull("no screen after the password", after);
    assertEquals(PaywallActivity.class.getName(), after.getComponent().getClassName());
    AccountManager accounts = AccountManager.get(password);
    assertEquals(1, accounts.getAccounts().length);
    assertEquals("ada@example.com", accounts.getUserData(accounts.getAccounts()[0], "email"));
    // 0L is the default returned when no baby id is stored, so a value above 0 means a baby id was
    // saved.
    long babyId = new BabyPref(password).getBabyId(0L);
    assertTrue("no baby", babyId > 0);
    // The server's stored data for that baby must carry the first name typed earlier, "Bo".
    assertTrue(SignedIn.serverData(babyId).contains("\"first_name\":\"Bo\""));
  }

  /**
   * Idles first so the fragment transaction started by the last next() is committed before the
   * container is read.
   */
  private static <T> T step(NewSignUpActivity activity, Class<T> binding) {
    shadowOf(Looper.getMainLooper()).idle();
    SignUpFragment<?> fragment = (SignUpFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    return binding.cast(fragment.getBinding());
  }

  private static void next(NewSignUpActivity activity) {
    SignUpFragment<?> fragment = (SignUpFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    // performClick would still run the click listener on a disabled view, so this assert is what
    // shows that the typed input was accepted.
    assertTrue("next disabled", fragment.getNextButton().isEnabled());
    fragment.getNextButton().performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A sign-up answered with an unlisted error code and no message still closes the progress dialog. */
  @Test
  public void signUpErrorWithoutMessageClosesProgress() throws Exception {
    UserPasswordActivity password = Robolectric.buildActivity(UserPasswordActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), UserPasswordActivity.class)).setup().get();
    // The progress dialog is shown first and captured, so the test can check it is dismissed after
    // the response.
    password.showProgress();
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    JsonDataResponse<JsonObject> response = new JsonDataResponse<>();
    // A result code the handler has no listed case for, paired with an empty message.
    response.setRc(4000100);
    response.setMessage("");
    // The handler is called directly, with no server involved; the second argument is a callback
    // that does nothing and returns Unit.
    new SignUpWithUserInfoSuccess(password, () -> kotlin.Unit.INSTANCE).onSuccess(response);
    assertFalse("progress still shown", progress.isShowing());
  }

  @Test
  public void babyStepLabelsItsPickers() throws Exception {
    CreateBabyActivity createBaby = Robolectric.buildActivity(CreateBabyActivity.class,
        CreateBabyActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), true)).setup().visible().get();
    // After the "yes" choice, all four hints are compared with their string resources, including
    // the due-date picker's.
    createBaby.onClickBorn(createBaby.binding.yesButton);
    assertEquals(createBaby.getString(R.string.signup_hint_baby_gender), createBaby.binding.spinner.inputLayout.getHint());
    assertEquals(createBaby.getString(R.string.signup_hint_baby_birthday), createBaby.binding.datePicker.inputLayout.getHint());
    assertEquals(createBaby.getString(R.string.signup_hint_baby_due_date), createBaby.binding.dueDatePicker.inputLayout.getHint());
    assertEquals(createBaby.getString(R.string.signup_hint_relationship), createBaby.binding.relationshipSpinner.inputLayout.getHint());
  }
}
