/*
 * Wraps each RecordItem in a JSON envelope that names its concrete class, so mixed record subtypes
 * read back as the right subclass. serialize writes the class name under "type" and the fields
 * under "props"; deserialize reverses this.
 */
package com.weldetra.android.baby.service

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class RecordItemAdapter : JsonSerializer<RecordItem>, JsonDeserializer<RecordItem> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type,
      context: JsonDeserializationContext): RecordItem {
    val jsonObject = json.asJsonObject
    val type = jsonObject.get("type").asString
    val element = jsonObject.get("props")

    try {
      // A class name that cannot be loaded becomes a JsonParseException, which fails the whole
      // parse.
      return context.deserialize(element, Class.forName(type))
    } catch (cnfe: ClassNotFoundException) {
      throw JsonParseException("Unknown element type: $type", cnfe)
    }

  }

  override fun serialize(src: RecordItem, typeOfSrc: Type,
      context: JsonSerializationContext): JsonObject {
    val jsonObject = JsonObject()

    val type = src.javaClass.name
    jsonObject.add("type", JsonPrimitive(type))
    // Serializing against the concrete class keeps Gson from routing back into this adapter, which
    // is registered for RecordItem itself.
    jsonObject.add("props", context.serialize(src, src.javaClass))

    return jsonObject
  }
}
