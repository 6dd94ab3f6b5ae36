/*
 * Parses and writes PageInfo JSON in the style of Moshi's generated adapters. fromJson collects
 * each known key into a local and skips unknown keys. It also tracks in a bit mask which defaulted
 * properties were seen. When all five appeared, it calls the PageInfo constructor directly;
 * otherwise it calls, by reflection, the constructor variant that takes the mask and fills in
 * defaults for the missing ones. That reflective constructor is looked up once and cached. toJson
 * writes all eleven keys in order.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PageInfo>() {

    /**
     * Positions here are the indexes selectName returns and the when branches in fromJson use;
     * positions 6 to 10 also serve as the mask bit numbers of the defaulted properties.
     */
    private val options = JsonReader.Options.of(
        "title",
        "subtitle",
        "disclaimer",
        "assets",
        "options",
        "action_text",
        "action_link",
        "skip_action_text",
        "min_selection_count",
        "max_selection_count",
        "paywall_v3_config",
    )

    /**
     * One string adapter serves every nullable text property.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val assetsAdapter: JsonAdapter<List<AssetInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AssetInfo::class.java), emptySet(), "assets")

    private val optionsAdapter: JsonAdapter<List<StepOption>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StepOption::class.java), emptySet(), "options")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minSelectionCount")

    private val paywallConfigAdapter: JsonAdapter<PaywallConfig> =
        moshi.adapter(PaywallConfig::class.java, emptySet(), "paywallConfig")

    @Volatile
    private var constructor: Constructor<PageInfo>? = null

    override fun fromJson(reader: JsonReader): PageInfo? = reader.run {
        // Starts with every bit set; bit n set means the constructor parameter at index n, counted
        // from 0, should take its default value. Reading a defaulted key clears its bit.
        var maxMask = -1
        var title: String? = null
        var subtitle: String? = null
        var disclaimer: String? = null
        var assets: List<AssetInfo>? = null
        var stepOptions: List<StepOption>? = null
        var actionText: String? = null
        var actionLink: String? = null
        var skipActionText: String? = null
        // These zeros only reach PageInfo when their key was read; otherwise the mask makes the
        // constructor use the declared default instead.
        var minSelectionCount = 0
        var maxSelectionCount = 0
        var paywallConfig: PaywallConfig? = null

        beginObject()

        while (hasNext()) {
            when (selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> subtitle = stringAdapter.fromJson(reader)
                2 -> disclaimer = stringAdapter.fromJson(reader)
                3 -> {
                    assets = assetsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("assets", "assets", reader)
                }
                4 -> {
                    stepOptions = optionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                }
                5 -> actionText = stringAdapter.fromJson(reader)
                6 -> {
                    actionLink = stringAdapter.fromJson(reader)
                    // Clears bit 6 (value 64), matching actionLink's position; the same pattern
                    // follows for bits 7 to 10.
                    maxMask = maxMask and 64.inv()
                }
                7 -> {
                    skipActionText = stringAdapter.fromJson(reader)
                    maxMask = maxMask and 128.inv()
                }
                8 -> {
                    minSelectionCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minSelectionCount", "min_selection_count", reader)
                    maxMask = maxMask and 256.inv()
                }
                9 -> {
                    maxSelectionCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxSelectionCount", "max_selection_count", reader)
                    maxMask = maxMask and 512.inv()
                }
                10 -> {
                    // A JSON null here still clears bit 10, so paywallConfig is set to null
                    // explicitly rather than by default.
                    paywallConfig = paywallConfigAdapter.fromJson(reader)
                    maxMask = maxMask and 1024.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // 0xfffff83f is -1 with bits 6 to 10 (64+128+256+512+1024 = 0x7C0) cleared, meaning every
        // defaulted key was present. Example: if only skip_action_text is absent, the mask is
        // 0xfffff8bf, which fails this test and takes the reflective path.
        if (maxMask == 0xfffff83f.toInt()) {
            PageInfo(
                title = title,
                subTitle = subtitle,
                disclaimer = disclaimer,
                assets = assets
                    ?: throw Util.missingProperty("assets", "assets", reader),
                options = stepOptions
                    ?: throw Util.missingProperty("options_", "options", reader),
                actionText = actionText,
                actionLink = actionLink,
                skipActionText = skipActionText,
                minSelectionCount = minSelectionCount,
                maxSelectionCount = maxSelectionCount,
                paywallConfig = paywallConfig,
            )
        } else {
            // The parameter types list the eleven properties, then the Int mask and the
            // DEFAULT_CONSTRUCTOR_MARKER type that Kotlin's default-argument constructor ends
            // with.
            val localConstructor = constructor ?: PageInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                PaywallConfig::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructor = it }
            // The mask decides which of the passed values are replaced by defaults, and the
            // trailing marker argument is passed as null. The required lists are still checked
            // here, so a missing assets or options key throws on both paths.
            localConstructor.newInstance(
                title,
                subtitle,
                disclaimer,
                assets ?: throw Util.missingProperty("assets", "assets", reader),
                stepOptions ?: throw Util.missingProperty("options_", "options", reader),
                actionText,
                actionLink,
                skipActionText,
                minSelectionCount,
                maxSelectionCount,
                paywallConfig,
                maxMask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        value_.run {
            // Every key is written, whether or not its value is null or equal to its default.
            writer.beginObject()
            writer.name("title")
            stringAdapter.toJson(writer, title)
            writer.name("subtitle")
            stringAdapter.toJson(writer, subTitle)
            writer.name("disclaimer")
            stringAdapter.toJson(writer, disclaimer)
            writer.name("assets")
            assetsAdapter.toJson(writer, assets)
            writer.name("options")
            optionsAdapter.toJson(writer, options)
            writer.name("action_text")
            stringAdapter.toJson(writer, actionText)
            writer.name("action_link")
            stringAdapter.toJson(writer, actionLink)
            writer.name("skip_action_text")
            stringAdapter.toJson(writer, skipActionText)
            writer.name("min_selection_count")
            intAdapter.toJson(writer, minSelectionCount)
            writer.name("max_selection_count")
            intAdapter.toJson(writer, maxSelectionCount)
            writer.name("paywall_v3_config")
            paywallConfigAdapter.toJson(writer, paywallConfig)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageInfo)".toString()
}
