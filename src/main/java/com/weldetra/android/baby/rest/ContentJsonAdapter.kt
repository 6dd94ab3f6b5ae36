/*
 * Converts Content to and from JSON by matching each key to an index in options and delegating
 * values to adapters taken from the Moshi instance. fromJson gathers values into locals, then
 * builds Content with its primary constructor, or, when alert was absent, with a reflective
 * defaults constructor cached in constructorRef. toJson writes the same five keys in fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
 /**
  * The key order here fixes the indices returned by selectName, so the when branches in fromJson
  * must stay aligned with it.
  */
 private val options: JsonReader.Options = JsonReader.Options.of("cta", "order", "subtitle",
      "title", "alert")

 private val ctaAdapter: JsonAdapter<Cta?> = moshi.adapter(Cta::class.java, emptySet(), "cta")

 private val orderAdapter: JsonAdapter<Order?> = moshi.adapter(Order::class.java, emptySet(), "order")

 private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subtitle")

 private val alertAdapter: JsonAdapter<Alert?> = moshi.adapter(Alert::class.java, emptySet(), "alert")

 @Volatile
 private var constructorRef: Constructor<Content>? = null

 override fun fromJson(reader: JsonReader): Content {
  var cta: Cta? = null
  var order: Order? = null
  var subtitle: String? = null
  var title: String? = null
  var alert: Alert? = null
  reader.beginObject()
  // Cleared bits mark optional parameters that were present in the JSON
  var mask = -1
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
        -1 -> {
         // Keys not in options give -1, and both name and value are skipped, so unknown fields are
         // ignored.
         reader.skipName()
         reader.skipValue()
        }
        0 -> cta = ctaAdapter.fromJson(reader)
        1 -> {
         order = orderAdapter.fromJson(reader)
        }
        2 -> {
         // A JSON null for a required string fails here at once, while a missing key is only
         // reported after endObject.
         subtitle = stringAdapter.fromJson(reader)
             ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)

        }
        3 -> {
         title = stringAdapter.fromJson(reader)
             ?: throw Util.unexpectedNull("title", "title", reader)

        }
        4 -> {
         alert = alertAdapter.fromJson(reader)
         // Only alert has a default, so only bit 4, the fifth parameter, is tracked; cta and order
         // are nullable but have no defaults.
         mask = mask and 0xffffffef.toInt()
        }
     }
  }
  reader.endObject()
  // Example: if alert is present, bit 4 is cleared, the mask becomes 0xffffffef and the primary
  // constructor is used; otherwise bit 4 stays set and the defaults constructor fills alert with
  // null.
  if (mask == 0xffffffef.toInt()) {
   return Content(cta, order, subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
           title ?: throw Util.missingProperty("title", "title", reader), alert)
  }

  // The extra Int parameter receives the mask, and the marker argument is passed as null; the
  // reflective lookup happens once and is then reused.
  val localConstructor: Constructor<Content> = constructorRef ?:
      Content::class.java.getDeclaredConstructor(Cta::class.java, Order::class.java,
  String::class.java, String::class.java, Alert::class.java, Int::class.javaPrimitiveType,
  Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { constructorRef = it }
  return localConstructor.newInstance(
      cta,
      order,
      subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
      title ?: throw Util.missingProperty("title", "title", reader),
      alert,
      mask,
      null
  )
 }

 override fun toJson(writer: JsonWriter, value: Content?) {
  if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("cta")
  ctaAdapter.toJson(writer, value.cta)
  writer.name("order")
  orderAdapter.toJson(writer, value.order)
  writer.name("subtitle")
  stringAdapter.toJson(writer, value.subtitle)
  writer.name("title")
  stringAdapter.toJson(writer, value.title)
  writer.name("alert")
  alertAdapter.toJson(writer, value.alert)
  writer.endObject()
 }

 override fun toString(): String = buildString(29) {
  append("GeneratedJsonAdapter(Content)")
 }
}
