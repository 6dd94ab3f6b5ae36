/*
 * Records the device's connect time and enables notifications, and only if that succeeds requests
 * MCU status; both GATT sends run on the service's dispatcher.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun openNotifyAndCheckStatus(device: BluetoothDevice, gatt: BluetoothGatt,
    service: DearBabyService) {
  DearBabyDeviceManager.updateDeviceConnectTS(service, device.address)
  val openNotifySuccess =
      withContext(service.dispatcher) { gatt.openNotifyAfterDelay().second }
  Timber.d("[dear baby] device [${device.address}] open notify, result: $openNotifySuccess")
  // A failed notify send skips the status request and the 200 ms wait.
  if (!openNotifySuccess) return
  withContext(service.dispatcher) { gatt.mcuStatusAfterDelay() }
  DearBabyDeviceManager.sendCommand(device.address,
      DearBabyCmd.MCU_STATUS)
  delay(200)
}
