package com.weldetra.android.ble.base

/**
 * Reads a device reply in two steps: payloadExtractor cuts the payload out of a frame, interpreter
 * turns that payload into a result; both write to the same log.
 */
abstract class ResponseParser {
    abstract val payloadExtractor: (ByteArray, StringBuilder) -> Pair<ByteArray, StringBuilder>
    abstract val interpreter: (ByteArray, StringBuilder) -> Any
}
