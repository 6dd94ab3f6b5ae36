/*
 * Waits 500 ms, then reports the device's address to the service as ready.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.delay

private suspend fun notifyDeviceReady(service: DearBabyService, device: BluetoothDevice) {
    delay(500L)
    service.onDeviceReady(device.address)
}
