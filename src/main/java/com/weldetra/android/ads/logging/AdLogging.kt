package com.weldetra.android.ads.logging

import com.google.android.gms.ads.nativead.NativeAd

/** A one-line description of a native ad for the logs. */
fun getNativeAdInfo(nativeAd: NativeAd): String =
  "headline:${nativeAd.headline} advertiser:${nativeAd.advertiser} video:${nativeAd.mediaContent?.videoController?.hasVideoContent()}"

fun describeAd(nativeAd: NativeAd): String = getNativeAdInfo(nativeAd)
