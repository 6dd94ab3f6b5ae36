package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: the sign-in screen's link opens the dialog, which sends the reset for the typed e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ForgotPasswordJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void resetIsSentForTheTypedEmail() throws Exception {
    AppStart.signUpOnServer("ada@example.com", "secret1");
    SignInActivity screen = Robolectric.buildActivity(SignInActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)).setup().visible().get();
    screen.findViewById(R.id.forget_password).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertNotNull("no forgot-password dialog", dialog);
    EditText email = dialog.findViewById(R.id.email);

    // A bad e-mail is refused: the dialog stays with its error, nothing is sent.
    email.setText("ada@example");
    dialog.findViewById(R.id.send).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(dialog.isShowing());
    assertNotNull(((TextInputLayout) dialog.findViewById(R.id.email_section)).getError());

    // The user corrects it a moment later (the button takes one tap per half second).
    Thread.sleep(600);
    email.setText("ada@example.com");
    dialog.findViewById(R.id.send).performClick();
    String shown = AppStart.waitFor(ShadowToast::getTextOfLatestToast);
    assertEquals(screen.getString(R.string.log_in_forget_password_send_success, "ada@example.com"), shown);
  }
}
