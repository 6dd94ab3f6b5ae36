/*
 * Converts Step to and from JSON by hand, using Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed option list and keeps the values in nullable locals. It builds
 * the Step only after the object has closed, and it fails for any required field that never
 * appeared. toJson writes all eleven keys in one fixed order. Five delegate adapters handle the
 * value types; each is fetched once from the Moshi instance when the adapter is constructed.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

/**
 * The Moshi instance must be able to supply adapters for ProductImage and JSONObject, because the
 * lookups below run in the constructor and Moshi throws when it has no adapter for a type.
 */
class StepJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Step>() {
  /**
   * Each name's position here is the index that selectName returns, so the when branches in
   * fromJson depend on this order; for example, sp_id is 4 and safe_checkout_parameters is 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "apikey", "desc", "domain", "pid", "sp_id", "variant_title", "title", "button_title", "image",
      "discount_price", "safe_checkout_parameters"
  )

  /**
   * One String adapter serves all seven required string fields, both when reading and when
   * writing.
   */
  private val apiKeyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "apikey")

  /**
   * This adapter has the same String type as apiKeyAdapter, but fromJson stores its result without
   * a null check, so a JSON null for button_title is accepted.
   */
  private val buttonTitleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "buttonTitle")

  private val imageAdapter: JsonAdapter<ProductImage?> = moshi.adapter(ProductImage::class.java, kotlin.collections.emptySet(), "image")

  /**
   * Uses the primitive float type to match the non-null Float property.
   */
  private val discountPriceAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "discountPrice")

  private val discountCouponAdapter: JsonAdapter<JSONObject?> = moshi.adapter(JSONObject::class.java, kotlin.collections.emptySet(), "discountCoupon")

  /**
   * The capacity of 26 is the exact length of GeneratedJsonAdapter(Step): 21 + 4 + 1.
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Step").append(')')
  }

  /**
   * Never actually returns null, because every path either builds a Step or throws.
   */
  override fun fromJson(r: JsonReader): Step? {
    r.beginObject()

    // The locals start as null, so after the loop a null means that key was never seen.
    var apiKey: String? = null
    var description: String? = null
    var domain: String? = null
    var productId: String? = null
    var spId: String? = null
    var variantTitle: String? = null
    var title: String? = null
    var buttonTitle: String? = null
    var image: ProductImage? = null
    var discountPrice: Float? = null
    var discountCoupon: JSONObject? = null

    // Keys may arrive in any order, and a repeated key overwrites the earlier value.
    while (r.hasNext()) {
      when (r.selectName(options)) {
        // For a required field, a null result throws at once, and the error names both the Kotlin
        // property and the JSON key.
        0 ->
          apiKey = apiKeyAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("apikey", "apikey", r)

        1 ->
          description = apiKeyAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("desc", "desc", r)

        2 ->
          domain = apiKeyAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("domain", "domain", r)

        3 ->
          productId = apiKeyAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("pid", "pid", r)

        4 ->
          spId = apiKeyAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("spId", "sp_id", r)

        5 ->
          variantTitle = apiKeyAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("variantTitle", "variant_title", r)

        6 ->
          title = apiKeyAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("title", "title", r)

        // Optional fields keep whatever the adapter returns, including null.
        7 ->
          buttonTitle = buttonTitleAdapter.fromJson(r)

        8 ->
          image = imageAdapter.fromJson(r)

        9 ->
          discountPrice = discountPriceAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("discountPrice", "discount_price", r)

        10 ->
          discountCoupon = discountCouponAdapter.fromJson(r)

        -1 -> {
          // selectName leaves an unmatched name unread, so the name must be skipped before its
          // value; this is why unknown keys do not fail the read.
          r.skipName()
          r.skipValue()
        }
      }
    }
    r.endObject()

    // Required fields are checked only after endObject, in this order. If both apikey and pid are
    // absent, the error reports apikey.
    return Step(
        apikey = apiKey ?: throw Util.missingProperty("apikey", "apikey", r),
        desc = description ?: throw Util.missingProperty("desc", "desc", r),
        domain = domain ?: throw Util.missingProperty("domain", "domain", r),
        pid = productId ?: throw Util.missingProperty("pid", "pid", r),
        spId = spId ?: throw Util.missingProperty("spId", "sp_id", r),
        variantTitle = variantTitle ?: throw Util.missingProperty("variantTitle", "variant_title", r),
        title = title ?: throw Util.missingProperty("title", "title", r),
        buttonTitle = buttonTitle,
        image = image,
        discountPrice = discountPrice ?: throw Util.missingProperty("discountPrice",
            "discount_price", r),
        discountCoupon = discountCoupon
    )
  }

  /**
   * Writes every key, including the three nullable ones, in the same order as the options list.
   */
  override fun toJson(w: JsonWriter, value: Step?) {
    // A null Step is not handled here; callers that need to write one must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    w.beginObject()
    w.name("apikey")
    apiKeyAdapter.toJson(w, value.apikey)
    w.name("desc")
    apiKeyAdapter.toJson(w, value.desc)
    w.name("domain")
    apiKeyAdapter.toJson(w, value.domain)
    w.name("pid")
    apiKeyAdapter.toJson(w, value.pid)
    w.name("sp_id")
    apiKeyAdapter.toJson(w, value.spId)
    w.name("variant_title")
    apiKeyAdapter.toJson(w, value.variantTitle)
    w.name("title")
    apiKeyAdapter.toJson(w, value.title)
    w.name("button_title")
    buttonTitleAdapter.toJson(w, value.buttonTitle)
    w.name("image")
    imageAdapter.toJson(w, value.image)
    w.name("discount_price")
    discountPriceAdapter.toJson(w, value.discountPrice)
    w.name("safe_checkout_parameters")
    discountCouponAdapter.toJson(w, value.discountCoupon)
    w.endObject()
  }
}
