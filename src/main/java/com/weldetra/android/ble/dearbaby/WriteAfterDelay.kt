/*
 * Waits 50 ms, then writes the command bean and returns write's result.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import com.weldetra.android.ble.model.CmdBean
import kotlinx.coroutines.delay

private suspend fun writeAfterDelay(bean: CmdBean, gatt: BluetoothGatt): Any? {
    delay(50L)
    return bean.write(gatt)
}
