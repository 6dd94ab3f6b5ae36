/*
 * Base for builders that produce a CmdBean and carry its payload bytes.
 */
package com.weldetra.android.ble.model

abstract class CmdBeanBuilder {
    var hexSupplier: (() -> ByteArray)? = null
    abstract fun build(): CmdBean

    var hex: ByteArray = byteArrayOf()
}
