/*
 * Pauses 50 ms before sending this command on the given GATT, returning send's pair.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

suspend inline fun DearBabyCmd.controlAfterDelay(gatt: BluetoothGatt) : Pair<BluetoothGatt, Boolean> {
    delay(50)
    return send(gatt)
}
