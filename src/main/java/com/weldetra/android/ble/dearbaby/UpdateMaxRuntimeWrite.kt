/*
 * Waits 50 ms, then writes a CmdBean, rather than a DearBabyCmd, to the given GATT.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import com.weldetra.android.ble.model.CmdBean
import kotlinx.coroutines.delay

internal suspend fun updateMaxRuntimeWrite(bean: CmdBean, gatt: BluetoothGatt) = run {
    delay(50L)
    bean.write(gatt)
}
