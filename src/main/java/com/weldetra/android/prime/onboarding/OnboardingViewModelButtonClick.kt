/*
 * Logs an onboarding button click, adding the button text, option index and current step id to the
 * caller's parameters.
 */
package com.weldetra.android.prime.onboarding

import android.text.TextUtils

internal suspend fun OnboardingViewModel.logButtonClick(
    buttonText: String?, params: MutableMap<String, String>, eventName: String,
    buttonIndex: String
) {
    if (!TextUtils.isEmpty(buttonText)) {
        params["button_text"] = buttonText!!
    }
    if (eventName.endsWith("_selected_options")) {
        // option selection events also carry the selected option index
        params["button_index"] = buttonIndex
    }

    val step = currentStep
    // Adding page_type makes a new map, so params keeps only the entries set above.
    val updatedParams = params + mapOf("page_type" to step!!.stepId)

    manager.log("button_click_onboarding", stepNumber, updatedParams)
}
