/*
 * Reads and writes CommunityAutoOpenData as a JSON object keyed test_id, group_desc, group_id and
 * other_info. fromJson matches each name against options and decodes the value with the shared
 * string, int or OtherInfo1 adapter. It also clears one bit of localMask for each property it
 * sees. That mask then picks either the plain constructor or a cached reflective constructor that
 * fills in defaults for absent properties. toJson writes all four keys in a fixed order.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunityAutoOpenDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommunityAutoOpenData>() {

  /**
   * The order of these names fixes the selectName results 0 to 3 that fromJson handles.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "test_id", "group_desc", "group_id", "other_info"
  )

  /**
   * Shared by testId and groupDesc.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet<Annotation>(), "testId"
  )

  val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.java, emptySet<Annotation>(), "groupId"
  )

  val nullableOtherInfoAdapter: JsonAdapter<OtherInfo1?> = moshi.adapter(
      OtherInfo1::class.java, emptySet<Annotation>(), "otherInfo"
  )

  @Volatile
  var cachedConstructor: Constructor<CommunityAutoOpenData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CommunityAutoOpenData)"

  override fun fromJson(reader: JsonReader): CommunityAutoOpenData {
    // Starts with every bit set. Bits 0 to 3 are cleared as test_id, group_desc, group_id and
    // other_info are read, so a bit still set marks a property whose default the constructor must
    // apply.
    var localMask = -1
    reader.beginObject()
    var testId: String? = null
    var groupDesc: String? = null
    var groupId: Int? = 0
    var otherInfo: OtherInfo1? = null
    while (reader.hasNext()) {
      val selected = reader.selectName(options)
      when (selected) {
        -1 -> {
          // Unknown keys are dropped, name and value, so extra fields do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          testId = stringAdapter.fromJson(reader)
          if (testId == null) {
            // An explicit JSON null is rejected even though the property has a default; only a
            // missing key falls back to the default.
            throw Util.unexpectedNull("testId", "test_id", reader)
          }
          localMask = localMask and 0xfffffffe.toInt()
        }
        1 -> {
          groupDesc = stringAdapter.fromJson(reader)
          if (groupDesc == null) {
            throw Util.unexpectedNull("groupDesc", "group_desc", reader)
          }
          localMask = localMask and 0xfffffffd.toInt()
        }
        2 -> {
          groupId = intAdapter.fromJson(reader)
          if (groupId == null) {
            throw Util.unexpectedNull("groupId", "group_id", reader)
          }
          localMask = localMask and 0xfffffffb.toInt()
        }
        3 -> {
          otherInfo = nullableOtherInfoAdapter.fromJson(reader)
          localMask = localMask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared, so every key was present and the ordinary
    // constructor can be called. For example, a payload without group_id leaves bit 2 set
    // (0xfffffff4) and takes the reflective branch.
    return if (localMask == 0xfffffff0.toInt()) {
      CommunityAutoOpenData(
          testId = testId as String,
          groupDesc = groupDesc as String,
          groupId = groupId as Int,
          otherInfo = otherInfo
      )
    } else {
      // Kotlin's synthetic default constructor takes the four values, then the mask and a marker,
      // and substitutes the default for each parameter whose bit is still set.
      val localConstructor: Constructor<CommunityAutoOpenData> = this.cachedConstructor ?:
          CommunityAutoOpenData::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.java, OtherInfo1::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it
          }
      localConstructor.newInstance(
          testId,
          groupDesc,
          groupId,
          otherInfo,
          localMask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CommunityAutoOpenData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("test_id")
    stringAdapter.toJson(writer, value.testId)
    writer.name("group_desc")
    stringAdapter.toJson(writer, value.groupDesc)
    writer.name("group_id")
    intAdapter.toJson(writer, value.groupId)
    writer.name("other_info")
    nullableOtherInfoAdapter.toJson(writer, value.otherInfo)
    writer.endObject()
  }
}
