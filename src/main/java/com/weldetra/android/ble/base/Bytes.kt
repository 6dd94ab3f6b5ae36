package com.weldetra.android.ble.base

/** Lower-case hex of every byte with no separator, e.g. aa5504. */
fun ByteArray.toReadString(): String = joinToString("") { "%02x".format(it) }

/** Hex bytes separated by spaces, for logs. */
fun ByteArray.toDebugString(): String = joinToString(" ") { "%02x".format(it) }

/** Feeds the first step's result and log into the second step. */
infix fun <A, B, C, R> ((A, B) -> Pair<C, B>).andThen(next: (C, B) -> R): (A, B) -> R =
    { a, b -> this(a, b).let { (c, log) -> next(c, log) } }
