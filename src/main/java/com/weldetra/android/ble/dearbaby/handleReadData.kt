/*
 * Parses a read payload, tagged with the read count, for the tracked device at this address. It
 * then updates the pump state and launches a time sync and a possible resend on the service scope.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.launch

internal suspend fun handleReadData(
  service: DearBabyService, device: BluetoothDevice, workload: ByteArray, count: Int,
  gatt: BluetoothGatt
) {
  service.devices[device.address]?.parse(
      service.scope, workload, "read($count)"
  ) { newInfo ->
    val deviceAddress = device.address
    DearBabyDeviceManager.updateDevicePumpState(deviceAddress, newInfo, DeviceCallback(service, device, 2))
    service.scope.launch { service.trySyncTime(newInfo, deviceAddress) }
    service.scope.launch {
      // cmd is null unless power and battery are known but the pause state is not.
      service.resendCMDIfNeed(
          // Ask for the MCU status again when it is still missing
          cmd = if (newInfo.isPowerOn != null && newInfo.batteryPercent != null && newInfo.isPaused == null) DearBabyCmd.MCU_STATUS else null,
          deviceAddress, gatt
      )
    }
  }
}
