/*
 * Tests My devices and the pump debug page. The first test registers the real DearBabyService as
 * the binder that the shadow app returns for bindService. It then walks from the empty list,
 * through the warning dialog, to the pairing screen, and advances the main looper so the scan runs
 * out with no device. The second test puts a DeviceInfo into the shared DearBabyDeviceManager list
 * and checks that the page shows its formatted connect time, removing the entry afterwards.
 */
package com.weldetra.android.ble.dearbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import com.weldetra.android.ComposeTree;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.ble.dearbaby.debug.DearBabyDebugPage;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * BLE pump pairing: with no pump in reach, My devices shows none, "Pair device" goes through the
 * warning to the pairing screen, whose scan ends in "Unable to pair" without a crash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MyDevicesActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void pairingFindsNoPumpAndSaysSo() {
    // The host's part: the system binds the app's own service.
    DearBabyService service = Robolectric.buildService(DearBabyService.class).create().get();
    Intent bind = new Intent(RuntimeEnvironment.getApplication(), DearBabyService.class);
    // Without this registration, Robolectric gives the activities no binder for the service.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName(RuntimeEnvironment.getApplication(), DearBabyService.class), service.onBind(bind));

    MyDevicesActivity devices = Robolectric.buildActivity(MyDevicesActivity.class,
        new Intent().putExtra(MyDevicesActivity.KEY_PAGE_SOURCE, "test")).setup().get();
    // The failure message is the screen's text list, so a failing run shows what was displayed.
    assertTrue(ComposeTree.texts(devices).toString(),
        ComposeTree.texts(devices).contains("No device is paired."));
    assertTrue(ComposeTree.click(devices, "Pair device"));
    AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
    warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling runs the work the click posted before the started intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    // The intent is only recorded, so the pairing screen is built from it by hand below.
    Intent pair = shadowOf(devices).getNextStartedActivity();
    assertEquals(ConnectDearBabyActivity.class.getName(), pair.getComponent().getClassName());

    ConnectDearBabyActivity connect = Robolectric.buildActivity(ConnectDearBabyActivity.class, pair).setup().get();
    // With no scan result added, 11 seconds on the looper clock lets the scan give up and show its
    // failure.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    assertTrue(ComposeTree.texts(connect).toString(), ComposeTree.texts(connect).contains("Unable to pair"));
    // Retry starts a second scan, which is given the same 11 seconds before the screen is closed.
    assertTrue(ComposeTree.click(connect, "Retry"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    assertTrue(ComposeTree.click(connect, "close"));
    assertTrue(connect.isFinishing());
    // Closing the pairing screen finishes only that screen, and My devices stays open.
    assertFalse(devices.isFinishing());
  }

  /** Fault mended (DearBabyDebugPage.kt): each device's row showed the 1970 epoch, not the time the device last connected. */
  @Test
  public void debugPageShowsEachDevicesConnectTime() {
    // The third argument is 1_700_000_000, and the expected text formats 1_700_000_000_000 ms,
    // 1000 times that, so the row matches only if the page scales the stored value by 1000.
    DearBabyDeviceManager.DeviceInfo pump = new DearBabyDeviceManager.DeviceInfo(0, "00:00:00:00:00:01", 1_700_000_000L);
    // The singleton's list outlives this test, so the entry is removed in finally even when the
    // assert fails.
    DearBabyDeviceManager.INSTANCE.getDevices().add(pump);
    try {
      DearBabyDebugPage page = Robolectric.buildActivity(DearBabyDebugPage.class).setup().get();
      // SHORT date, LONG time and the default locale must match the page's own formatter, or the
      // text comparison fails.
      String connected = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.getDefault())
          .format(new Date(1_700_000_000_000L));
      assertTrue(ComposeTree.texts(page).toString(), ComposeTree.texts(page).contains(connected));
    } finally {
      DearBabyDeviceManager.INSTANCE.getDevices().remove(pump);
    }
  }
}
