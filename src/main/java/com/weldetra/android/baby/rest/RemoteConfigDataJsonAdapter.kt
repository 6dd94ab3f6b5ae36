package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteConfigDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfigData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("show_shop_tab",
      "breast_pump_promotion")

  private val shopTabDataAdapter: JsonAdapter<ShopTabData?> =
      moshi.adapter(ShopTabData::class.java, emptySet(), "shopTabData")

  private val breastPumpPromotionAdapter: JsonAdapter<BreastPumpPromotion?> =
      moshi.adapter(BreastPumpPromotion::class.java, emptySet(), "breastPumpPromotion")

  @Volatile
  private var constructorRef: Constructor<RemoteConfigData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RemoteConfigData").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteConfigData {
    var shopTabData: ShopTabData? = null
    var breastPumpPromotion: BreastPumpPromotion? = null
    // Every bit starts set. Bit 0 is cleared only when "show_shop_tab" is read and bit 1 when
    // "breast_pump_promotion" is, so a set bit marks a parameter whose default must apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          shopTabData = shopTabDataAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          breastPumpPromotion = breastPumpPromotionAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown keys are skipped, so extra server fields don't break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were present. The primary
    // constructor then takes the values read, even if null.
    return if (mask0 == 0xfffffffc.toInt()) {
      RemoteConfigData(
          shopTabData = shopTabData,
          breastPumpPromotion = breastPumpPromotion
      )
    } else {
      // A key was absent, so the synthetic default-arguments constructor applies the default for
      // each set bit. It is looked up by reflection once and cached; a concurrent first call only
      // repeats the lookup.
      val localConstructor: Constructor<RemoteConfigData> = this.constructorRef ?:
          RemoteConfigData::class.java.getDeclaredConstructor(ShopTabData::class.java, BreastPumpPromotion::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          shopTabData,
          breastPumpPromotion,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RemoteConfigData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show_shop_tab")
    shopTabDataAdapter.toJson(writer, value.shopTabData)
    writer.name("breast_pump_promotion")
    breastPumpPromotionAdapter.toJson(writer, value.breastPumpPromotion)
    writer.endObject()
  }
}
