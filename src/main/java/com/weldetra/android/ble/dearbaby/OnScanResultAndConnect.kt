/*
 * Reports a scanned device's address, then connects to it unless both device slots already hold
 * devices.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.le.ScanResult
import lambdas.ConnectCallback

suspend fun onScanResultAndConnect(result: ScanResult, service: DearBabyService,
    onFound: (String) -> Unit, onConnect: (String) -> Unit) {
  val address = result.device.address
  // Fires before the slot check, even when no connection follows.
  onFound(address)
  // 已有两个连接
  if (DearBabyDeviceManager.device1Info.value != null
      && DearBabyDeviceManager.device2Info.value != null) {
    return
  }
  service.connectDevice(result.device.address,
      ConnectCallback(24, onConnect, result))
}
