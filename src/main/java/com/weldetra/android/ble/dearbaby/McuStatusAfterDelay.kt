/*
 * Sends the MCU_STATUS command on this GATT after a 50 ms pause.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

suspend inline fun BluetoothGatt.mcuStatusAfterDelay(): Pair<BluetoothGatt, Boolean> {
  delay(50)
  return DearBabyCmd.MCU_STATUS.send(this)
}
