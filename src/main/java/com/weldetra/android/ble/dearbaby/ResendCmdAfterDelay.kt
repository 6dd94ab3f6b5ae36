/*
 * Sends the given command on this GATT after a 50 ms pause, returning send's pair.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

suspend inline fun BluetoothGatt.resendCmdAfterDelay(cmd: DearBabyCmd): Pair<BluetoothGatt, Boolean> {
  delay(50)
  return cmd.send(this)
}
