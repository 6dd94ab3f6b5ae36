/*
 * Reads and writes OnboardingStepInfo as a JSON object keyed by the names in its @Json
 * annotations. fromJson walks the object once and uses options to route each key to a local slot
 * through a per-type delegate adapter. It then builds the result with the plain constructor when
 * both defaulted keys were present, or otherwise through a cached reflective constructor that
 * fills in defaults from a bitmask. toJson writes all thirteen keys in a fixed order. The only
 * state shared between calls is the lazily cached constructor.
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
class OnboardingStepInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnboardingStepInfo>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the numbered
   * branches in fromJson. Reordering keys without renumbering those branches would store values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("step_type", "step",
      "android_step_value", "index", "data_key", "rn_page", "rn_props", "reversible",
      "clean_back_stack", "should_check_next", "is_last_signup_step", "is_last_onboarding_step",
      "page_info")

  /**
   * Each delegate serves every field of its type. intAdapter also reads stepIndex, and
   * booleanAdapter reads all five flags.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "stepType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stepId")

  /**
   * This delegate is used only where a JSON null is allowed, so "rn_page": null leaves rnPage null
   * instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rnPage")

  /**
   * It is looked up as a MutableMap of String to Any, which matches the parameter type the
   * reflective constructor below declares for rnProps.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(
      MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "rnProps")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "reversible")

  private val pageInfoAdapter: JsonAdapter<PageInfo?> = moshi.adapter(PageInfo::class.java,
      emptySet(), "pageInfo")

  @Volatile
  private var constructorRef: Constructor<OnboardingStepInfo>? = null

  override fun fromJson(reader: JsonReader): OnboardingStepInfo {
    // Bits cleared here mark defaulted parameters that were present in the JSON
    var mask0 = -1
    // Every slot starts as null, so after the loop null means the key was absent. A duplicate key
    // overwrites the earlier value.
    var stepType: Int? = null
    var stepId: String? = null
    var stepName: String? = null
    var stepIndex: Int? = null
    var dataKey: String? = null
    var rnPage: String? = null
    var rnProps: Map<String, Any>? = null
    var reversible: Boolean? = null
    var cleanBackStack: Boolean? = null
    var shouldCheckNext: Boolean? = null
    var needSignUp: Boolean? = null
    var needUpdateOnboarding: Boolean? = null
    var pageInfo: PageInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key has both its name and its value skipped, so extra fields in the payload
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // For required fields, a key that is present with a JSON null throws here. An absent key
          // is caught only after the loop, by missingProperty.
          stepType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepType",
              "step_type", reader)
        }
        1 -> {
          stepId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepId", "step",
              reader)
        }
        2 -> {
          stepName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepName",
              "android_step_value", reader)
        }
        3 -> {
          stepIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepIndex",
              "index", reader)
        }
        4 -> {
          dataKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataKey",
              "data_key", reader)
        }
        5 -> {
          // rnPage, rnProps and pageInfo accept null and stay null when absent, since they have no
          // declared default.
          rnPage = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          rnProps = mapAdapter.fromJson(reader)
        }
        7 -> {
          reversible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reversible",
              "reversible", reader)
          // reversible is constructor parameter 7, counting from 0, so its bit is 1 shl 7 = 0x80.
          // Clearing that bit makes the defaults constructor keep the parsed value instead of
          // substituting true.
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          cleanBackStack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cleanBackStack", "clean_back_stack", reader)
          // cleanBackStack is parameter 8, so its bit is 1 shl 8 = 0x100.
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          shouldCheckNext = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "shouldCheckNext", "should_check_next", reader)
        }
        10 -> {
          needSignUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needSignUp",
              "is_last_signup_step", reader)
        }
        11 -> {
          needUpdateOnboarding = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "needUpdateOnboarding", "is_last_onboarding_step", reader)
        }
        12 -> {
          pageInfo = pageInfoAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffe7f is -1 with bits 0x80 and 0x100 cleared, which happens only when both reversible
    // and clean_back_stack appeared; that is why the !! calls below cannot fail. For example, with
    // only reversible present, mask0 is 0xffffff7f and control falls through to the reflective
    // path.
    if (mask0 == 0xfffffe7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OnboardingStepInfo(
          stepType = stepType ?: throw Util.missingProperty("stepType", "step_type", reader),
          stepId = stepId ?: throw Util.missingProperty("stepId", "step", reader),
          stepName = stepName ?: throw Util.missingProperty("stepName", "android_step_value",
              reader),
          stepIndex = stepIndex ?: throw Util.missingProperty("stepIndex", "index", reader),
          dataKey = dataKey ?: throw Util.missingProperty("dataKey", "data_key", reader),
          rnPage = rnPage,
          rnProps = rnProps,
          reversible = reversible!!,
          cleanBackStack = cleanBackStack!!,
          shouldCheckNext = shouldCheckNext ?: throw Util.missingProperty("shouldCheckNext",
              "should_check_next", reader),
          needSignUp = needSignUp ?: throw Util.missingProperty("needSignUp",
              "is_last_signup_step", reader),
          needUpdateOnboarding = needUpdateOnboarding ?: throw
              Util.missingProperty("needUpdateOnboarding", "is_last_onboarding_step", reader),
          pageInfo = pageInfo
      )
    }
    // Reflectively invoke the synthetic defaults constructor, which also includes the
    // DefaultConstructorMarker
    val localConstructorRef = constructorRef ?: OnboardingStepInfo::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        MutableMap::class.java,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        PageInfo::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).apply {
      // Storing the constructor lets later calls skip getDeclaredConstructor. The parameter list
      // must match OnboardingStepInfo's properties followed by the Int mask and the marker, or the
      // lookup throws NoSuchMethodException.
      constructorRef = this
    }
    // Bits still set in mask0 make the constructor replace those arguments with their declared
    // defaults. An absent reversible therefore still becomes true, despite the false placeholder.
    // Required fields are checked in the same order as on the direct path, and the final null
    // fills the DefaultConstructorMarker slot.
    return localConstructorRef.newInstance(
        stepType ?: throw Util.missingProperty("stepType", "step_type", reader),
        stepId ?: throw Util.missingProperty("stepId", "step", reader),
        stepName ?: throw Util.missingProperty("stepName", "android_step_value", reader),
        stepIndex ?: throw Util.missingProperty("stepIndex", "index", reader),
        dataKey ?: throw Util.missingProperty("dataKey", "data_key", reader),
        rnPage,
        rnProps,
        reversible ?: false,
        cleanBackStack ?: false,
        shouldCheckNext ?: throw Util.missingProperty("shouldCheckNext", "should_check_next",
            reader),
        needSignUp ?: throw Util.missingProperty("needSignUp", "is_last_signup_step", reader),
        needUpdateOnboarding ?: throw Util.missingProperty("needUpdateOnboarding",
            "is_last_onboarding_step", reader),
        pageInfo,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: OnboardingStepInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under the same names fromJson accepts, so its output can be read back by
    // this adapter.
    writer.beginObject()
    writer.name("step_type")
    intAdapter.toJson(writer, value_.stepType)
    writer.name("step")
    stringAdapter.toJson(writer, value_.stepId)
    writer.name("android_step_value")
    stringAdapter.toJson(writer, value_.stepName)
    writer.name("index")
    intAdapter.toJson(writer, value_.stepIndex)
    writer.name("data_key")
    stringAdapter.toJson(writer, value_.dataKey)
    writer.name("rn_page")
    nullableStringAdapter.toJson(writer, value_.rnPage)
    writer.name("rn_props")
    mapAdapter.toJson(writer, value_.rnProps)
    writer.name("reversible")
    booleanAdapter.toJson(writer, value_.reversible)
    writer.name("clean_back_stack")
    booleanAdapter.toJson(writer, value_.cleanBackStack)
    writer.name("should_check_next")
    booleanAdapter.toJson(writer, value_.shouldCheckNext)
    writer.name("is_last_signup_step")
    booleanAdapter.toJson(writer, value_.needSignUp)
    writer.name("is_last_onboarding_step")
    booleanAdapter.toJson(writer, value_.needUpdateOnboarding)
    writer.name("page_info")
    pageInfoAdapter.toJson(writer, value_.pageInfo)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OnboardingStepInfo").append(')') }
}
