/*
 * Reads and writes the JSON object for PromoCardConfig.Content through Moshi, using one child
 * adapter per field that is taken from Moshi when this adapter is built. fromJson matches each key
 * against a fixed name table and keeps its value in a local. It also records in a bit mask which
 * parameters that have defaults were present. If all of them were present it calls the constructor
 * directly; otherwise it calls the defaults constructor by reflection with that mask, and caches
 * the constructor in a volatile field shared by later calls.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class PromoCardConfig_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<PromoCardConfig.Content>() {
    /**
     * Order matters: selectName returns the index of the matched name, so 0 to 4 in fromJson mean
     * banner, title, type, type_desc and actions, and an unknown name gives -1.
     */
    val options: JsonReader.Options = JsonReader.Options.of("banner", "title",
        "type", "type_desc", "actions")

    val bannerAdapter: JsonAdapter<PromoCardConfig.Content.Banner> =
        moshi.adapter<PromoCardConfig.Content.Banner>(PromoCardConfig.Content.Banner::class.java,
        emptySet(), "banner")

    val textAdapter: JsonAdapter<PromoCardConfig.Content.Text> =
        moshi.adapter<PromoCardConfig.Content.Text>(PromoCardConfig.Content.Text::class.java,
        emptySet(), "title")

    val typeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "type")

    val typeDescAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "typeDesc")

    val actionsAdapter: JsonAdapter<List<PromoCardConfig.Content.Action>> =
        moshi.adapter<List<PromoCardConfig.Content.Action>>(Types.newParameterizedType(MutableList::class.java, PromoCardConfig.Content.Action::class.java),
        emptySet(), "actions")

    /**
     * Set on the first reflective construction and reused afterwards; volatile so a reference
     * stored by one thread is seen by others.
     */
    @Volatile
    var constructorRef: Constructor<PromoCardConfig.Content>? = null

    override fun fromJson(reader: JsonReader): PromoCardConfig.Content {
        var banner_: PromoCardConfig.Content.Banner? = null
        var title_: PromoCardConfig.Content.Text? = null
        var type_: Int? = null
        var typeDesc_: String? = null
        var actions_: List<PromoCardConfig.Content.Action>? = null
        // Starts with every bit set, and reading the n-th constructor parameter clears bit n; bit
        // 2 (type) is never cleared because type has no default.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check, so an explicit JSON null is stored and still clears
                    // bit 0, replacing the default instead of falling back to it; title behaves
                    // the same way.
                    banner_ = bannerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title_ = textAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type_ = typeAdapter.fromJson(reader)
                    if (type_ == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                3 -> {
                    typeDesc_ = typeDescAdapter.fromJson(reader)
                    if (typeDesc_ == null) {
                        throw Util.unexpectedNull("typeDesc", "type_desc", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    actions_ = actionsAdapter.fromJson(reader)
                    if (actions_ == null) {
                        throw Util.unexpectedNull("actions", "actions", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe4 has bits 0, 1, 3 and 4 clear and bit 2 set, so this matches only when banner,
        // title, type_desc and actions all appeared. A repeated key just overwrites its local and
        // clears the same bit again.
        if (mask0 == 0xffffffe4.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PromoCardConfig.Content(
                banner = banner_,
                title = title_,
                type = type_ ?: throw Util.missingProperty("type", "type", reader),
                typeDesc = typeDesc_ as String,
                actions = actions_ as List<PromoCardConfig.Content.Action>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            PromoCardConfig.Content::class.java.getDeclaredConstructor(PromoCardConfig.Content.Banner::class.java, PromoCardConfig.Content.Text::class.java, Int::class.javaPrimitiveType, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                this.constructorRef = it
                it
            }
            // Checked before the reflective call because type fills a primitive int parameter that
            // cannot take null; an absent type fails here as a missing property.
            type_ ?: throw Util.missingProperty("type", "type", reader)
            // Example: JSON with only type and actions leaves mask0 at 0xffffffef, and the set
            // bits 0, 1 and 3 make banner, title and typeDesc take their defaults. The trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                banner_,
                title_,
                type_,
                typeDesc_,
                actions_,
                mask0,
    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PromoCardConfig.Content?) {
        when (value) {
            // A null value throws instead of being written as JSON null; all five keys below are
            // written every time, in this order.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

            else -> {
                writer.beginObject()
                writer.name("banner")
                bannerAdapter.toJson(writer, value.banner)
                writer.name("title")
                textAdapter.toJson(writer, value.title)
                writer.name("type")
                typeAdapter.toJson(writer, value.type)
                writer.name("type_desc")
                typeDescAdapter.toJson(writer, value.typeDesc)
                writer.name("actions")
                actionsAdapter.toJson(writer, value.actions)
                writer.endObject()
            }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PromoCardConfig.Content)"
}
