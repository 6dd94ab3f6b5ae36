/*
 * Keeps the app's state for up to two paired breast pumps, one per slot, in LiveData and in a
 * DearBabyStore. Slot 1 uses index 0 and slot 2 uses index 1. loadDevicesFromLocal fills the slots
 * from the store. tryAddDevice and removeDevice change the slots and the store together.
 * updateDeviceConnectTS and updateDevicePumpState find the slot by Bluetooth address, so they only
 * act on devices already in a slot. All changes use postValue, so the LiveData values update later
 * on the main thread.
 */
package com.weldetra.android.ble.dearbaby

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

object DearBabyDeviceManager {

    class NeedSyncEvent

    open class DearBabyDebugMessage

    /**
     * Each slot has its own set of LiveData fields, and the methods pick a set by index: 0 means
     * slot 1, and any other index means slot 2.
     */
    val device1Info = MutableLiveData<DeviceInfo?>()
    val device2Info = MutableLiveData<DeviceInfo?>()
    val device1Available = MutableLiveData(true)
    val device1Type = MutableLiveData<Int?>()
    val device1PumpState = MutableLiveData<PumpState?>()
    val device1Connected = MutableLiveData(false)
    val device2Available = MutableLiveData(true)
    val device2Type = MutableLiveData<Int?>()
    val device2PumpState = MutableLiveData<PumpState?>()
    val bluetoothOn = MutableLiveData<Boolean>()
    /** The last BluetoothProfile connection state of the pump in slot 1 / slot 2. */
    val firstDeviceState = MutableLiveData<Int>()
    val secondDeviceState = MutableLiveData<Int>()
    /**
     * Only tryAddDevice takes this lock, so two adds cannot run at once, but removes and updates
     * run without it.
     */
    val deviceMutex = Mutex()
    val devices = arrayListOf<DeviceInfo>()

    var loaded = false

