package com.weldetra.android.prime.onboarding

/**
 * The sign follows the divisor, e.g. -7 floorMod 3 = 2; a zero divisor returns the receiver.
 */
infix fun Int.floorMod(c: Int): Int {
    if (c == 0) {
        return this
    }
    val r = this % c
    return if (this xor c < 0 && r != 0) {
        r + c
    } else {
        r
    }
}
