/*
 * Converts between an Insight and a JSON object with nineteen snake_case keys, using Moshi.
 * fromJson reads the keys in any order and matches each one against options by position. It
 * decodes each value through one of three shared adapters and clears a bit in mask0 for every key
 * it sees. If every key was seen it calls the Insight constructor directly; otherwise it calls a
 * reflected constructor that takes the mask, which is cached in constructorRef after the first
 * lookup. toJson writes all nineteen keys back in the same fixed order.
 */
package com.weldetra.android.baby.storage.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InsightJsonAdapter(moshi: Moshi) : JsonAdapter<Insight>() {
  /**
   * A name's position in this list is the index selectName returns, so it must stay in step with
   * the branch numbers in fromJson and the bit each branch clears; inserting a name in the middle
   * shifts every later field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference_id", "title", "body",
      "count_likes", "count_shares", "liked", "source", "link", "html_body", "html_body_height",
      "is_premium", "is_onboarding_insight", "lock_for_free", "time_created", "date_created",
      "can_popup", "baby_id", "group_by", "sample_img")

  /**
   * One adapter per value type is shared by every field of that type; the name given here belongs
   * only to the first such field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "referenceId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "liked")

  /**
   * Filled on the first fromJson call that misses a key; concurrent first calls may each look the
   * constructor up, and whichever write lands last is kept, which does no harm since both find the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Insight>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Insight)"

  override fun fromJson(reader: JsonReader): Insight {
    // These starting values only fill argument slots; for any key absent from the JSON, the mask
    // makes Insight use its own default instead.
    var referenceId: Long? = 0L
    var title: String? = null
    var body: String? = null
    var countLikes: Long? = 0L
    var countShares: Long? = 0L
    var liked: Int? = 0
    var source: String? = null
    var link: String? = null
    var htmlBody: String? = null
    var htmlBodyHeight: Int? = 0
    var isPremium: Int? = 0
    var isOnboardingInsight: Int? = 0
    var lockForFree: Int? = 0
    var timeCreated: Long? = 0L
    var dateCreated: String? = null
    var canPopup: Int? = 0
    var babyId: Long? = 0L
    var groupBy: String? = null
    var sampleImg: String? = null
    // Starts with every bit set, and branch n clears bit n (value 1 shl n), so after the loop any
    // set bit among bits 0 to 18 marks a key that never appeared. A repeated key overwrites the
    // earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Long and Int fields reject an explicit JSON null with an exception that names both the
          // property and the key. String fields accept null and still clear their bit, so an
          // explicit null replaces Insight's default.
          referenceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceId",
              "reference_id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          body = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          countLikes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countLikes",
              "count_likes", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          countShares = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countShares",
              "count_shares", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          liked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liked", "liked",
              reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          source = stringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          link = stringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          htmlBody = stringAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          htmlBodyHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("htmlBodyHeight",
              "html_body_height", reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          isPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPremium",
              "is_premium", reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          isOnboardingInsight = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isOnboardingInsight", "is_onboarding_insight", reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          lockForFree = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockForFree",
              "lock_for_free", reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          timeCreated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeCreated",
              "time_created", reader)
          mask0 = mask0 and 8192.inv()
        }
        14 -> {
          dateCreated = stringAdapter.fromJson(reader)
          mask0 = mask0 and 16384.inv()
        }
        15 -> {
          canPopup = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canPopup",
              "can_popup", reader)
          mask0 = mask0 and 32768.inv()
        }
        16 -> {
          babyId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("babyId", "baby_id",
              reader)
          mask0 = mask0 and 65536.inv()
        }
        17 -> {
          groupBy = stringAdapter.fromJson(reader)
          mask0 = mask0 and 131072.inv()
        }
        18 -> {
          sampleImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and 262144.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 through 18 of -1 leaves 0xfff80000, so this holds only when all nineteen
    // keys were present. With only reference_id and title present, mask0 is 0xfffffffc, bits 2 to
    // 18 are still set, and the reflective branch runs, giving those seventeen parameters
    // Insight's defaults.
    if (mask0 == 0xfff80000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Insight(
          referenceId!!,
          title,
          body,
          countLikes!!,
          countShares!!,
          liked!!,
          source,
          link,
          htmlBody,
          htmlBodyHeight!!,
          isPremium!!,
          isOnboardingInsight!!,
          lockForFree!!,
          timeCreated!!,
          dateCreated,
          canPopup!!,
          babyId!!,
          groupBy,
          sampleImg
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor with computed masks
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Insight> = this.constructorRef ?:
          Insight::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Storing the constructor lets later calls skip getDeclaredConstructor. The lookup above
        // lists the nineteen parameter types in constructor order, then an Int for the mask and
        // the marker class, and it must change whenever Insight's constructor does.
        this.constructorRef = it
      }
      // Arguments follow the lookup's order: the nineteen values, then mask0, then null for the
      // marker slot; an unset Long or Int still carries its 0 placeholder, which the mask tells
      // Insight to ignore.
      return localConstructor.newInstance(
          referenceId,
          title,
          body,
          countLikes,
          countShares,
          liked,
          source,
          link,
          htmlBody,
          htmlBodyHeight,
          isPremium,
          isOnboardingInsight,
          lockForFree,
          timeCreated,
          dateCreated,
          canPopup,
          babyId,
          groupBy,
          sampleImg,
          mask0,
          null
      )
    }
  }

  /**
   * Writes keys in the same order as options, passing each value through the same adapter fromJson
   * uses for that field.
   */
  override fun toJson(writer: JsonWriter, value: Insight?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference_id")
    longAdapter.toJson(writer, value.referenceId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("count_likes")
    longAdapter.toJson(writer, value.countLikes)
    writer.name("count_shares")
    longAdapter.toJson(writer, value.countShares)
    writer.name("liked")
    intAdapter.toJson(writer, value.liked)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("html_body")
    stringAdapter.toJson(writer, value.htmlBody)
    writer.name("html_body_height")
    intAdapter.toJson(writer, value.htmlBodyHeight)
    writer.name("is_premium")
    intAdapter.toJson(writer, value.isPremium)
    writer.name("is_onboarding_insight")
    intAdapter.toJson(writer, value.isOnboardingInsight)
    writer.name("lock_for_free")
    intAdapter.toJson(writer, value.lockForFree)
    writer.name("time_created")
    longAdapter.toJson(writer, value.timeCreated)
    writer.name("date_created")
    stringAdapter.toJson(writer, value.dateCreated)
    writer.name("can_popup")
    intAdapter.toJson(writer, value.canPopup)
    writer.name("baby_id")
    longAdapter.toJson(writer, value.babyId)
    writer.name("group_by")
    stringAdapter.toJson(writer, value.groupBy)
    writer.name("sample_img")
    stringAdapter.toJson(writer, value.sampleImg)
    writer.endObject()
  }
}
