package com.weldetra.android.baby.util

import com.squareup.moshi.Moshi
import kotlin.jvm.javaObjectType
import kotlin.reflect.KClass

object MoshiExtension {
  /** The app's Moshi; classes marked @JsonClass(generateAdapter = true) use their generated adapters. */
  val moshi: Moshi = Moshi.Builder().build()

  @JvmStatic
  fun javaClassOf(kc: KClass<*>) = when (kc) {
    // Primitive types give their boxed classes; any other class gives its own Java class.
    Int::class, Double::class, Long::class, Boolean::class, Float::class, Short::class, Byte::class, Char::class ->
      kc.javaObjectType
    else -> kc.java
  }
}
