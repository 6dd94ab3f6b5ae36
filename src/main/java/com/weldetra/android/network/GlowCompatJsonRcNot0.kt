/*
 * Throwable that carries a GlowCompatJson response with the fixed message "rc is not 0".
 */
package com.weldetra.android.network

class GlowCompatJsonRcNot0(val resp: GlowCompatJson<*>) : Throwable("rc is not 0")
