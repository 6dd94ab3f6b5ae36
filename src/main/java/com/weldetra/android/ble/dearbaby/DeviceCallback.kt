package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothDevice
import de.greenrobot.event.EventBus
import timber.log.Timber

/**
 * Called when a pump reports it was turned off (kind: which GATT handler saw it): asks for a sync
 * of the finished session.
 */
class DeviceCallback(val service: DearBabyService, val device: BluetoothDevice, val kind: Int) : () -> Unit {
    override fun invoke() {
        Timber.d("[dear baby] device [${device.address}] need sync ($kind)")
        EventBus.getDefault().post(DearBabyDeviceManager.NeedSyncEvent())
    }
}
