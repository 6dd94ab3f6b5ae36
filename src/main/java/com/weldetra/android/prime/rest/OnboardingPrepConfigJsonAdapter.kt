/*
 * Moshi adapter for OnboardingPrepConfig. fromJson reads assets and group_id as required non-null
 * values and records in a bit mask whether ui_config appeared. It then builds the object either
 * directly or through Kotlin's defaults constructor, which it finds by reflection once and caches.
 * toJson writes the three keys in a fixed order.
 */
package com.weldetra.android.prime.rest

import com.weldetra.android.prime.onboarding.data.AssetInfo
import com.weldetra.android.prime.onboarding.data.OnboardingUIConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnboardingPrepConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnboardingPrepConfig>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("assets", "group_id", "ui_config")

  private val assetsAdapter: JsonAdapter<List<AssetInfo>> = moshi.adapter(
    Types.newParameterizedType(
      List::class.java,
      AssetInfo::class.java
    ),
    emptySet(), "assets"
  )
  private val groupIdAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "groupId"
  )
  private val uiConfigAdapter: JsonAdapter<OnboardingUIConfig> = moshi.adapter(
    OnboardingUIConfig::class.java,
    emptySet(), "uiConfig"
  )


  @Volatile
  private var constructorRef: Constructor<OnboardingPrepConfig>? = null

  override fun fromJson(reader: JsonReader): OnboardingPrepConfig {
    var assets: List<AssetInfo>? = null
    var groupId: String? = null
    var uiConfig: OnboardingUIConfig? = null
    // mask0 starts at -1, with all bits set. Bit 2 maps to uiConfig, the third constructor
    // parameter, and a set bit asks the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> assets =
          assetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "assets", "assets",
            reader
          )
        1 -> groupId = groupIdAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("groupId", "group_id", reader)
        2 -> {
          uiConfig = uiConfigAdapter.fromJson(reader)
          // Clearing bit 2 turns -1 into 0xfffffffb. This happens even when the JSON value is
          // null, so an explicit null counts as provided.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only if ui_config was read, so every argument is known and the primary
    // constructor is called directly.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are provided.
      return OnboardingPrepConfig(
        assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "group_id", reader),
        uiConfig = uiConfig
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<OnboardingPrepConfig> = constructorRef
        ?: OnboardingPrepConfig::class.java.getDeclaredConstructor(
          List::class.java,
          String::class.java,
          OnboardingUIConfig::class.java,
          Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
      // The trailing arguments are the mask and a null marker slot, and the required fields are
      // still checked before the reflective call.
      return localConstructor.newInstance(
        assets ?: throw Util.missingProperty("assets", "assets", reader),
        groupId ?: throw Util.missingProperty("groupId", "group_id", reader),
        uiConfig,
        mask0, null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: OnboardingPrepConfig?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("assets")
    assetsAdapter.toJson(writer, value.assets)
    writer.name("group_id")
    groupIdAdapter.toJson(writer, value.groupId)
    writer.name("ui_config")
    uiConfigAdapter.toJson(writer, value.uiConfig)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OnboardingPrepConfig)"
}
