/*
 * Compares the pump's reported clock with the phone clock and, if they differ by more than a
 * minute, writes SET_UTC_TIME on the address's stored GATT and then reports it to
 * DearBabyDeviceManager.
 */
package com.weldetra.android.ble.dearbaby

import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.abs

internal suspend fun DearBabyService.trySyncTime(
    state: PumpState, address: String
) {
    // Without a reported device time, nothing is checked.
    state.dateTimeAsUTCMillis?.let { pumpTime ->
        val systemTime = System.currentTimeMillis()
        Timber.d("[dear baby] device [$address] try sync time, device time: $pumpTime ${state.dateTimeLabel}, system time: $systemTime ")
        // Only resync when the device clock is off by more than a minute
        if (abs(pumpTime - System.currentTimeMillis()) > 60000L) {
            val connect = connectionStates.getOrPut(address) { DearBabyService.DeviceConnectionState.EMPTY }
            // getOrPut records EMPTY for an unknown address, and with no stored GATT nothing is
            // sent.
            connect.gatt?.let { gatt ->
                withContext(dispatcher) {
                    setUtcTimeWrite(gatt)
                }
                DearBabyDeviceManager.sendCommand(address, DearBabyCmd.SET_UTC_TIME)
            }
        }
    }
}
