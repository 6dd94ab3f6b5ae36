/*
 * Feeds a notification's bytes to the matching device's parse. Each reported PumpState updates the
 * device manager, then two coroutines on the service scope run time sync and a conditional resend
 * independently.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.launch

internal suspend fun handleCharacteristicChanged(
    device: BluetoothDevice,
    service: DearBabyService,
    value: ByteArray,
    gatt: BluetoothGatt,
) {
    service.devices[device.address]?.apply {
        parse(service.scope, value, "changed_") { state ->
            val cb = DeviceCallback(service, device, 0)
            DearBabyDeviceManager.updateDevicePumpState(device.address, state, cb)
            val addr = device.address
            service.scope.launch {
                service.trySyncTime(state, addr)
            }
            service.scope.launch {
                // MCU_STATUS is asked for only when power and battery are known but the paused
                // flag is still null.
                val needCmd = if (state.isPowerOn != null && state.batteryPercent != null && state.isPaused == null) {
                    DearBabyCmd.MCU_STATUS
                } else null
                service.resendCMDIfNeed(needCmd, addr, gatt)
            }
        }
    }
}
