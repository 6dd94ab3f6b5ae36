/*
 * Hands Moshi a GlowCompatJsonAdapter for any unannotated GlowCompatJson type, passing its type
 * arguments through. Every other type yields null, so Moshi keeps looking.
 */
package com.weldetra.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class GlowCompatJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<GlowCompatJson<Any>>? {
        // Annotated requests are left to other factories, even when the type is GlowCompatJson.
        if (annotations.isNotEmpty()) {
            return null
        }
        return when (Types.getRawType(type)) {
            GlowCompatJson::class.java -> {
                val types = (type as ParameterizedType).actualTypeArguments
                GlowCompatJsonAdapter<Any>(moshi, types)
            }
            else -> null
        }
    }
}
