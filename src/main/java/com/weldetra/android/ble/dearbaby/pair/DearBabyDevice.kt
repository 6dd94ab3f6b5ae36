package com.weldetra.android.ble.dearbaby.pair

/**
 * A pump the pairing scan found nearby: its advertised name and serial number, the MAC address to
 * connect to, and whether this phone has paired it before.
 */
class DearBabyDevice(
    val name: String?,
    val serialNumber: String?,
    val macAddress: String,
    val isPaired: Boolean
)

/** What a scan reports besides devices. */
enum class BleServiceResult {
  RESULT_MISSING_COARSE_LOCATION_PERMISSION
}

/** Why a scan could not run. */
enum class DeviceError {
  BLUETOOTH_OFF,
  SCAN_FAILED
}
