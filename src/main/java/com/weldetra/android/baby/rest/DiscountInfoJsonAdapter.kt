/*
 * Converts DiscountInfo to and from a JSON object with Moshi. fromJson sends each key to a
 * per-type adapter by the key's index in options, then checks that all four required keys arrived
 * before it builds the result; toJson writes the four keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DiscountInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountInfo>() {

    /**
     * selectName gives discount 0, campaign 1, time_begin 2, time_end 3 and -1 for any other key,
     * and these indices must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("discount", "campaign", "time_begin", "time_end")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "discount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "campaign")

    /**
     * One Long adapter serves both time fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timeBegin")

     override fun fromJson(reader: JsonReader): DiscountInfo {
         var discount: Int? = null
         var campaign: String? = null
         var timeBegin: Long? = null
         var timeEnd: Long? = null
         reader.beginObject()
         // Presence flags let missing keys be reported after the whole object is read, whatever
         // order the keys came in.
         var isDiscountValueSet = false
         var isDiscountCampaignValueSet = false
         var isTimeBeginValueSet = false
         var isTimeEndValueSet = false
         while (reader.hasNext()) {
             when (reader.selectName(this.options)) {
                 0 -> {
                     discount = intAdapter.fromJson(reader)
                     // A JSON null for a required key fails at once, with an error that names both
                     // the property and the JSON key.
                     if (discount == null) {
                         throw Util.unexpectedNull("discount", "discount", reader)
                     }
                     // A repeated key overwrites the earlier value.
                     isDiscountValueSet = true
                 }
                 1 -> {
                     campaign = stringAdapter.fromJson(reader)
                     if (campaign == null) {
                         throw Util.unexpectedNull("campaign", "campaign", reader)
                     }
                     isDiscountCampaignValueSet = true
                 }
                 2 -> {
                     timeBegin = longAdapter.fromJson(reader)
                     if (timeBegin == null) {
                         throw Util.unexpectedNull("timeBegin", "time_begin", reader)
                     }
                     isTimeBeginValueSet = true
                 }
                 3 -> {
                     timeEnd = longAdapter.fromJson(reader)
                     if (timeEnd == null) {
                         throw Util.unexpectedNull("timeEnd", "time_end", reader)
                     }
                     isTimeEndValueSet = true
                 }
                 -1 -> {
                     // Unknown keys are skipped along with their values, so extra fields in the
                     // input do not stop parsing.
                     reader.skipName()
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
         // Checks run in property order, so when discount and campaign are both absent the error
         // names discount.
         if (!isDiscountValueSet) {
             throw Util.missingProperty("discount", "discount", reader)
         }
         if (!isDiscountCampaignValueSet) {
             throw Util.missingProperty("campaign", "campaign", reader)
         }
         if (!isTimeBeginValueSet) {
             throw Util.missingProperty("timeBegin", "time_begin", reader)
         }
         if (!isTimeEndValueSet) {
             throw Util.missingProperty("timeEnd", "time_end", reader)
         }
         // Each !! holds because its flag is set only after a non-null value was stored.
         return DiscountInfo(
                 discount = discount!!,
                 campaign = campaign!!,
                 timeBegin = timeBegin!!,
                 timeEnd = timeEnd!!
         )
     }

     override fun toJson(writer: JsonWriter, value: DiscountInfo?) {
         if (value == null) {
             // Null is refused here; wrap the adapter with nullSafe() to write JSON null.
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("discount")
         intAdapter.toJson(writer, value.discount)
         writer.name("campaign")
         stringAdapter.toJson(writer, value.campaign)
         writer.name("time_begin")
         longAdapter.toJson(writer, value.timeBegin)
         writer.name("time_end")
         longAdapter.toJson(writer, value.timeEnd)
         writer.endObject()
     }

     override fun toString(): String {
         // 34 is the output length: 21 for the prefix, 12 for DiscountInfo and 1 for the closing
         // parenthesis.
         return buildString(34) {
             append("GeneratedJsonAdapter(").append("DiscountInfo").append(')')
         }
     }

 }
