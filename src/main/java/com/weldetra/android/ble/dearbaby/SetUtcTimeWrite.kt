/*
 * Waits 50 ms, then writes the SET_UTC_TIME command to the given GATT.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

internal suspend fun setUtcTimeWrite(gatt: BluetoothGatt) = run {
    delay(50L)
    DearBabyCmd.SET_UTC_TIME.write(gatt)
}
