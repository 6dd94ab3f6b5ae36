/*
 * Holds the look of the onboarding screens as parsed from JSON under snake_case keys, together
 * with a fixed fallback instance; colors are plain Long values, and only the background image may
 * be absent.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingUIConfig(
    @Json(name = "action_button_gradient") val actionButton: ButtonColors,
    @Json(name = "action_button_shadow_color") val actionButtonShadow: Long,
    @Json(name = "background_image") val backgroundImage: String?,
    @Json(name = "tint_color") val tintColor: Long,
) {
    companion object {
        /**
         * Fixed instance built from constant values, with no background image set.
         */
        val defaultConfig = OnboardingUIConfig(
            actionButton = ButtonColors(
                listOf(0xFF5B62D2, 0xFF957BFA, 0xFFDEA4FF),
                listOf(0xFFC8C2EE, 0xFFF3DCFC),
                listOf(0f, 0.5f),
                listOf(1f, 0.5f)
            ),
            actionButtonShadow = 0xFFBF77F8,
            backgroundImage = null,
            tintColor = 0xFF5B62D2
        )
    }
}
