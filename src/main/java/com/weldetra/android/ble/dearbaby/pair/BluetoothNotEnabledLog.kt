/*
 * Logs a pair-pump page impression of type bluetooth_not_enabled for the given page source.
 */
package com.weldetra.android.ble.dearbaby.pair

import com.weldetra.log.Blaster

fun logBluetoothNotEnabled(pageSource: String) {
    Blaster.logEvent(
        "page_impression_pair_pump",
        "page_source", pageSource,
        "page_type", "bluetooth_not_enabled"
    )
}
