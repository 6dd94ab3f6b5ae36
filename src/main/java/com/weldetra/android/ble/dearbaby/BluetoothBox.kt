/*
 * Permission gate for Bluetooth screens. It requests the Bluetooth and legacy location permissions
 * together while any is missing, shows a placeholder text meanwhile, and switches to content once
 * all are granted.
 */
package com.weldetra.android.ble.dearbaby

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Shows content once the Bluetooth permissions are granted; until then it asks for them, and
 * onPermissionDenied runs when they are refused.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BluetoothBox(
    modifier: Modifier,
    onPermissionDenied: (() -> Unit)?,
    content: @Composable BoxScope.() -> Unit,
) {
    val permissions =
        (DearBabyDeviceManager.bluetoothPermissions + DearBabyDeviceManager.legacyLocationPermissions).toList()
    // The denial callback fires when any entry of the result is false, so a partial grant also
    // counts as refused.
    val state = rememberMultiplePermissionsState(permissions) { result ->
        if (!result.values.all { it }) onPermissionDenied?.invoke()
    }
    Box(modifier) {
        if (state.allPermissionsGranted) {
            content()
        } else {
            // Keyed on Unit, the request is launched once each time this branch enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) { state.launchMultiplePermissionRequest() }
            Text("Bluetooth permission required", Modifier.align(Alignment.Center))
        }
    }
}
