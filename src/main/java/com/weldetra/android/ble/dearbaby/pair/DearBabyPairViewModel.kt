package com.weldetra.android.ble.dearbaby.pair

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel

/**
 * Both flags start false: Bluetooth off and permission not granted.
 */
class DearBabyPairViewModel(app: Application) : AndroidViewModel(app) {
    val bluetoothOn = mutableStateOf(false)
    val permissionGranted = mutableStateOf(false)
    /** The pump the scan found last, and whether a pump was paired before it. */
    var nearbyDevice: DearBabyDevice? = null
    var paired = false
}
