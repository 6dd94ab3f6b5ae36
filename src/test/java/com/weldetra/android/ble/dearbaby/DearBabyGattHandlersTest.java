package com.weldetra.android.ble.dearbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import com.weldetra.android.ComposeTree;
import com.weldetra.android.baby.AppStart;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pump's GATT callbacks: a pump found by the pairing scan connects (handleConnectionStateChange:
 * stored in slot 1 and listed on My devices, its connection state published), its answer to a read is parsed into the pump
 * state (handleReadData), and its disconnection is published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class DearBabyGattHandlersTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  private static final String PUMP = "00:11:22:33:44:55";

  @Test
  public void scannedPumpConnectsAndItsReadGivesTheBattery() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The host's part: Bluetooth is on, and a pump advertising the pump service is in reach.
    BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    shadowOf(adapter).setEnabled(true);
    ScanRecord advert = ScanRecord.parseFromBytes(new byte[] {3, 0x03, (byte) 0xB0, (byte) 0xFF});
    shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
        new ScanResult(adapter.getRemoteDevice(PUMP), advert, -50, 0));
    DearBabyService service = Robolectric.buildService(DearBabyService.class).create().get();
    Intent bind = new Intent(app, DearBabyService.class);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName(app, DearBabyService.class), service.onBind(bind));

    // My devices' "Pair device" opens this screen; it scans and connects what it finds.
    Robolectric.buildActivity(ConnectDearBabyActivity.class,
        new Intent().putExtra(ConnectDearBabyActivity.KEY_PAGE_SOURCE, "test")).setup();
    BluetoothGatt gatt = AppStart.waitFor(() -> {
      DearBabyService.DeviceConnectionState state = service.getConnectionStates().get(PUMP);
      return state == null ? null : state.getGatt();
    });
    assertNotNull("the found pump was not connected", gatt);

    // The pump accepts: it takes slot 1, is stored, and slot 1 reads connected.
    shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    assertEquals(Integer.valueOf(BluetoothProfile.STATE_CONNECTED), waitForState(BluetoothProfile.STATE_CONNECTED));
    assertEquals(PUMP, DearBabyDeviceManager.INSTANCE.getDevice1Info().getValue().getAddress());
    MyDevicesActivity devices = Robolectric.buildActivity(MyDevicesActivity.class,
        new Intent().putExtra(MyDevicesActivity.KEY_PAGE_SOURCE, "test")).setup().get();
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    assertNotNull("My devices does not list the stored pump: " + ComposeTree.texts(devices),
        AppStart.waitFor(() -> ComposeTree.texts(devices).contains("Smart Pump 1") ? PUMP : null));

    // The pump answers a read of its notify characteristic with a battery report: 85 %.
    BluetoothGattService pumpService = new BluetoothGattService(
        DearBabyCmdKt.getDearBabyServiceUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
        DearBabyCmdKt.getDearBabyNotifyCharacteristicUuid(),
        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ);
    pumpService.addCharacteristic(notify);
    notify.setValue(new byte[] {(byte) 0xAA, 0x01, 0x06, 0x0A, 85, 0x00});
    shadowOf(gatt).readIncomingCharacteristic(notify);
    PumpState pump = AppStart.waitFor(() -> {
      PumpState state = DearBabyDeviceManager.INSTANCE.getDevice1PumpState().getValue();
      return state != null && Integer.valueOf(85).equals(state.getBatteryPercent()) ? state : null;
    });
    assertNotNull("the read was not parsed into slot 1's pump state", pump);

    // The pump goes away: slot 1 reads disconnected, the pump stays paired.
    shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    assertEquals(Integer.valueOf(BluetoothProfile.STATE_DISCONNECTED), waitForState(BluetoothProfile.STATE_DISCONNECTED));
    assertEquals(PUMP, DearBabyDeviceManager.INSTANCE.getDevice1Info().getValue().getAddress());
  }

  /** Fault mended (DearBabyService.kt): a report in two notifications was parsed from the second one twice, its battery lost. */
  @Test
  public void reportInTwoNotificationsGivesTheBattery() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
    DearBabyService service = Robolectric.buildService(DearBabyService.class).create().get();
    // The pairing sheet connects the chosen pump, and the pump accepts.
    service.connect(PUMP, "test");
    BluetoothGatt gatt = service.getConnectionStates().get(PUMP).getGatt();
    shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    assertEquals(Integer.valueOf(BluetoothProfile.STATE_CONNECTED), waitForState(BluetoothProfile.STATE_CONNECTED));

    // The pump reports 42 % in two notifications; Android sets each on the characteristic, then calls back.
    BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
        DearBabyCmdKt.getDearBabyNotifyCharacteristicUuid(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
    for (byte[] part : new byte[][] {{(byte) 0xAA, 0x01, 0x06}, {0x0A, 42, 0x00}}) {
      notify.setValue(part);
      callback.onCharacteristicChanged(gatt, notify, part);
    }
    assertNotNull("the two notifications were not parsed into slot 1's pump state", AppStart.waitFor(() -> {
      PumpState state = DearBabyDeviceManager.INSTANCE.getDevice1PumpState().getValue();
      return state != null && Integer.valueOf(42).equals(state.getBatteryPercent()) ? state : null;
    }));

    shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    assertEquals(Integer.valueOf(BluetoothProfile.STATE_DISCONNECTED), waitForState(BluetoothProfile.STATE_DISCONNECTED));
  }

  private static Integer waitForState(int wanted) throws InterruptedException {
    return AppStart.waitFor(() -> {
      Integer state = DearBabyDeviceManager.INSTANCE.getFirstDeviceState().getValue();
      return state != null && state == wanted ? state : null;
    });
  }
}
