/*
 * Converts FreetrialData to and from JSON with Moshi, sending each key through the options table
 * to a per-type adapter. Three keys are required and tracked by flags, while plan is optional, has
 * no flag and may stay null. toJson always writes all four keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FreetrialDataJsonAdapter(moshi: Moshi) : JsonAdapter<FreetrialData>() {

    /**
     * Indices 0 to 3 here must match the when branches in fromJson, and unmatched keys yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("ab_test_group", "plan", "discount_info", "freetrial_days")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "group")

    private val planAdapter: JsonAdapter<PlanData> = moshi.adapter(PlanData::class.java, emptySet(), "plan")

    /**
     * Reads the nested discount_info object in full, and any error raised while reading it
     * propagates out of fromJson.
     */
    private val discountInfoAdapter: JsonAdapter<DiscountInfo> = moshi.adapter(DiscountInfo::class.java, emptySet(), "discountInfo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "freetrialDays")

     override fun fromJson(reader: JsonReader): FreetrialData {
         var group: String? = null
         var plan: PlanData? = null
         var discountInfo: DiscountInfo? = null
         var freetrialDays: Int? = null
         reader.beginObject()
         var isGroupValueSet = false
         var isDiscountInfoValueSet = false
         var isFreetrialDaysValueSet = false
         while (reader.hasNext()) {
             when (reader.selectName(this.options)) {
                 0 -> {
                     group = stringAdapter.fromJson(reader)
                     if (group == null) {
                         throw Util.unexpectedNull("group", "ab_test_group", reader)
                     }
                     isGroupValueSet = true
                 }
                 1 -> {
                     // There is no null check and no flag here, so a JSON null and an absent plan
                     // both leave plan null, which isAvailable then treats as unavailable.
                     plan = planAdapter.fromJson(reader)
                 }
                 2 -> {
                     discountInfo = discountInfoAdapter.fromJson(reader)
                     // A null discount_info is rejected here, unlike a null plan.
                     if (discountInfo == null) {
                         throw Util.unexpectedNull("discountInfo", "discount_info", reader)
                     }
                     isDiscountInfoValueSet = true
                 }
                 3 -> {
                     freetrialDays = intAdapter.fromJson(reader)
                     if (freetrialDays == null) {
                         throw Util.unexpectedNull("freetrialDays", "freetrial_days", reader)
                     }
                     isFreetrialDaysValueSet = true
                 }
                 -1 -> {
                     // Unknown keys and their values are dropped.
                     reader.skipName()
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
         // Missing required keys are reported after endObject, checked in the order group,
         // discountInfo, freetrialDays.
         if (!isGroupValueSet) {
             throw Util.missingProperty("group", "ab_test_group", reader)
         }
         if (!isDiscountInfoValueSet) {
             throw Util.missingProperty("discountInfo", "discount_info", reader)
         }
         if (!isFreetrialDaysValueSet) {
             throw Util.missingProperty("freetrialDays", "freetrial_days", reader)
         }
         // plan is passed without !! because a null plan is allowed.
         return FreetrialData(
                 group = group!!,
                 plan = plan,
                 discountInfo = discountInfo!!,
                 freetrialDays = freetrialDays!!
         )
     }

     override fun toJson(writer: JsonWriter, value: FreetrialData?) {
         if (value == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("ab_test_group")
         stringAdapter.toJson(writer, value.group)
         writer.name("plan")
         // value.plan may be null here, and how that is written is left to planAdapter.
         planAdapter.toJson(writer, value.plan)
         writer.name("discount_info")
         discountInfoAdapter.toJson(writer, value.discountInfo)
         writer.name("freetrial_days")
         intAdapter.toJson(writer, value.freetrialDays)
         writer.endObject()
     }

     override fun toString(): String {
         // 35 is the output length: 21 for the prefix, 13 for FreetrialData and 1 for the closing
         // parenthesis.
         return buildString(35) {
             append("GeneratedJsonAdapter(").append("FreetrialData").append(')')
         }
     }

 }
