/*
 * Waits 50 ms, then writes the CLEAR_HISTORY command and returns the write's result.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

private suspend fun sendClearHistory(gatt: BluetoothGatt): Any? {
    delay(50L)
    return DearBabyCmd.CLEAR_HISTORY.write(gatt)
}
