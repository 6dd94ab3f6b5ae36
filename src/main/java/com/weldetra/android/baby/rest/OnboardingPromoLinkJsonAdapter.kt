/*
 * Converts OnboardingPromoLink to and from a JSON object with two required keys, test_group and
 * link. fromJson sends each key on by its options index, rejects nulls at once and reports missing
 * keys after the object ends; toJson writes both keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnboardingPromoLinkJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingPromoLink>() {

    /**
     * test_group is index 0 and link is index 1, and these must stay in step with the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("test_group", "link")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "testGroup")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")

     override fun fromJson(reader: JsonReader): OnboardingPromoLink {
         var testGroup: Int? = null
         var link: String? = null
         reader.beginObject()
         var isTestGroupValueSet = false
         var isLinkValueSet = false
         // The order of keys in the input does not matter, and a repeated key overwrites the
         // earlier value.
         while (reader.hasNext()) {
             when (reader.selectName(this.options)) {
                 0 -> {
                     testGroup = intAdapter.fromJson(reader)
                     if (testGroup == null) {
                         throw Util.unexpectedNull("testGroup", "test_group", reader)
                     }
                     isTestGroupValueSet = true
                 }
                 1 -> {
                     link = stringAdapter.fromJson(reader)
                     if (link == null) {
                         throw Util.unexpectedNull("link", "link", reader)
                     }
                     isLinkValueSet = true
                 }
                 -1 -> {
                     // Any other key is skipped together with its value.
                     reader.skipName()
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
         // When both keys are absent, the error names testGroup because it is checked first.
         if (!isTestGroupValueSet) {
             throw Util.missingProperty("testGroup", "test_group", reader)
         }
         if (!isLinkValueSet) {
             throw Util.missingProperty("link", "link", reader)
         }
         return OnboardingPromoLink(
                 testGroup = testGroup!!,
                 link = link!!
         )
     }

     override fun toJson(writer: JsonWriter, value: OnboardingPromoLink?) {
         // Null is refused; callers that need JSON null must wrap the adapter with nullSafe().
         if (value == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("test_group")
         intAdapter.toJson(writer, value.testGroup)
         writer.name("link")
         stringAdapter.toJson(writer, value.link)
         writer.endObject()
     }

     override fun toString(): String {
         // 41 matches the output length: 21 for the prefix, 19 for OnboardingPromoLink and 1 for
         // the closing parenthesis.
         return buildString(41) {
             append("GeneratedJsonAdapter(").append("OnboardingPromoLink").append(')')
         }
     }

 }
