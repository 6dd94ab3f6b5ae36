package com.weldetra.android.baby.ui.dailyLog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.service.TimerService;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the log-screen tests. */
public final class LogScreens {
  private LogScreens() {}

  /** The host's part: a bindService from a log screen connects to the app's TimerService, as Android does. */
  public static void timerServiceBindable() {
    TimerService service = Robolectric.buildService(TimerService.class).create().get();
    shadowOf(SignedIn.app()).setComponentNameAndServiceForBindService(
        new ComponentName(SignedIn.app(), TimerService.class), service.onBind(new Intent()));
  }

  /** The host's part: the pump screen's bindService reaches the (Bluetooth) DearBabyService, as Android does. */
  public static void pumpServiceBindable() {
    Intent intent = new Intent(SignedIn.app(), com.weldetra.android.ble.dearbaby.DearBabyService.class);
    var service = Robolectric.buildService(com.weldetra.android.ble.dearbaby.DearBabyService.class).create().get();
    shadowOf(SignedIn.app()).setComponentNameAndServiceForBindServiceForIntent(intent,
        intent.getComponent(), service.onBind(intent));
  }

  /** Opens the screen of the intent as the system does, shown and resumed. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T open(Intent intent) throws Exception {
    Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().visible().get();
  }

  /** The fragment of the given type the screen shows. */
  public static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type) {
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /**
   * The log-limit cache is process-wide (a companion object) and outlives a test's Application: a limit that
   * an earlier test in this JVM put for the same baby id must not apply here.
   */
  public static void noLogLimitCached() {
    com.weldetra.android.baby.logic.LogConfManager.Companion.getLimitCache().clear();
  }

  /** Presses the positive button of the dialog shown last (e.g. OK of the enter-time dialog). */
  public static void confirmDialog() {
    ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }
}
