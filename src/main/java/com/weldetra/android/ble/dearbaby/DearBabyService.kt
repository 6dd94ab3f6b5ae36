package com.weldetra.android.ble.dearbaby

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.ParcelUuid
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bound service that talks to the breast pumps over Bluetooth LE: it connects by address, keeps
 * one GATT connection per pump and sends the pump commands. Without a Bluetooth adapter (or with
 * Bluetooth off) it connects nothing.
 */
@SuppressLint("MissingPermission")
class DearBabyService : Service() {

    inner class DearBabyBinder : Binder() {
        fun getService() = this@DearBabyService
    }

    /** Collects the notifications of one pump until they make a whole frame. */
    class DearBabyDevice {
        val packetBuffer = mutableListOf<ByteArray>()

        fun parse(scope: CoroutineScope, value: ByteArray, label: String, onState: suspend (PumpState) -> Unit) {
            scope.launch {
                val indexRef = Ref.IntRef()
                val frame = assembleFrame(this@DearBabyDevice, value, indexRef)
                if (DearBabyParser.isFrameComplete(frame)) parseAndReport(frame, indexRef, label, onState)
            }
        }
    }

    class DeviceConnectionState(val gatt: BluetoothGatt?) {
        companion object {
            val EMPTY = DeviceConnectionState(null)
        }
    }

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val dispatcher = Dispatchers.IO
    val devices: MutableMap<String, DearBabyDevice> = ConcurrentHashMap()
    val connectionStates: MutableMap<String, DeviceConnectionState> = ConcurrentHashMap()
    private val connectCallbacks: MutableMap<String, () -> Unit> = ConcurrentHashMap()

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val address = gatt.device.address
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                scope.launch {
                    DearBabyDeviceManager.tryAddDevice(this@DearBabyService, gatt.device)
                    gatt.discoverServices()
                    connectCallbacks.remove(address)?.invoke()
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionStates.remove(address)
                gatt.close()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            scope.launch { openNotifyAndCheckStatus(gatt.device, gatt, this@DearBabyService) }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            scope.launch { handleCharacteristicChanged(gatt.device, this@DearBabyService, characteristic, gatt) }
        }
    }

    override fun onBind(intent: Intent): IBinder = DearBabyBinder()

    override fun onDestroy() {
        reset()
        scope.cancel()
        super.onDestroy()
    }

    /** Loads the stored pumps into DearBabyDeviceManager. */
    fun onBound() {
        scope.launch { initializeDevices(this@DearBabyService, false) }
    }

    fun reset() {
        connectionStates.values.forEach { it.gatt?.disconnect(); it.gatt?.close() }
        connectionStates.clear()
        devices.clear()
    }

    fun connectDevice(address: String, onConnected: () -> Unit) {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        if (adapter == null || !adapter.isEnabled) return
        val device = adapter.getRemoteDevice(address)
        devices.getOrPut(address) { DearBabyDevice() }
        connectCallbacks[address] = onConnected
        connectionStates[address] = DeviceConnectionState(device.connectGatt(this, false, gattCallback))
    }

    /** Scans ten seconds for pumps and connects those found, while a slot is free. */
    suspend fun scanAndConnect() {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                scope.launch { onScanResultAndConnect(result, this@DearBabyService, {}, {}) }
            }
        }
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(DearBabyServiceUUID)).build()
        scanner.startScan(listOf(filter), ScanSettings.Builder().build(), callback)
        delay(10_000L)
        scanner.stopScan(callback)
    }

    suspend fun onDeviceReady(address: String) = syncTime(address)

    suspend fun syncTime(address: String) {
        val gatt = connectionStates[address]?.gatt ?: return
        withContext(dispatcher) { setUtcTimeWrite(gatt) }
        DearBabyDeviceManager.sendCommand(address, DearBabyCmd.SET_UTC_TIME)
    }

    suspend fun setPowerOn(info: DearBabyDeviceManager.DeviceInfo, on: Boolean) =
        sendTo(info, DearBabyCmd.power(on))

    suspend fun setPaused(info: DearBabyDeviceManager.DeviceInfo, paused: Boolean) =
        sendTo(info, DearBabyCmd.pause(paused))

    suspend fun setMode(info: DearBabyDeviceManager.DeviceInfo, mode: PumpMode) {
        val gatt = connectionStates[info.address]?.gatt ?: return
        withContext(dispatcher) { switchModeWrite(mode, gatt) }
        DearBabyDeviceManager.sendCommand(info.address, mode.cmd)
    }

    /** Sends the mode again, then its new level. */
    suspend fun setModeAndLevel(info: DearBabyDeviceManager.DeviceInfo, mode: PumpMode, level: Int) {
        setMode(info, mode)
        sendTo(info, DearBabyCmd.level(mode, level))
    }

    suspend fun updateMaxRuntime(info: DearBabyDeviceManager.DeviceInfo, minutes: Int) {
        val gatt = connectionStates[info.address]?.gatt ?: return
        withContext(dispatcher) { updateMaxRuntimeWrite(DearBabyCmd.maxRuntime(minutes), gatt) }
    }

    private suspend fun sendTo(info: DearBabyDeviceManager.DeviceInfo, cmd: DearBabyCmd) {
        val gatt = connectionStates[info.address]?.gatt ?: return
        withContext(dispatcher) { turnOnOffWrite(cmd, gatt) }
        DearBabyDeviceManager.sendCommand(info.address, cmd)
    }
}
