/*
 * Converts PaywallConfig to and from JSON objects with Moshi, mapping snake_case keys onto
 * constructor parameters. fromJson reads the object once, matching each key to its index in
 * options. It keeps each value in a local and clears a bit in mask0 for each of the three keys
 * whose parameter may be left out. After endObject it checks the required values and calls either
 * the plain constructor or the cached synthetic defaults constructor. toJson writes every field
 * back under the same keys, and the delegate adapters are built once and reused for fields that
 * share a type.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class PaywallConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PaywallConfig>() {
  /**
   * The position of each key here is the index selectName returns, so every when branch in
   * fromJson depends on this order; adding or moving a key means renumbering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "coupon_id",
          "top_assets",
          "carousel_assets",
          "bottom_assets",
          "background_image",
          "free_trial_toggle_config",
          "recapture_config",
          "page_type",
          "left_action",
          "right_action",
          "hashtag",
          "page_source"
      )

  /**
   * Non-null String adapter, reused for hashtag and page_source as well as coupon_id; a JSON null
   * for any of the three ends fromJson with unexpectedNull.
   */
  private val couponIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "couponId")

  /**
   * A single list adapter serves top_assets, carousel_assets and bottom_assets, since all three
   * are List<AssetInfo>.
   */
  private val topAssetsAdapter: JsonAdapter<List<AssetInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, AssetInfo::class.java), emptySet(), "topAssets")

  private val backgroundImageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "backgroundImage")

  private val freeTrialToggleConfigAdapter: JsonAdapter<FreeTrialToggleConfig?> = moshi.adapter(FreeTrialToggleConfig::class.java, emptySet(), "freeTrialToggleConfig")

  private val recaptureConfigAdapter: JsonAdapter<RecaptureConfig?> = moshi.adapter(RecaptureConfig::class.java, emptySet(), "recaptureConfig")

  /**
   * page_type is required and non-null, so a JSON null throws at once and a missing key throws
   * after the object ends.
   */
  private val pageTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pageType")

  private val leftActionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(), "leftAction")

  /**
   * Same Action type as leftActionAdapter but typed nullable, because right_action may be null or
   * left out.
   */
  private val rightActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java, emptySet(), "rightAction")

  /**
   * The synthetic constructor is looked up on first use and cached here; Volatile makes the stored
   * reference visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PaywallConfig>? = null

  /**
   * A required key that arrives as JSON null fails at once with unexpectedNull, while a required
   * key that never appears fails after endObject with missingProperty; a repeated key simply
   * overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): PaywallConfig = reader.run {
      var couponId: String? = null
      var topAssets: List<AssetInfo>? = null
      var carouselAssets: List<AssetInfo>? = null
      var bottomAssets: List<AssetInfo>? = null
      var backgroundImage: String? = null
      var freeTrialToggleConfig: FreeTrialToggleConfig? = null
      var recaptureConfig: RecaptureConfig? = null
      var pageType: Int? = null
      var leftAction: Action? = null
      var rightAction: Action? = null
      var hashtag: String? = null
      var pageSource: String? = null
      // Starts with every bit set; bits 5, 6 and 9 match the parameter positions of
      // freeTrialToggleConfig, recaptureConfig and rightAction, and any bit still set tells the
      // synthetic constructor to use that parameter's default.
      var mask0 = -1
      beginObject()
      while (hasNext()) {
          when (selectName(options)) {
              0 -> {
                  // COUPON_ID
                  couponId = couponIdAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("couponId", "coupon_id", this)
              }
              1 -> {
                  // TOP_ASSETS
                  topAssets = topAssetsAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("topAssets", "top_assets", this)
              }
              2 -> {
                  // CAROUSEL_ASSETS
                  carouselAssets = topAssetsAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("carouselAssets", "carousel_assets", this)
              }
              3 -> {
                  // BOTTOM_ASSETS
                  bottomAssets = topAssetsAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("bottom_assets", "bottom_assets", this)
              }
              // background_image clears no mask bit, so when the key is absent the value is passed
              // as null rather than left to a default.
              4 -> {
                  // BACKGROUND_IMAGE
                  backgroundImage = backgroundImageAdapter.fromJson(this)
              }
              5 -> {
                  // FREE_TRIAL_TOGGLE_CONFIG
                  freeTrialToggleConfig = freeTrialToggleConfigAdapter.fromJson(this)
                  // 0x20 is bit 5, the sixth parameter; it is cleared even when the value read is
                  // null, because the key itself was present.
                  mask0 = mask0 and 0x00000020.inv()
              }
              6 -> {
                  // RECAPTURE_CONFIG
                  recaptureConfig = recaptureConfigAdapter.fromJson(this)
                  // 0x40 is bit 6, the seventh parameter, recaptureConfig.
                  mask0 = mask0 and 0x00000040.inv()
              }
              7 -> {
                  // PAGE_TYPE
                  pageType = pageTypeAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("pageType", "page_type", this)
              }
              8 -> {
                  // LEFT_ACTION
                  leftAction = leftActionAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("leftAction", "left_action", this)
              }
              9 -> {
                  // RIGHT_ACTION
                  rightAction = rightActionAdapter.fromJson(this)
                  // 0x200 is bit 9, the tenth parameter, rightAction.
                  mask0 = mask0 and 0x00000200.inv()
              }
              10 -> {
                  // HASH_TAG
                  hashtag = couponIdAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("hashtag", "hashtag", this)
              }
              11 -> {
                  // PAGE_SOURCE
                  pageSource = couponIdAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("pageSource", "page_source", this)
              }
              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  // Consuming both the name and its value keeps the reader positioned on the next
                  // key, whatever shape the skipped value has.
                  skipValue()
              }
          }
      }
      endObject()
      // -0x261 is the bitwise inverse of 0x260 (0x200 | 0x40 | 0x20), so it matches only when all
      // three optional keys appeared. For example, if only right_action is missing, mask0 ends as
      // -0x61 and the reflective branch runs with bit 9 still set.
      if (mask0 == -0x261) {
          // We can construct using the default constructor
          PaywallConfig(
              couponId = couponId ?: throw Util.missingProperty("couponId", "coupon_id", reader),
              topAssets = topAssets ?: throw Util.missingProperty("topAssets", "top_assets", reader),
              carouselAssets = carouselAssets ?: throw Util.missingProperty("carouselAssets", "carousel_assets", reader),
              bottom_assets = bottomAssets ?: throw Util.missingProperty("bottom_assets", "bottom_assets", reader),
              backgroundImage = backgroundImage,
              freeTrialToggleConfig = freeTrialToggleConfig,
              recaptureConfig = recaptureConfig,
              pageType = pageType ?: throw Util.missingProperty("pageType", "page_type", reader),
              leftAction = leftAction ?: throw Util.missingProperty("leftAction", "left_action", reader),
              rightAction = rightAction,
              hashtag = hashtag ?: throw Util.missingProperty("hashtag", "hashtag", reader),
              pageSource = pageSource ?: throw Util.missingProperty("pageSource", "page_source", reader)
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          val localConstructor = this@PaywallConfigJsonAdapter.constructorRef ?:
              PaywallConfig::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java, List::class.java, String::class.java, FreeTrialToggleConfig::class.java, RecaptureConfig::class.java, Integer.TYPE, Action::class.java, Action::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@PaywallConfigJsonAdapter.constructorRef = it }
          // Arguments follow the declared parameter order, then the mask and a null
          // DefaultConstructorMarker; the required values are checked while the arguments are
          // built, so a missing key throws before the reflective call is made.
          localConstructor.newInstance(
              couponId ?: throw Util.missingProperty("couponId", "coupon_id", reader),
              topAssets ?: throw Util.missingProperty("topAssets", "top_assets", reader),
              carouselAssets ?: throw Util.missingProperty("carouselAssets", "carousel_assets", reader),
              bottomAssets ?: throw Util.missingProperty("bottom_assets", "bottom_assets", reader),
              backgroundImage,
              freeTrialToggleConfig,
              recaptureConfig,
              pageType ?: throw Util.missingProperty("pageType", "page_type", reader),
              leftAction ?: throw Util.missingProperty("leftAction", "left_action", reader),
              rightAction,
              hashtag ?: throw Util.missingProperty("hashtag", "hashtag", reader),
              pageSource ?: throw Util.missingProperty("pageSource", "page_source", reader),
              mask0, null
          )
      }
  }

  /**
   * Writes all twelve keys on every call, including the nullable ones, in the same order as
   * options.
   */
  override fun toJson(writer: JsonWriter, value: PaywallConfig?) {
      if (value == null) {
          // A null root value is rejected here, so callers that need null written must wrap this
          // adapter with nullSafe().
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.run {
          beginObject()
          name("coupon_id")
          couponIdAdapter.toJson(writer, value.couponId)
          name("top_assets")
          topAssetsAdapter.toJson(writer, value.topAssets)
          name("carousel_assets")
          topAssetsAdapter.toJson(writer, value.carouselAssets)
          name("bottom_assets")
          topAssetsAdapter.toJson(writer, value.bottom_assets)
          name("background_image")
          backgroundImageAdapter.toJson(writer, value.backgroundImage)
          name("free_trial_toggle_config")
          freeTrialToggleConfigAdapter.toJson(writer, value.freeTrialToggleConfig)
          name("recapture_config")
          recaptureConfigAdapter.toJson(writer, value.recaptureConfig)
          name("page_type")
          pageTypeAdapter.toJson(writer, value.pageType)
          name("left_action")
          leftActionAdapter.toJson(writer, value.leftAction)
          name("right_action")
          rightActionAdapter.toJson(writer, value.rightAction)
          name("hashtag")
          couponIdAdapter.toJson(writer, value.hashtag)
          name("page_source")
          couponIdAdapter.toJson(writer, value.pageSource)
          endObject()
      }
  }

  /**
   * Fixed label naming the target type, shown when the adapter is printed.
   */
  override fun toString(): String = "GeneratedJsonAdapter(PaywallConfig)"
}
