/*
 * Invoking runs the ad-loading lambda for the stored premium flag on the IO dispatcher, suspending
 * until it finishes.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdConfigLoader(private val model: TimeLineTabViewModel, private val isPremium: Boolean){
    suspend operator fun invoke() = withContext(Dispatchers.IO) { LoadAdsLambda(isPremium, model).run() }
}