    /**
     * On Android 12 (S) and later this set is empty; below it, the set holds fine and coarse
     * location.
     */
    val legacyLocationPermissions: Set<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        setOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    } else setOf()

    val bluetoothPermissions: Set<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        setOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    } else setOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)

    fun isTypeTwo(type: Int?) = type?.let { it == 2 } ?: false

    /**
     * A null type counts as type one here, but isTypeTwo treats a null type as not type two.
     */
    fun isTypeOne(type: Int?) = type?.let { it == 0 } ?: true

    /**
     * Posts a copy of the slot's current pump state so observers get a new value with the same
     * content; does nothing if the slot has no state.
     */
    fun resetPumpState(index: Int) {
        val oldState = if (index == 0) device1PumpState.value else device2PumpState.value
        oldState?.let { pumpState ->
            val newState = pumpState.copy()
            if (index == 0) {
                device1PumpState.postValue(newState)
            } else {
                device2PumpState.postValue(newState)
            }
        }
    }

    fun sendCommand(address: String, cmd: DearBabyCmd) {
    }

    /**
     * Debug only (MyDevicesActivity's DEBUG button): shows two made-up pumps in the slots, without
     * storing them, so the page can be looked at without hardware.
     */
    fun setFakeDevices(context: Context) {
        device1Info.postValue(DeviceInfo(0, "00:00:00:00:00:01", System.currentTimeMillis() / 1000))
        device2Info.postValue(DeviceInfo(1, "00:00:00:00:00:02", System.currentTimeMillis() / 1000))
    }

    /**
     * type also serves as the slot index: tryAddDevice sets it to 0 or 1, and
     * updateDeviceConnectTS uses it to choose which LiveData to post to. connectTime is in
     * seconds.
     */
    class DeviceInfo(
        val type: Int,
        val address: String,
        var connectTime: Long
    ) {

        companion object {
            /**
             * Reverses toString. For example, "1-AA:BB:CC:DD:EE:FF-1000" gives type 1, that
             * address and connectTime 1000, because the address uses colons and is not split. Null
             * or empty input returns null. Fewer than three parts, or a part that is not a number,
             * throws.
             */
            fun parseDeviceInfo(deviceStr: String?): DeviceInfo? {
                if (TextUtils.isEmpty(deviceStr)) return null
                Timber.d("[dear baby] get device info str from local: $deviceStr")
                return deviceStr!!.split("-").run {
                    return@run DeviceInfo(
                        this[0].toInt(),
                        this[1],
                        this[2].toLong()
                    )
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceInfo) return false

            if (type != other.type) return false
            if (address != other.address) return false
            if (connectTime != other.connectTime) return false

            return true
        }

        /**
         * connectTime is mutable, so changing it changes this hash; do not change it while the
         * object is in a hash-based collection.
         */
        override fun hashCode(): Int {
            var result = type
            result = 31 * result + address.hashCode()
            result = 31 * result + connectTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "$type-$address-$connectTime"
        }
    }

    /**
     * loaded becomes true as soon as both values are posted, which may be before observers have
     * received them.
     */
    suspend fun loadDevicesFromLocal(context: Context) {
        val deviceOne = DearBabyStore(context).loadDeviceInfo(0)
        device1Info.postValue(
            DeviceInfo.parseDeviceInfo(deviceOne)
        )
        val deviceTwo = DearBabyStore(context).loadDeviceInfo(1)
        device2Info.postValue(
            DeviceInfo.parseDeviceInfo(deviceTwo)
        )
        loaded = true
    }

    suspend fun removeDevice(context: Context, index: Int) {
        Timber.d("[dear baby] remove device ${index + 1} info")
        DearBabyStore(context).clearDeviceInfo(index)

        // The slot is read again after clearing only so the result can be logged.
        val info = DearBabyStore(context).loadDeviceInfo(index)
        Timber.d("[dear baby] after remove, info $info")
        if (index == 0) {
            device1Info.postValue(null)
            // The type is reset to 0, not to null.
            device1Type.postValue(0)
            device1PumpState.postValue(null)
            device1Connected.postValue(false)
        } else {
            device2Info.postValue(null)
            device2Type.postValue(0)
            device2PumpState.postValue(null)
            device2Available.postValue(false)
        }
    }

    /**
     * Picks the first empty slot and saves the device there, unless the address is already in a
     * slot.
     */
    suspend fun tryAddDevice(context: Context, device: BluetoothDevice): DeviceInfo? {
        deviceMutex.withLock {
            if (device1Info.value == null || device2Info.value == null) {
                if (device1Info.value?.address != device.address && device2Info.value?.address != device.address) {
                    // For example, if slot 1 holds a pump and slot 2 is empty, the index is 1, so
                    // the device goes to slot 2 with type 1.
                    val index = if (device1Info.value == null) 0 else 1
                    val deviceInfo = DeviceInfo(index, device.address, System.currentTimeMillis()/1000)
                    if (index == 0) {
                        device1Info.postValue(deviceInfo)
                    } else {
                        device2Info.postValue(deviceInfo)
                    }

                    DearBabyStore(context).saveDeviceInfo(deviceInfo)
                    return deviceInfo
                } else {
                    Timber.d("[dear baby] add device duplicated, device 1: ${device1Info.value?.address}, device 2: ${device2Info.value?.address}, ${device.address}")
                }
            }
        }
        // Returns null when both slots are full or the address is already in a slot.
        return null
    }

    suspend fun updateDeviceConnectTS(context: Context, address: String) {
        // Any address that does not match slot 1 goes to slot 2, and the method returns if slot 2
        // is empty. The existing object is changed in place, then stored and posted again.
        val deviceInfo = (if (address == device1Info.value?.address) device1Info.value else device2Info.value) ?: return
        deviceInfo.connectTime = System.currentTimeMillis()/1000

        DearBabyStore(context).saveDeviceInfo(deviceInfo)
        if (deviceInfo.type == 0) {
            device1Info.postValue(deviceInfo)
        } else {
            device2Info.postValue(deviceInfo)
        }
    }

    /**
     * If the address matches both slots, both are updated; if it matches neither, nothing happens.
     */
    suspend fun updateDevicePumpState(address: String, pumpState: PumpState, postValueSync: () -> Unit) {
        if (address == device1Info.value?.address) {

            updateDevicePumpStateInternal(0, pumpState, postValueSync)
        }
        if (address == device2Info.value?.address) {
            updateDevicePumpStateInternal(1, pumpState, postValueSync)
        }
    }

    suspend fun updateDevicePumpStateInternal(index: Int, pumpState: PumpState, postValueSync: () -> Unit) {
        val oldState = if (index == 0) device1PumpState.value else device2PumpState.value

        val newState = if (oldState != null) oldState.merge(pumpState) else pumpState
        // A charging state is posted even when it is unchanged, so the timed clear below runs
        // again.
        if (newState != oldState || newState.isCharging() == true) {
            if (index == 0) {
                device1PumpState.postValue(newState)
            } else {
                device2PumpState.postValue(newState)
            }

            Timber.d("[dear baby] update device ${index + 1} pump state: $newState")

            // postValueSync runs only when power goes from on to off, not when a state first
            // arrives.
            if (oldState?.isPowerOn == true && newState.isPowerOn == false) {
                Timber.d("[dear baby] device ${index + 1} turn off, need sync")
                postValueSync()
            }

            // 充电时的状态需要自动清除
            if (newState.isCharging() == true) {
                Timber.d("[dear baby] is charging")
                // This suspends the caller for 3 seconds. The cleared state is built from
                // newState, so it replaces any state posted for this slot during the wait.
                delay(3000)
                val chargeState = newState.copy(chargingState = 0)
                Timber.d("[dear baby] update device ${index + 1} charge to false")
                if (index == 0) {
                    device1PumpState.postValue(chargeState)
                } else {
                    device2PumpState.postValue(chargeState)
                }
            }

        } else {
            Timber.d("[dear baby] update device ${index + 1} pump state failed. old: $oldState, new: $newState")
        }

    }
}
