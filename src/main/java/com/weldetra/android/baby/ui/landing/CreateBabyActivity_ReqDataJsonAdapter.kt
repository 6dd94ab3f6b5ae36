package com.weldetra.android.baby.ui.landing

import com.weldetra.android.baby.ui.landing.CreateBabyActivity.ReqData

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter that maps CreateBabyActivity.ReqData to and from a JSON object with snake_case
 * keys. Reading walks the object once and keeps each known field in a nullable local. Unknown keys
 * are skipped. Once the object is closed, every one of the seven fields must be present. Writing
 * emits all seven keys in a fixed order using the same two delegate adapters.
 */
public class CreateBabyActivity_ReqDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReqData>() {
  /**
   * selectName returns each key's index in this list, and the when branches in fromJson depend on
   * that order: first_name is 0 and from_nurture is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name",
      "gender", "birthday", "due_date", "relation", "from_nurture")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * The Int delegate handles from_nurture, the only non-string field. A JSON null there is
   * rejected in fromJson rather than turned into a default.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "fromNurture")

  public override fun fromJson(reader: JsonReader): ReqData {
    var firstName: String? = null
    var lastName: String? = null
    var gender: String? = null
    var birthday: String? = null
    var dueDate: String? = null
    var relation: String? = null
    var fromNurture: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any known key throws at once. If a key appears twice, the later
      // value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "first_name", reader)
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "last_name", reader)
        2 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
            "gender", reader)
        3 -> birthday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthday",
            "birthday", reader)
        4 -> dueDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dueDate",
            "due_date", reader)
        5 -> relation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relation",
            "relation", reader)
        6 -> fromNurture = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromNurture",
            "from_nurture", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after the whole object is read. For example, an object
    // with only first_name fails on last_name, because fields are checked in constructor order.
    return ReqData(
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
        birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
        dueDate = dueDate ?: throw Util.missingProperty("dueDate", "due_date", reader),
        relation = relation ?: throw Util.missingProperty("relation", "relation", reader),
        fromNurture = fromNurture ?: throw Util.missingProperty("fromNurture", "from_nurture",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReqData?) {
    // This adapter is not null-safe by itself. Callers that need to write a null must wrap it with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)
    writer.name("birthday")
    stringAdapter.toJson(writer, value_.birthday)
    writer.name("due_date")
    stringAdapter.toJson(writer, value_.dueDate)
    writer.name("relation")
    stringAdapter.toJson(writer, value_.relation)
    writer.name("from_nurture")
    intAdapter.toJson(writer, value_.fromNurture)
    writer.endObject()
  }

  /**
   * 48 is only the initial capacity of the builder. The result is the fixed label for this adapter
   * type.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CreateBabyActivity.ReqData").append(')') }
}
