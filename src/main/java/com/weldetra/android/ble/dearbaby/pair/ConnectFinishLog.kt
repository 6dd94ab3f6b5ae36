/*
 * Turns the two pump states into a connect-result label and writes it into the caller's status
 * reference, overwriting it on every call. It logs that label as a pair-pump page impression.
 */
package com.weldetra.android.ble.dearbaby.pair

import androidx.compose.runtime.State
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import com.weldetra.log.Blaster
import kotlin.jvm.internal.Ref

fun logConnectFinish(
    status: Ref.ObjectRef<String?>,
    pageSource: String,
    pump1Connected: State<Int?>,
    pump2Connected: State<Int?>
) {
    // Branches are checked top to bottom. For example, pump 1 passing isTypeOne and pump 2 passing
    // isTypeTwo skips the first two branches and yields "1_pump_connected".
    status.element = when {
        DearBabyDeviceManager.isTypeTwo(pump1Connected.value) && DearBabyDeviceManager.isTypeTwo(
            pump2Connected.value
        ) -> "2_pumps_connected"
        DearBabyDeviceManager.isTypeOne(pump1Connected.value) && DearBabyDeviceManager.isTypeOne(
            pump2Connected.value
        ) -> "no_pumps_connected"
        DearBabyDeviceManager.isTypeTwo(pump1Connected.value) && DearBabyDeviceManager.isTypeOne(
            pump2Connected.value
        ) || DearBabyDeviceManager.isTypeOne(pump1Connected.value) && DearBabyDeviceManager.isTypeTwo(
            pump2Connected.value
        ) -> "1_pump_connected"
        else -> {
            // Any other mix leaves status null, such as a value that passes neither check.
            null
        }
    }

    // An event is sent only when a label matched; otherwise the caller just sees null.
    if (status.element != null) {
        Blaster.logEvent(
            "page_impression_pair_pump",
            "page_source", pageSource,
            "page_type", status.element!!
        )
    }
}
