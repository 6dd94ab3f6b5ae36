/*
 * Keeps DearBabyDeviceManager.bluetoothOn in step with the pair permissions. It posts whether the
 * Bluetooth adapter is enabled while all of them are granted, and false otherwise. The function
 * suspends for as long as its collection runs.
 */
package com.weldetra.android.ble.dearbaby.pair

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.compose.runtime.snapshotFlow
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted

// accompanist experimental api
@OptIn(ExperimentalPermissionsApi::class)
suspend fun bluetoothNeedEnableFlow(permissionsState: MultiplePermissionsState, pairPermissions: List<String>, context: Context) {
    // The snapshotFlow emits once at start and then only when the combined result flips. An
    // adapter toggle alone therefore posts nothing. An empty match counts as granted.
    snapshotFlow {
        permissionsState.permissions
            .filter { it.permission in pairPermissions }
            .all { it.status.isGranted }
    }.collect { permissionState ->
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A missing adapter posts false.
        DearBabyDeviceManager.bluetoothOn.postValue(
            if (permissionState) bluetoothManager.adapter?.isEnabled ?: false else false
        )
    }
}
