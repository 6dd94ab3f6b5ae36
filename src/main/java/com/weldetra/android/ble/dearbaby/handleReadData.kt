package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.launch

private suspend fun handleReadData(
  service: DearBabyService, device: BluetoothDevice, workload: ByteArray, count: Int,
  gatt: BluetoothGatt
) {
  // A payload from an address missing in devices is dropped without any callback.
  service.devices[device.address]?.sendData(
      service.scope, workload, "read($count)"
  ) { newInfo ->
    val deviceAddress = device.address
    DearBabyDeviceManager.updateDevicePumpState(deviceAddress, newInfo, DeviceCallback(service, device, 2))
    // Separate launches, so the time sync and the MCU retry never wait on each other.
    service.scope.launch { trySyncTime(newInfo, deviceAddress, service) }
    service.scope.launch {
      resendCMDIfNeed(
          // Ask for the MCU status again when it is still missing
          retryCMD = if (newInfo.deviceStatus != null && newInfo.pumpMode != null && newInfo.mcuStatus == null) DearBabyCmd.MCU_STATUS else null,
          service, deviceAddress, gatt
      )
    }
  }
}
