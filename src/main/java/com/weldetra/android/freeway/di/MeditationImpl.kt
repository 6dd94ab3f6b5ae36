/*
 * Meditation and purchase features whose list results are React Native WritableArray values. An
 * implementation must supply only clear, refresh and getEmptyArray. The list getters default to
 * getEmptyArray(), and the actions default to doing nothing.
 */
package com.weldetra.android.freeway.di

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.WritableArray

interface MeditationImpl {
    fun getProducts(): WritableArray = getEmptyArray()
    fun showPaywall(activity:Activity, placement: String) {}
    fun startPurchase(activity:Activity, productId: String, offerId: String) {}
    fun clear()
    fun refresh()
    fun getEmptyArray(): WritableArray
    /** The meditation packages on offer; an implementation without meditation content has none. */
    fun getAllPackages(context: Context): WritableArray = getEmptyArray()
    fun openPackage(activity: Activity, packageId: String) {}
    fun playMeditation(activity: Activity, packageId: String, sessionId: String) {}
}
