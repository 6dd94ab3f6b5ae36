/*
 * Appends each notification chunk to the device's packetBuffer and returns all buffered bytes
 * joined, so callers get partial bytes until DearBabyParser.isFrameComplete accepts them.
 */
package com.weldetra.android.ble.dearbaby

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun assembleFrame(
    device: DearBabyService.DearBabyDevice,
    value: ByteArray,
    indexRef: Ref.IntRef,
): ByteArray {
    device.packetBuffer.add(value)
    val collected = mutableListOf<Byte>()
    for (buf in device.packetBuffer) {
        collected.addAll(buf.toList())
    }
    val fullValue = collected.toByteArray()

    if (!DearBabyParser.isFrameComplete(fullValue)) {
        return fullValue
    }

    delay(200L)
    // The chunk count is recorded before clear() empties the buffer.
    indexRef.element = device.packetBuffer.size
    device.packetBuffer.clear()
    return fullValue
}
