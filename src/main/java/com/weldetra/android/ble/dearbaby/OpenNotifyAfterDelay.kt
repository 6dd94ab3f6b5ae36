/*
 * Sends the openNotify command on this GATT after a 50 ms pause.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

suspend inline fun BluetoothGatt.openNotifyAfterDelay(): Pair<BluetoothGatt, Boolean> {
  delay(50)
  return DearBabyCmd.openNotify.send(this)
}
