package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class MfpDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MfpData>() {
  /**
   * Position in this list is the branch index below: id 0, access_token 1, refresh_token 2.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.a("id", "access_token", "refresh_token")

  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.c(kotlin.String::class.java,
      emptySet(), "id")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorCache: Constructor<MfpData>? = null
  override fun b(reader: JsonReader): MfpData {
    var id: kotlin.String? = null
    var accessToken: kotlin.String? = null
    var refreshToken: kotlin.String? = null
    reader.c()
    // Starts with every bit set. Each key that is read clears its own bit: id clears bit 0,
    // access_token bit 1 and refresh_token bit 2. A repeated key overwrites the earlier value.
    var mask0 = -1
    while (reader.f()) {
      when (reader.n(options)) {
        0 -> {
          id = stringAdapter.b(reader) ?: throw Util.l("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          accessToken = stringAdapter.b(reader) ?: throw Util.l("accessToken", "access_token", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          refreshToken = stringAdapter.b(reader) ?: throw Util.l("refreshToken", "refresh_token", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.p()
          reader.q()
        }
      }
    }
    reader.e()
    // When all three keys are read, the mask is 0xfffffff8. If refresh_token is missing, the mask
    // is 0xfffffffc, so bit 2 stays set and null is passed for that argument.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, no default mask
      MfpData(
        id = id!!,
        accessToken = accessToken!!,
        refreshToken = refreshToken!!
      )
    } else {
      // Some parameters missing: use the synthetic defaults constructor
      val localConstructor: Constructor<MfpData> = this.constructorCache ?:
      MfpData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.c)
          .also { this.constructorCache = it }
      localConstructor.newInstance(
          id,
          accessToken,
          refreshToken,
          mask0,
          null)
    }
  }

  override fun i(writer: JsonWriter, value_: MfpData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.g("id")
    stringAdapter.i(writer, value_.id)
    writer.g("access_token")
    stringAdapter.i(writer, value_.accessToken)
    writer.g("refresh_token")
    stringAdapter.i(writer, value_.refreshToken)
    writer.f()
  }

  /**
   * 29 is 21 for "GeneratedJsonAdapter(", 7 for the name and 1 for ")".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("MfpData").append(')')
  }
}
