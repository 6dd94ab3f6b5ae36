/*
 * Throwable that keeps a GlowCompatJson response alongside the underlying cause.
 */
package com.weldetra.android.network

class GlowCompatJsonDataException(
  val resp: GlowCompatJson<*>,
  cause: Throwable,
) : Throwable(cause)
