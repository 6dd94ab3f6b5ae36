/*
 * Declares the public UUID of this device's BLE service and a helper that parses a date-time
 * string as UTC into epoch milliseconds.
 */
package com.weldetra.android.ble.glowbbt

import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.UUID

val serviceUuid: UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")
private val uuidFfe1 = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB")
private val uuidFfe2 = UUID.fromString("0000FFE2-0000-1000-8000-00805F9B34FB")
private val uuidFfe3 = UUID.fromString("0000FFE3-0000-1000-8000-00805F9B34FB")
private val uuidDesc = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

/**
 * Builds a fresh formatter pinned to UTC on each call, so "1970-01-01 00:00:10" gives 10000
 * whatever the device zone; a null parse result gives 0.
 */
fun String.parseUtcToMillis(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
    val sdf = SimpleDateFormat(pattern).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val date = sdf.parse(this)
    return date?.time ?: 0L
}
