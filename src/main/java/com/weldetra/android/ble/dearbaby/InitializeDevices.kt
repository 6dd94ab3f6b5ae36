/*
 * Loads saved devices, waits 500 ms, then resets the service only when requested.
 */
package com.weldetra.android.ble.dearbaby

import kotlinx.coroutines.delay

suspend fun initializeDevices(service: DearBabyService, resetAfterInit: Boolean) {
  DearBabyDeviceManager.loadDevicesFromLocal(service)
  delay(500)
  if (resetAfterInit) service.reset()
}
