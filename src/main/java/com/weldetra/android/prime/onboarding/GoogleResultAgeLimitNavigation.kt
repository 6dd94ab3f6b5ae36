/*
 * Saves the age-limit state in the onboarding store, then starts the age-limit screen from the
 * landing activity.
 */
package com.weldetra.android.prime.onboarding

import android.content.Intent

/**
 * 更新 onboarding 存储中的年龄限制状态后打开 [AgeLimitActivity]。
 */
suspend fun navigateToAgeLimit(activity: LandingActivity) {
    activity.onboardingStore.setAgeLimit()
    activity.startActivity(
        Intent(
            activity,
            AgeLimitActivity::class.java
        )
    )
}
