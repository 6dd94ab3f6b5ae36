/*
 * Writes a non-null command over GATT on the service dispatcher, then passes it to
 * DearBabyDeviceManager for that address.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.withContext

internal suspend fun DearBabyService.resendCMDIfNeed(
    cmd: DearBabyCmd?, address: String, gatt: BluetoothGatt
) {
    // A null command does nothing.
    cmd?.let {
        withContext(dispatcher) {
            sendCmdOnGatt(cmd, gatt)
        }
        DearBabyDeviceManager.sendCommand(address, cmd)
    }
}
