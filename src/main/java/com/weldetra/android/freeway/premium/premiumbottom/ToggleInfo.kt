/*
 * Pairs a list of toggle coupons with a list of toggle texts.
 */
package com.weldetra.android.freeway.premium.premiumbottom

data class ToggleInfo(val toggleCoupons: List<String>, val toggleTexts: List<String>)
