/*
 * Hosts a ProfileAdView inside Compose and keeps it collapsed until the view reports that an ad is
 * showing. The factory creates the view once and attaches an onShow callback that writes to
 * remembered state. That state switches the modifier between full natural height and zero height.
 * Nothing is composed while the config is null, and a reload happens only when refresh is true
 * during an update.
 */
package com.weldetra.android.baby.ui.sidebar.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.baby.ui.profile.ProfileAdView
import timber.log.Timber

@Composable
fun AdsView(
    refresh: Boolean,
    adRequestConfig: AdRequestConfig?
) {
    Timber.d("adRequestConfig: $adRequestConfig")
    // remember keeps the flag across recompositions, and its false start value keeps the view at
    // zero height until onShow reports true.
    var adVisible = remember {
        mutableStateOf(false)
    }

    // The view holds on to this lambda from the factory, so later calls from the view set the
    // remembered state and trigger recomposition.
    val onShowAd = {switch: Boolean ->
        Timber.d("onShowAd change $switch")
        adVisible.value = switch
    }

    if (adRequestConfig != null) {
        AndroidView(
            modifier = if (adVisible.value) {
                Modifier.fillMaxWidth()
            } else {
                // The collapsed view stays in the layout at zero height instead of being removed,
                // so it keeps running and can still call onShow when the ad is ready.
                Modifier
                    .fillMaxWidth()
                    .height(0.dp)
            },
            factory = {
                val profileAdView = ProfileAdView(it, null)
                profileAdView.onShow = onShowAd
                profileAdView
            }, update = {
                if (refresh) {
                    // The safe calls skip both the stop and the start when the view has no
                    // animation controller.
                    it.adsActionAnimationController?.stop()
                    it.adsActionAnimationController?.start()
                    // The ad data is set only when refresh is true, so recompositions with refresh
                    // false leave the current ad in place.
                    it.setData(adRequestConfig)
                }
            })
    }
}
