/*
 * Waits 50 ms, then writes the command tied to the given pump mode.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

internal suspend fun switchModeWrite(mode: PumpMode, gatt: BluetoothGatt) = run {
    delay(50L)
    mode.cmd.write(gatt)
}
