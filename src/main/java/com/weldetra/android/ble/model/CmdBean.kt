/*
 * Describes one GATT write (service, characteristic, payload and an optional descriptor) and
 * performs it on a connected BluetoothGatt. The payload is a ByteArray, so equals and hashCode are
 * written by hand to compare its contents.
 */
package com.weldetra.android.ble.model

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import androidx.annotation.RequiresPermission

import com.weldetra.android.ble.base.toDebugString

import java.util.UUID

import timber.log.Timber

/**
 * A non-null uuidDesc switches write to a descriptor write, and writeTypeChar is then ignored;
 * writeTypeChar picks a write type from the characteristic that was found.
 */
data class CmdBean(
    val uuidService: UUID,
    val uuidChar: UUID,
    val hex: ByteArray,
    val writeTypeChar: ((BluetoothGattCharacteristic) -> Int)? = null,
    val uuidDesc: UUID? = null
) {
    /**
     * Returns false without writing when the service, characteristic or descriptor lookup gives
     * null; otherwise returns the Boolean from the gatt write call, and logs either outcome
     * through Timber.
     */
    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    fun write(gatt: BluetoothGatt): Boolean {
        return if (uuidDesc != null) {
            val descriptor = gatt.getService(uuidService)?.getCharacteristic(uuidChar)
                ?.getDescriptor(uuidDesc)
            if (descriptor == null) {
                Timber.d(
                    "write desc:\n" +
                            "    service:$uuidService\n" +
                            "    char:$uuidChar\n" +
                            "    desc:$uuidDesc\n" +
                            "    result:false, descriptor not exist"
                )
                false
            } else {
                // The value must be set on the descriptor first, because
                // writeDescriptor(descriptor) sends the value the descriptor currently holds.
                descriptor.value = hex
                val result = gatt.writeDescriptor(descriptor)
                Timber.d(
                    "write desc:\n" +
                            "    service:$uuidService\n" +
                            "    char:$uuidChar\n" +
                            "    desc:$uuidDesc\n" +
                            "    value:${hex.toDebugString()}\n" +
                            "    result:$result"
                )
                result
            }
        } else {
            val chara = gatt.getService(uuidService)?.getCharacteristic(uuidChar)
            if (chara == null) {
                Timber.d(
                    "write char:\n" +
                            "    service:$uuidService\n" +
                            "    char:$uuidChar\n" +
                            "    result:false, characteristic not exist "
                )
                false
            } else {
                // Applied before the write so it governs this write; with no writeTypeChar the
                // characteristic keeps its current write type.
                writeTypeChar?.let { chara.writeType = it.invoke(chara) }
                chara.value = hex
                val result = gatt.writeCharacteristic(chara)
                Timber.d(
                    "write char:\n" +
                            "    service:$uuidService\n" +
                            "    char:$uuidChar\n" +
                            "    writeType:${chara.writeType}\n" +
                            "    value:${hex.toDebugString()}\n" +
                            "    result:$result"
                )
                result
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CmdBean

        if (uuidService != other.uuidService) return false
        if (uuidChar != other.uuidChar) return false
        if (!hex.contentEquals(other.hex)) return false
        // Lambdas compare by reference, so two beans built with separate but identical lambdas are
        // unequal.
        if (writeTypeChar != other.writeTypeChar) return false
        if (uuidDesc != other.uuidDesc) return false

        return true
    }

    /**
     * Matches equals: contentHashCode hashes arrays by their bytes, and a null optional adds 0.
     */
    override fun hashCode(): Int {
        var result = uuidService.hashCode()
        result = 31 * result + uuidChar.hashCode()
        result = 31 * result + hex.contentHashCode()
        result = 31 * result + (writeTypeChar?.hashCode() ?: 0)
        result = 31 * result + (uuidDesc?.hashCode() ?: 0)
        return result
    }
}
