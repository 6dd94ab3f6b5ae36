/*
 * Moshi adapter for CreateBabyResp that tells a missing baby_id apart from an explicit null, so
 * the constructor default of 0 applies only when the key is absent. A bit mask records which
 * defaulted fields were read. It then picks between the plain constructor and the one that takes a
 * default mask.
 */
package com.weldetra.android.baby.rest

import com.weldetra.android.baby.storage.db.Insight
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class CreateBabyRespJsonAdapter(moshi: Moshi) : JsonAdapter<CreateBabyResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("insights", "baby_id")

  private val insightsAdapter: JsonAdapter<List<Insight>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Insight::class.java), emptySet<Annotation>(),
          "insights")

  private val babyIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet<Annotation>(), "babyId")

  @Volatile
  private var constructorRef: Constructor<CreateBabyResp>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CreateBabyResp)"

  override fun fromJson(reader: JsonReader): CreateBabyResp {
    var insights: List<Insight>? = null
    var babyId: Long? = null
    reader.beginObject()
    // All bits start set, and clearing bit 1 marks baby_id as present. No bit is cleared for
    // insights, which has no default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null insights stays null, which the nullable field allows.
        0 -> insights = insightsAdapter.fromJson(reader)
        1 -> {
          babyId = babyIdAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"baby_id": null} leaves mask0 at 0xfffffffd, so babyId is null. {"insights": []} leaves -1,
    // so the constructor below fills babyId with 0.
    return if (mask0 == 0xfffffffd.toInt()) {
      CreateBabyResp(
          insights = insights,
          babyId = babyId,
      )
    } else {
      // The reflective constructor lookup is cached. A race only repeats the lookup, and @Volatile
      // makes the stored reference visible across threads.
      val localConstructor: Constructor<CreateBabyResp> = this.constructorRef ?:
          CreateBabyResp::class.java.getDeclaredConstructor(List::class.java,
              Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      localConstructor.newInstance(
          insights,
          babyId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateBabyResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("insights")
    insightsAdapter.toJson(writer, value_.insights)
    writer.name("baby_id")
    babyIdAdapter.toJson(writer, value_.babyId)
    writer.endObject()
  }
}
