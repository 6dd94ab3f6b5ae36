/*
 * Reacts to a GATT connection state change. A successful connect registers the device, sends, and
 * starts service discovery. Every call posts the new state to each tracked device slot whose
 * address matches.
 */
package com.weldetra.android.ble.dearbaby

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import kotlinx.coroutines.delay
import timber.log.Timber

// 连接
@SuppressLint("MissingPermission")
internal suspend fun handleConnectionStateChange(
  status: Int, newState: Int, service: DearBabyService, device: BluetoothDevice, doSend: () -> Unit,
  gattConnection: BluetoothGatt?
) {
  // A failed status is only logged, yet the new state is still posted below.
  if (status != BluetoothGatt.GATT_SUCCESS) {
    Timber.tag("DearBabyBLEConnect").d(
        "$status".run { "An error happened: $this" }
    )
  } else if (newState == BluetoothProfile.STATE_CONNECTED) {
    val deviceRemote = DearBabyDeviceManager.tryAddDevice(service, device)
    if (deviceRemote != null) {
      // The half-second pause runs only when tryAddDevice returns a device, and it comes before
      // doSend and discovery.
      delay(500)
    }
    doSend()
    gattConnection?.discoverServices()
  }
  // Publish the new connection state for whichever tracked device has this address
  val address = device.address
  if (DearBabyDeviceManager.device1Info.value?.address == address) {
    DearBabyDeviceManager.firstDeviceState.postValue(newState)
  }
  if (DearBabyDeviceManager.device2Info.value?.address == address) {
    DearBabyDeviceManager.secondDeviceState.postValue(newState)
  }
}
