/*
 * Converts PromoCardConfig.Content.Action to and from a JSON object, with child adapters taken
 * from Moshi when this adapter is built. fromJson collects the seven known keys into locals and
 * rejects JSON null for action_id and text. It also records in a bit mask which of the five
 * parameters that have defaults appeared. If all five appeared it calls the constructor directly;
 * otherwise it uses the reflectively found defaults constructor, kept in a volatile field, so the
 * absent ones take their defaults.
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
class PromoCardConfig_Content_ActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<PromoCardConfig.Content.Action>() {
    /**
     * Index order fixes the branches in fromJson, from 0 for action_id to 6 for toast; an unknown
     * key yields -1.
     */
    val options: JsonReader.Options = JsonReader.Options.of("action_id", "background_color",
        "link", "text", "text_color", "stroke_color", "toast")

    val actionIdAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "actionId")

    /**
     * This one Int? adapter serves background_color, text_color and stroke_color alike.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "backgroundColor")

    val linkAdapter: JsonAdapter<Link?> = moshi.adapter<Link?>(Link::class.java,
        emptySet(), "link")

    val textAdapter: JsonAdapter<PromoCardConfig.Content.Text> =
        moshi.adapter<PromoCardConfig.Content.Text>(PromoCardConfig.Content.Text::class.java, emptySet(), "text")

    val toastAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "toast")

    /**
     * Set on the first reflective construction and read by later calls; volatile so the stored
     * reference is visible across threads.
     */
    @Volatile
    var constructorRef: Constructor<PromoCardConfig.Content.Action>? = null

    override fun fromJson(reader: JsonReader): PromoCardConfig.Content.Action {
        var actionId_: Int? = null
        var backgroundColor_: Int? = null
        var link_: Link? = null
        var text_: PromoCardConfig.Content.Text? = null
        var textColor_: Int? = null
        var strokeColor_: Int? = null
        var toast_: String? = null
        // All bits start set, and reading a parameter with a default clears its bit (1
        // backgroundColor, 2 link, 4 textColor, 5 strokeColor, 6 toast). Bits 0 and 3, for
        // actionId and text, stay set because those parameters have no default.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionId_ = actionIdAdapter.fromJson(reader)
                    if (actionId_ == null) {
                        throw Util.unexpectedNull("actionId", "action_id", reader)
                    }
                }
                1 -> {
                    // Nullable fields take a JSON null as a real value: the bit is still cleared,
                    // so null replaces the default.
                    backgroundColor_ = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    link_ = linkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    text_ = textAdapter.fromJson(reader)
                    if (text_ == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                4 -> {
                    textColor_ = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    strokeColor_ = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // This is declared as a String adapter, yet no null check follows, so a JSON
                    // null toast is stored and counts as present.
                    toast_ = toastAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff89 keeps bits 0, 3 and 7 set and clears bits 1, 2, 4, 5 and 6, so equality means
        // every key that has a default was in the JSON.
        if (mask0 == 0xffffff89.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PromoCardConfig.Content.Action(
                actionId = actionId_ ?: throw Util.missingProperty("actionId", "action_id", reader),
                backgroundColor = backgroundColor_,
                link = link_,
                text = text_ ?: throw Util.missingProperty("text", "text", reader),
                textColor = textColor_,
                strokeColor = strokeColor_,
                toast = toast_
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            PromoCardConfig.Content.Action::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaObjectType, Link::class.java, PromoCardConfig.Content.Text::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                this.constructorRef = it
                it
            }
            // Both required values are checked before the reflective call, since actionId fills a
            // primitive int parameter; the results are discarded, and these lines only throw.
            actionId_ ?: throw Util.missingProperty("actionId", "action_id", reader)
            text_ ?: throw Util.missingProperty("text", "text", reader)
            // Example: an object with action_id, text and link gives mask0 0xfffffffb; bits 1, 4,
            // 5 and 6 stay set, so backgroundColor, textColor, strokeColor and toast take their
            // defaults. The final null fills the marker parameter.
            return localConstructor.newInstance(
                actionId_,
                backgroundColor_,
                link_,
                text_,
                textColor_,
                strokeColor_,
                toast_,
                mask0,
    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PromoCardConfig.Content.Action?) {
        when (value) {
            // Null is rejected rather than written; every key below is written even when its value
            // is null.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

            else -> {
                writer.beginObject()
                writer.name("action_id")
                actionIdAdapter.toJson(writer, value.actionId)
                writer.name("background_color")
                nullableIntAdapter.toJson(writer, value.backgroundColor)
                writer.name("link")
                linkAdapter.toJson(writer, value.link)
                writer.name("text")
                textAdapter.toJson(writer, value.text)
                writer.name("text_color")
                nullableIntAdapter.toJson(writer, value.textColor)
                writer.name("stroke_color")
                nullableIntAdapter.toJson(writer, value.strokeColor)
                writer.name("toast")
                toastAdapter.toJson(writer, value.toast)
                writer.endObject()
            }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PromoCardConfig.Content.Action)"
}
