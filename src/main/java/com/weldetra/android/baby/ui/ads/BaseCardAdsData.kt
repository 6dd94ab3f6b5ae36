/*
 * Card payload that carries the ad request configuration for one ad card.
 */
package com.weldetra.android.baby.ui.ads

import com.weldetra.android.ads.AdRequestConfig

data class BaseCardAdsData(val adRequestConfig: AdRequestConfig)
