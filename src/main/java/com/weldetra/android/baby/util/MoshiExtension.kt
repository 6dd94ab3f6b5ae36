package com.weldetra.android.baby.util

import com.squareup.moshi.Moshi
import kotlin.jvm.javaObjectType
import kotlin.jvm.javaPrimitiveType
import kotlin.reflect.KClass

object MoshiExtension {
  /** The app's Moshi; classes marked @JsonClass(generateAdapter = true) use their generated adapters. */
  val moshi: Moshi = Moshi.Builder().build()

  @JvmStatic
  fun javaClassOf(kc: KClass<*>) = when (kc) {
    // These four give boxed classes. Any other class gives its primitive type, which is null for
    // classes without one.
    Int::class, Double::class, Long::class, Boolean::class ->
      kc.javaObjectType
    else -> kc.javaPrimitiveType
  }
}
