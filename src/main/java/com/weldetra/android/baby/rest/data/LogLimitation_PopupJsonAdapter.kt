/*
 * Maps LogLimitation.Popup to and from a JSON object with eight snake_case keys: seven are
 * required and bottom_sheet_bg is optional. Values are parsed into nullable locals in a single
 * pass. An explicit null for a required key throws during the pass, and an absent required key
 * throws when the object is built. Writing emits all eight keys in the same order as options.
 */
package com.weldetra.android.baby.rest.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogLimitation_PopupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogLimitation.Popup>() {

    /**
     * Each name's position here is the branch number used in fromJson, so inserting a name shifts
     * every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("should_trigger_sale",
            "popup_at_nth_log", "title", "desc", "cta", "cta_link", "ui_type", "bottom_sheet_bg")

    private val shouldTriggerSaleAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "shouldTriggerSale")

    private val popAtNthLogAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "popAtNthLog")

    /**
     * One shared String adapter serves title, desc, cta, cta_link and ui_type. The "title"
     * argument only names it in Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Typed String? because branch 7 keeps whatever this adapter returns, null included.
     */
    private val bottomSheetBgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bottomSheetBg")

    override fun toString(): String = "GeneratedJsonAdapter(LogLimitation.Popup)"


    @Suppress("ReplaceSingleLineLet")
    override fun fromJson(reader: JsonReader): LogLimitation.Popup {
        var shouldTriggerSale: Boolean? = null
        var popAtNthLog: Int? = null
        var title: String? = null
        var desc: String? = null
        var cta: String? = null
        var ctaLink: String? = null
        var uiType: String? = null
        var bottomSheetBg: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any required key throws here, naming both the Kotlin
                // property and the JSON key.
                0 -> shouldTriggerSale = shouldTriggerSaleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldTriggerSale", "should_trigger_sale", reader)
                1 -> popAtNthLog = popAtNthLogAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popAtNthLog", "popup_at_nth_log", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                4 -> cta = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cta", "cta", reader)
                5 -> ctaLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ctaLink", "cta_link", reader)
                6 -> uiType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiType", "ui_type", reader)
                // There is no ?: check here, so a null or absent bottom_sheet_bg leaves the local
                // null, and it goes straight into the constructor.
                7 -> bottomSheetBg = bottomSheetBgAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so the first missing key in this list is the one reported.
        // For example, an object that lacks both "cta" and "ui_type" fails with
        // missingProperty("cta", "cta").
        return LogLimitation.Popup(
            shouldTriggerSale = shouldTriggerSale ?: throw Util.missingProperty("shouldTriggerSale", "should_trigger_sale", reader),
            popAtNthLog = popAtNthLog ?: throw Util.missingProperty("popAtNthLog", "popup_at_nth_log", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
            cta = cta ?: throw Util.missingProperty("cta", "cta", reader),
            ctaLink = ctaLink ?: throw Util.missingProperty("ctaLink", "cta_link", reader),
            uiType = uiType ?: throw Util.missingProperty("uiType", "ui_type", reader),
            bottomSheetBg = bottomSheetBg
        )
    }

    override fun toJson(writer: JsonWriter, value_: LogLimitation.Popup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("should_trigger_sale")
        shouldTriggerSaleAdapter.toJson(writer, value_.shouldTriggerSale)
        writer.name("popup_at_nth_log")
        popAtNthLogAdapter.toJson(writer, value_.popAtNthLog)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("cta")
        stringAdapter.toJson(writer, value_.cta)
        writer.name("cta_link")
        stringAdapter.toJson(writer, value_.ctaLink)
        writer.name("ui_type")
        stringAdapter.toJson(writer, value_.uiType)
        // The key is emitted for every popup; how a null value appears depends on the writer's
        // serializeNulls setting.
        writer.name("bottom_sheet_bg")
        bottomSheetBgAdapter.toJson(writer, value_.bottomSheetBg)
        writer.endObject()
    }
}
