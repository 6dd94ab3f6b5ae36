/*
 * Owns the Bluetooth LE links to the pumps. connectDevice opens one GATT connection per address
 * and records it in connectionStates. The single gattCallback moves each connection change,
 * service discovery, notification and read onto the service scope for the handler functions.
 * Command methods look up the address's GATT, write on the IO dispatcher, then report the command
 * to DearBabyDeviceManager. scanAndConnect connects the pumps it finds, while scanDevices only
 * reports them.
 */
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
import android.content.pm.PackageManager
import com.weldetra.android.ble.dearbaby.pair.BleServiceResult
import com.weldetra.android.ble.dearbaby.pair.DeviceError
import timber.log.Timber
import android.os.Binder
import android.os.IBinder
import android.os.ParcelUuid
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Bound service that talks to the breast pumps over Bluetooth LE: it connects by address, keeps
 * one GATT connection per pump and sends the pump commands. Without a Bluetooth adapter (or with
 * Bluetooth off) it connects nothing.
 */
@SuppressLint("MissingPermission")
class DearBabyService : Service() {

    /**
     * Returned by onBind, so a client in the same process reaches this service object directly.
     */
    inner class DearBabyBinder : Binder() {
        fun getService() = this@DearBabyService
    }

    /** Collects the notifications of one pump until they make a whole frame. */
    class DearBabyDevice {
        /**
         * Kept per device, because assembleFrame receives this device along with each new value;
         * the pieces of one pump stay apart from another's.
         */
        val packetBuffer = mutableListOf<ByteArray>()
        /**
         * Lets one pump's notifications be assembled and parsed one at a time, so two parses never
         * work on packetBuffer together.
         */
        private val parseLock = Mutex()

