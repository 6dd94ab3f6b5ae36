package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.R

/**
 * The four pump modes in the order the pump numbers them (1..4, as DearBabyParser reads them).
 * cmd switches the pump into the mode; levelCode is the opcode that carries the mode's level.
 */
enum class PumpMode(
    val label: String,
    val idleIcon: Int,
    val selectedIcon: Int,
    private val code: Byte,
    val levelCode: Byte,
) {
    STIMULATE("Stimulate", R.drawable.dear_baby_mode_stimulate, R.drawable.dear_baby_mode_stimulate_selected, 1, 3),
    EXPRESS("Express", R.drawable.dear_baby_mode_express, R.drawable.dear_baby_mode_express_selected, 2, 5),
    MASSAGE("Massage", R.drawable.dear_baby_mode_massage, R.drawable.dear_baby_mode_massage_selected, 3, 4),
    AUTO("Auto", R.drawable.dear_baby_mode_auto, R.drawable.dear_baby_mode_auto_selected, 4, 6);

    val cmd: DearBabyCmd get() = DearBabyCmd(createAABuilder(2, code))
}
