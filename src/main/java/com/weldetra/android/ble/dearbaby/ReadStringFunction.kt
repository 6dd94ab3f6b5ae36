package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.base.toReadString

/**
 * Exposes toReadString as a function value, usable wherever a (ByteArray) -> String is expected.
 */
internal object ReadStringFunction : (ByteArray) -> String {

    override fun invoke(p1: ByteArray) = p1.toReadString()
}
