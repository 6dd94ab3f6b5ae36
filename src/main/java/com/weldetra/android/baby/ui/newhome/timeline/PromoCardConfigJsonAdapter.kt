/*
 * Converts PromoCardConfig to and from JSON with Moshi, handing each property to an adapter that
 * is fetched once from the Moshi instance. Reading matches keys against a fixed name table and
 * records in a bit mask which defaulted properties were present. It then builds the object through
 * the primary constructor, or through a defaults constructor that is found by reflection and
 * cached after first use. Writing emits all six keys in a fixed order.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromoCardConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromoCardConfig>() {
  /**
   * The order here fixes the indices that selectName returns, 0 for content through 5 for
   * product_id, and it must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "id", "position_control",
      "show_conditions", "link", "product_id")

  private val contentAdapter: JsonAdapter<PromoCardConfig.Content> =
      moshi.adapter(PromoCardConfig.Content::class.java, emptySet(), "content")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val positionControlAdapter: JsonAdapter<PromoCardConfig.PositionControl> =
      moshi.adapter(PromoCardConfig.PositionControl::class.java, emptySet(), "positionControl")

  private val showConditionsAdapter: JsonAdapter<PromoCardConfig.ShowCondition> =
      moshi.adapter(PromoCardConfig.ShowCondition::class.java, emptySet(), "showConditions")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "link")

  private val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * Looked up lazily and shared across threads. Two threads that race may both do the lookup, but
   * they store equal constructors.
   */
  @Volatile
  private var constructorRef: Constructor<PromoCardConfig>? = null

  /**
   * 37 is the exact length of the resulting text: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PromoCardConfig").append(')') }

  override fun fromJson(reader: JsonReader): PromoCardConfig {
    var content: PromoCardConfig.Content? = null
    var id: Int? = null
    var positionControl: PromoCardConfig.PositionControl? = null
    var showConditions: PromoCardConfig.ShowCondition? = null
    var link: Link? = null
    var productId: String? = null
    // Starts with every bit set. Bits 3, 4 and 5 stand for the defaulted parameters
    // showConditions, link and productId, and each bit is cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws unexpectedNull here, while a key that never appears is
          // reported later as missingProperty.
          content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> positionControl = positionControlAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("positionControl", "position_control", reader)
        3 -> {
          showConditions = showConditionsAdapter.fromJson(reader)
          // Clears bit 3 (0x8) even when the value read is null, so an explicit null is passed
          // through instead of the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          link = linkAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          productId = productIdAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc7 is -1 with bits 3, 4 and 5 (0x38) cleared, which means all three optional keys
    // were present.
    if (mask0 == 0xffffffc7.toInt()) {
      // All parameters with defaults are set, we can call the constructor
      return PromoCardConfig(
          content = content ?: throw Util.missingProperty("content", "content", reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          positionControl = positionControl ?: throw Util.missingProperty("positionControl",
              "position_control", reader),
          showConditions = showConditions,
          link = link,
          productId = productId
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PromoCardConfig> = this.constructorRef ?:
        PromoCardConfig::class.java.getDeclaredConstructor(PromoCardConfig.Content::class.java,
        Int::class.javaPrimitiveType, PromoCardConfig.PositionControl::class.java,
        PromoCardConfig.ShowCondition::class.java, Link::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Each bit still set in mask0 makes the constructor use that parameter's default. For example,
    // if only show_conditions was read, the mask is 0xfffffff7, so link and productId take their
    // null defaults.
    return localConstructor.newInstance(
        content ?: throw Util.missingProperty("content", "content", reader),
        id ?: throw Util.missingProperty("id", "id", reader),
        positionControl ?: throw Util.missingProperty("positionControl", "position_control", reader),
        showConditions,
        link,
        productId,
        mask0,
         /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PromoCardConfig?) {
    // A null top-level value is refused instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("position_control")
    positionControlAdapter.toJson(writer, value_.positionControl)
    // The optional properties are written even when null, so showConditionsAdapter, linkAdapter,
    // productIdAdapter and the writer decide how a null appears.
    writer.name("show_conditions")
    showConditionsAdapter.toJson(writer, value_.showConditions)
    writer.name("link")
    linkAdapter.toJson(writer, value_.link)
    writer.name("product_id")
    productIdAdapter.toJson(writer, value_.productId)
    writer.endObject()
  }
}