        fun parse(scope: CoroutineScope, value: ByteArray, label: String, onState: suspend (PumpState) -> Unit) {
            // UNDISPATCHED runs up to the lock on the caller's thread, so the lock is requested in
            // arrival order. Mutex is fair, so waiters get it in that order.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                parseLock.withLock {
                    // Passed to both assembleFrame and parseAndReport, so a position can carry
                    // from one to the other.
                    val indexRef = Ref.IntRef()
                    val frame = assembleFrame(this@DearBabyDevice, value, indexRef)
                    // An incomplete frame is not parsed; the next notification runs assembly
                    // again.
                    if (DearBabyParser.isFrameComplete(frame)) parseAndReport(frame, indexRef, label, onState)
                }
            }
        }
    }

    /**
     * Wraps the GATT of one connection; EMPTY stands for no GATT at all.
     */
    class DeviceConnectionState(val gatt: BluetoothGatt?) {
        companion object {
            val EMPTY = DeviceConnectionState(null)
        }
    }

    /**
     * SupervisorJob keeps one failing handler from cancelling the rest; onDestroy cancels the
     * whole scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val dispatcher = Dispatchers.IO
    /**
     * Concurrent maps, as GATT callbacks, scope coroutines and callers reach them from different
     * threads.
     */
    val devices: MutableMap<String, DearBabyDevice> = ConcurrentHashMap()
    val connectionStates: MutableMap<String, DeviceConnectionState> = ConcurrentHashMap()
    /**
     * Holds one pending callback per address. A new connectDevice for the address replaces it, and
     * it is removed when invoked, so it runs at most once.
     */
    private val connectCallbacks: MutableMap<String, () -> Unit> = ConcurrentHashMap()

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val address = gatt.device.address
            scope.launch {
                handleConnectionStateChange(status, newState, this@DearBabyService, gatt.device,
                    { connectCallbacks.remove(address)?.invoke() }, gatt)
            }
            // On disconnect, the record is dropped and the GATT closed here, without waiting for
            // the launched handler.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionStates.remove(address)
                gatt.close()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // openNotifyAndCheckStatus is launched whatever the discovery status is.
            scope.launch { openNotifyAndCheckStatus(gatt.device, gatt, this@DearBabyService) }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // The next notification replaces the characteristic's value, so this one's is taken now;
            // started undispatched, the notifications reach the pump's parse in the order they came.
            val value = characteristic.value
            scope.launch(start = CoroutineStart.UNDISPATCHED) { handleCharacteristicChanged(gatt.device, this@DearBabyService, value, gatt) }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // A failed read is dropped and never reaches handleReadData.
            if (status != BluetoothGatt.GATT_SUCCESS) return
            val value = characteristic.value
            scope.launch { handleReadData(this@DearBabyService, gatt.device, value, value.size, gatt) }
        }
    }

    /**
     * Each bind returns a new binder, and every binder leads to this same service.
     */
    override fun onBind(intent: Intent): IBinder = DearBabyBinder()

    override fun onDestroy() {
        // reset disconnects every pump before scope.cancel stops the handlers still running.
        reset()
        scope.cancel()
        super.onDestroy()
    }

    /** Loads the stored pumps into DearBabyDeviceManager. */
    fun onBound() {
        // Launched on the service scope, so the caller does not wait for the load.
        scope.launch { initializeDevices(this@DearBabyService, false) }
    }

    fun reset() {
        // Each GATT is disconnected and then closed. Clearing devices also drops any partly
        // assembled frames.
        connectionStates.values.forEach { it.gatt?.disconnect(); it.gatt?.close() }
        connectionStates.clear()
        devices.clear()
    }

    fun connectDevice(address: String, onConnected: () -> Unit) {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        // With no adapter or Bluetooth off, it returns before storing onConnected, so that
        // callback never runs.
        if (adapter == null || !adapter.isEnabled) return
        val device = adapter.getRemoteDevice(address)
        // An existing device entry is kept, so reconnecting the same address keeps its buffered
        // pieces.
        devices.getOrPut(address) { DearBabyDevice() }
        connectCallbacks[address] = onConnected
        // Any earlier GATT for the address is closed first, so this map never holds two for one
        // address.
        connectionStates.remove(address)?.gatt?.let { it.disconnect(); it.close() }
        // autoConnect false asks for a direct connection attempt; its results arrive in
        // gattCallback.
        connectionStates[address] = DeviceConnectionState(device.connectGatt(this, false, gattCallback))
    }

    /** Scans ten seconds for pumps and connects those found, while a slot is free. */
    suspend fun scanAndConnect() {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        // Returns at once, with no wait, when there is no adapter, Bluetooth is off, or there is
        // no scanner.
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Each result is handled in its own coroutine, with no-op callbacks.
                scope.launch { onScanResultAndConnect(result, this@DearBabyService, {}, {}) }
            }
        }
        // Only advertisements carrying DearBabyServiceUUID pass the filter.
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(DearBabyServiceUUID)).build()
        scanner.startScan(listOf(filter), ScanSettings.Builder().build(), callback)
        try {
            // finally stops the scan also when the caller's coroutine is cancelled during the
            // wait.
            delay(10_000L)
        } finally {
            scanner.stopScan(callback)
        }
    }

    /**
     * Scans ten seconds for pumps, reporting each found; without Bluetooth on it reports
     * BLUETOOTH_OFF, without the scan permission RESULT_MISSING_COARSE_LOCATION_PERMISSION.
     */
    @SuppressLint("MissingPermission")
    fun scanDevices(
        onDeviceFound: (com.weldetra.android.ble.dearbaby.pair.DearBabyDevice) -> Unit,
        onResult: (BleServiceResult) -> Unit,
        onError: (DeviceError) -> Unit
    ) {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
        // No adapter, Bluetooth off and no scanner all give BLUETOOTH_OFF.
        if (scanner == null) {
            onError(DeviceError.BLUETOOTH_OFF)
            return
        }
        // Every Bluetooth and legacy location permission has to be granted; any one missing stops
        // the scan with this result.
        if ((DearBabyDeviceManager.bluetoothPermissions + DearBabyDeviceManager.legacyLocationPermissions).any {
                checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
            onResult(BleServiceResult.RESULT_MISSING_COARSE_LOCATION_PERMISSION)
            return
        }
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val address = result.device.address
                // Takes the name from the scan record, else the device name. The last argument
                // tells whether DearBabyDeviceManager already knows this address. Results for one
                // pump can repeat during the scan.
                onDeviceFound(com.weldetra.android.ble.dearbaby.pair.DearBabyDevice(
                    result.scanRecord?.deviceName ?: result.device.name, null, address,
                    DearBabyDeviceManager.devices.any { it.address == address }))
            }

            override fun onScanFailed(errorCode: Int) {
                onError(DeviceError.SCAN_FAILED)
            }
        }
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(DearBabyServiceUUID)).build()
        scanner.startScan(listOf(filter), ScanSettings.Builder().build(), callback)
        // Unlike scanAndConnect, this returns at once. The ten seconds run on the service scope,
        // and finally stops the scan if onDestroy cancels the scope.
        scope.launch {
            try {
                delay(10_000L)
            } finally {
                scanner.stopScan(callback)
            }
        }
    }

    /** Connects the pump at address; without one, scans and connects the pumps found. */
    fun connect(address: String?, pageSource: String) {
        Timber.d("[dear baby] connect $address from $pageSource")
        // With an address, it connects with a no-op callback; without one, a scan runs in the
        // background.
        if (address != null) connectDevice(address) {} else scope.launch { scanAndConnect() }
    }

    /**
     * A ready pump is first sent the current time.
     */
    suspend fun onDeviceReady(address: String) = syncTime(address)

    suspend fun syncTime(address: String) {
        // Like every command method here, it returns quietly when the address has no GATT, and
        // DearBabyDeviceManager is then not told.
        val gatt = connectionStates[address]?.gatt ?: return
        // The GATT write runs on the IO dispatcher; the manager hears of the command only after
        // the write call returns.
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
        // Both steps look up the GATT on their own; without one, neither the mode nor the level is
        // written.
        setMode(info, mode)
        sendTo(info, DearBabyCmd.level(mode, level))
    }

    suspend fun updateMaxRuntime(info: DearBabyDeviceManager.DeviceInfo, minutes: Int) {
        val gatt = connectionStates[info.address]?.gatt ?: return
        // Unlike the other commands, the max runtime is written but never reported to
        // DearBabyDeviceManager.
        withContext(dispatcher) { updateMaxRuntimeWrite(DearBabyCmd.maxRuntime(minutes), gatt) }
    }

    /**
     * Power, pause and level all go through turnOnOffWrite, followed by the same report to
     * DearBabyDeviceManager.
     */
    private suspend fun sendTo(info: DearBabyDeviceManager.DeviceInfo, cmd: DearBabyCmd) {
        val gatt = connectionStates[info.address]?.gatt ?: return
        withContext(dispatcher) { turnOnOffWrite(cmd, gatt) }
        DearBabyDeviceManager.sendCommand(info.address, cmd)
    }
}
