/*
 * Hands the GATT write to the command's own write and returns its result.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt

internal suspend fun sendCmdOnGatt(cmd: DearBabyCmd, gatt: BluetoothGatt) = cmd.write(gatt)
