/*
 * Wraps toReadString as a function value of type (ByteArray) -> String.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.base.toReadString

internal object ReadStringFunction : (ByteArray) -> String {

    override fun invoke(bytes: ByteArray) = bytes.toReadString()
}
