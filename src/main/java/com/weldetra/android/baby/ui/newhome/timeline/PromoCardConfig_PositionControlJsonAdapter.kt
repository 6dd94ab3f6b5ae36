/*
 * Converts PromoCardConfig.PositionControl to and from JSON with the keys position, type,
 * type_desc and inner_position. position and type are required ints read through one shared
 * adapter; type_desc and inner_position are nullable and have defaults. fromJson clears a bit in
 * mask0 for each of those two keys it meets. It then builds the object directly if both were
 * present, or otherwise through the reflectively found defaults constructor, which it caches in a
 * volatile field.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class PromoCardConfig_PositionControlJsonAdapter(moshi: Moshi) :
    JsonAdapter<PromoCardConfig.PositionControl>() {
    val options: JsonReader.Options = JsonReader.Options.of("position", "type",
        "type_desc", "inner_position")

    /**
     * Also used for type, so both required ints go through this one adapter.
     */
    val positionAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "position")

    val typeDescAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "typeDesc")

    val innerPositionAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "innerPosition")

    /**
     * Cached after the first reflective lookup; volatile makes the stored reference visible to
     * other threads.
     */
    @Volatile
    var constructorRef: Constructor<PromoCardConfig.PositionControl>? = null

    override fun fromJson(reader: JsonReader): PromoCardConfig.PositionControl {
        var position_: Int? = null
        var type_: Int? = null
        var typeDesc_: String? = null
        var innerPosition_: Int? = null
        // Bit 2 is typeDesc and bit 3 is innerPosition; bits 0 and 1 (position, type) are never
        // cleared because those parameters have no default.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    position_ = positionAdapter.fromJson(reader)
                    if (position_ == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }
                1 -> {
                    type_ = positionAdapter.fromJson(reader)
                    if (type_ == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    // Unlike type_desc in Content, this one accepts JSON null: the null is stored
                    // and still clears bit 2, so it overrides the default.
                    typeDesc_ = typeDescAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    innerPosition_ = innerPositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 clears exactly bits 2 and 3, so this matches only when both type_desc and
        // inner_position were present.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PromoCardConfig.PositionControl(
                position = position_ ?: throw Util.missingProperty("position", "position", reader),
                type = type_ ?: throw Util.missingProperty("type", "type", reader),
                typeDesc = typeDesc_,
                innerPosition = innerPosition_
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            PromoCardConfig.PositionControl::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                this.constructorRef = it
                it
            }
            // Checked first because both fill primitive int parameters of the reflective
            // constructor, which cannot take null.
            position_ ?: throw Util.missingProperty("position", "position", reader)
            type_ ?: throw Util.missingProperty("type", "type", reader)
            // Example: an object with position 1 and type 2 only leaves mask0 at -1, so typeDesc
            // and innerPosition take their defaults; the last argument, null, fills the marker
            // parameter.
            return localConstructor.newInstance(
                position_,
                type_,
                typeDesc_,
                innerPosition_,
                mask0,
    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PromoCardConfig.PositionControl?) {
        when (value) {
            // Null throws rather than being written as JSON null; every key below is written even
            // when its value is null.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

            else -> {
                writer.beginObject()
                writer.name("position")
                positionAdapter.toJson(writer, value.position)
                writer.name("type")
                positionAdapter.toJson(writer, value.type)
                writer.name("type_desc")
                typeDescAdapter.toJson(writer, value.typeDesc)
                writer.name("inner_position")
                innerPositionAdapter.toJson(writer, value.innerPosition)
                writer.endObject()
            }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PromoCardConfig.PositionControl)"
}
