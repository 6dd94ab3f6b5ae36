/*
 * Turns a completed frame into one merged PumpState and hands it to onState. AT-command frames
 * skip parsing, so onState then gets a default PumpState. Other frames are split at 0xAA headers,
 * and each complete message passes through the extractor-then-interpreter chain, merging in order.
 * The log is label-prefixed, with each aa starting a new line.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.base.andThen
import com.weldetra.android.ble.base.toReadString
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal suspend fun parseAndReport(
    bs: ByteArray,
    indexRef: Ref.IntRef,
    label: String,
    onState: suspend (PumpState) -> Unit,
) {
    delay(200L)
    val receiveMsg = bs.toReadString()
        .split("aa")
        .joinToString("\naa")
    val parser = DearBabyParser(indexRef.element)
    var current = PumpState()
    if (!DearBabyParser.isAtCommand(bs)) {
        val logSb = StringBuilder()
        // Split the raw bytes into messages, each one starting at a 0xAA header byte
        val messages = ArrayList<ByteArray>()
        var chunk: MutableList<Byte>? = null
        for (b in bs) {
            if (b == 0xAA.toByte()) {
                // For 01 AA 02 AA 03 this yields [AA 02] and [AA 03], and the leading 01 is
                // dropped because chunk is still null.
                chunk?.let { messages.add(it.toByteArray()) }
                chunk = ArrayList()
            }
            chunk?.add(b)
        }
        chunk?.let { messages.add(it.toByteArray()) }
        parser.pendingPackets = messages
        logSb.append("parse ${messages.size} message(s) from ${parser.index}")
        Timber.i("messages(${parser.pendingPackets.size}) ${parser.pendingPackets.joinToString("\n") { it.toReadString() }}")
        for (idx in parser.pendingPackets.indices) {
            val packet = parser.pendingPackets[idx]
            if (DearBabyParser.isFrameComplete(packet)) {
                val unified = parser.payloadExtractor andThen parser.interpreter
                val newState = unified(packet, logSb) as PumpState
                current = current.merge(newState)
            } else {
                // Incomplete messages are only logged and leave current unchanged.
                logSb.append(" 残缺返回")
            }
        }
    }
    Timber.i("$label$receiveMsg")
    onState(current)
}
