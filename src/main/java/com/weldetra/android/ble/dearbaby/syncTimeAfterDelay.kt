/*
 * Waits half a second, then asks the service to sync time for the device's address.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.delay

private suspend fun syncTimeAfterDelay(service: DearBabyService, device: BluetoothDevice) {
  delay(500)
  service.syncTime(device.address)
}
