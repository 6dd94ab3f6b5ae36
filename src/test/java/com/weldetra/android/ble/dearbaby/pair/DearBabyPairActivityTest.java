/*
 * Opens the pairing sheet twice with the same host setup: the service is bound through the shadow
 * app, and BLUETOOTH_CONNECT and BLUETOOTH_SCAN are granted. The only difference between the runs
 * is whether the Bluetooth adapter is on. With the adapter off, the sheet shows its
 * Bluetooth-required message, and its button starts ACTION_REQUEST_ENABLE. With the adapter on, it
 * shows the pump guide instead.
 */
package com.weldetra.android.ble.dearbaby.pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.weldetra.android.ComposeTree;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.ble.dearbaby.DearBabyService;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pump pairing sheet of another version (nothing opens it): it binds the pump service, scans, and first asks
 * for Bluetooth; its button asks the system to turn Bluetooth on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class DearBabyPairActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void sheetAsksToTurnBluetoothOn() {
    Application app = RuntimeEnvironment.getApplication();
    // The host's part: the system binds the app's own service, and the user granted the Bluetooth permissions.
    DearBabyService service = Robolectric.buildService(DearBabyService.class).create().get();
    Intent bind = new Intent(app, DearBabyService.class);
    // Robolectric returns this binder when the sheet binds the service, so the sheet talks to the
    // real service instance built above.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName(app, DearBabyService.class), service.onBind(bind));
    // With both permissions granted, the message below cannot come from missing permissions, only
    // from the adapter being off.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);

    // The extra key is a literal and must match the key the sheet reads.
    DearBabyPairActivity pair = Robolectric.buildActivity(DearBabyPairActivity.class,
        new Intent(app, DearBabyPairActivity.class).putExtra("pair.device.key.page.source", "test")).setup().get();
    // One idle lets the posted work settle, since this test reads the text once and does not poll.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ComposeTree.texts(pair).toString(), ComposeTree.texts(pair).contains("Bluetooth permission required"));
    // The "Go to Settings" button is expected to ask the system to enable Bluetooth, not to open a
    // settings screen.
    assertTrue(ComposeTree.click(pair, "Go to Settings"));
    // Robolectric records the started intent instead of acting on it, so its action can be
    // checked.
    Intent enable = shadowOf(pair).getNextStartedActivity();
    assertNotNull("nothing asked for Bluetooth", enable);
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
  }

  /** With Bluetooth on and the permissions granted, the sheet shows the pump guide, not the Bluetooth request. */
  @Test
  public void bluetoothOnShowsThePairingGuide() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Turning the adapter on is the only change from the first test.
    shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
    DearBabyService service = Robolectric.buildService(DearBabyService.class).create().get();
    Intent bind = new Intent(app, DearBabyService.class);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName(app, DearBabyService.class), service.onBind(bind));
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);

    DearBabyPairActivity pair = Robolectric.buildActivity(DearBabyPairActivity.class,
        new Intent(app, DearBabyPairActivity.class).putExtra("pair.device.key.page.source", "test")).setup().get();
    // The test polls because the guide may appear only after later looper work.
    assertNotNull("no pairing guide: " + ComposeTree.texts(pair), AppStart.waitFor(() ->
        ComposeTree.texts(pair).contains("Turn on your pump and hold it near the phone.") ? true : null));
    // Checked after the guide appears, which shows the Bluetooth request is not displayed
    // alongside it.
    assertFalse(ComposeTree.texts(pair).toString(), ComposeTree.texts(pair).contains("Bluetooth permission required"));
  }
}
