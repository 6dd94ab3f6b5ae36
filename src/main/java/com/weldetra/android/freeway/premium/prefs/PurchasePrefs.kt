/*
 * Keeps purchase records as JSON in the "Purchase" preferences, in two stores: a list of purchase
 * stubs and an older map of purchase info. Each call parses the stored JSON with Gson and, when it
 * changes something, writes the whole value back. getPurchaseStubs merges both stores into one
 * list, and removePurchaseStub deletes a purchase from the list and, unless its store is
 * "samsung", from the map as well. Two string sets of tokens are also kept; saveVerifiedToken
 * moves a token from the new set into the verified set.
 */
package com.weldetra.android.freeway.premium.prefs

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.freeway.premium.model.DeprecatedPurchaseInfo
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.PurchaseStub
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PurchasePrefs(context: Context) : BasePrefs(context, "Purchase") {
  fun getPurchaseInfoMap(): MutableMap<String, DeprecatedPurchaseInfo> {
    val type = object : TypeToken<MutableMap<String, DeprecatedPurchaseInfo>>() {}.type
    // The "{}" fallback parses to an empty map. The result is a fresh object, so edits to it are
    // kept only when written back with putString.
    return Gson().fromJson(getString2(PREF_PURCHASE_INFO_MAP, "{}"), type)
  }

  fun getPurchaseStubs(): List<PurchaseStub> {
    val type = object : TypeToken<MutableList<PurchaseStub>>() {}.type
    val purchaseStubs = Gson().fromJson<List<PurchaseStub>>(getString2(PREF_PURCHASE_STUBS, "[]"), type)
    // Each map entry becomes a stub with store "google"; a null order ID or token becomes an empty
    // string.
    val purchaseInfoStubs = getPurchaseInfoMap().values.map { info ->
      PurchaseStub(info.productId).apply {
        store = "google"
        orderId = info.orderId.orEmpty()
        purchaseToken = info.purchaseToken.orEmpty()
      }
    }
    // Stubs made from the map come first, and no deduplication is done, so a purchase held in both
    // stores appears twice.
    return (purchaseInfoStubs + purchaseStubs)
  }

  fun removePurchaseStub(purchase: IapPurchase) {
    // Remove the matching stub from the stub list
    val type = object : TypeToken<MutableList<PurchaseStub>>() {}.type
    val purchases = Gson().fromJson<MutableList<PurchaseStub>>(getString2(PREF_PURCHASE_STUBS, "[]"), type)
    // Only the first stub with an equal orderId is removed, and the list is written back even when
    // nothing matched.
    purchases.find { it.orderId == purchase.orderId }?.let { purchases.remove(it) }
    putString(PREF_PURCHASE_STUBS, Gson().toJson(purchases))

    // Samsung purchases leave the map untouched; every entry read from the map is reported as
    // store "google".
    if (purchase.store == "samsung") return

    // Remove matching entries from the deprecated purchase info map
    val purchaseInfoMap = getPurchaseInfoMap()
    // An entry matches on an equal non-empty token or on the same productId, so every entry for
    // that product goes. Example: entries A (token t1, product p) and B (token t2, product p) are
    // both removed for a purchase with t1 and p.
    val matchingRecord = purchaseInfoMap.filter {
      (!it.value.purchaseToken.isNullOrEmpty() && (it.value.purchaseToken == purchase.purchaseToken)) ||
        it.value.productId == purchase.productId
    }
    if (matchingRecord.isNotEmpty()) {
      matchingRecord.forEach { purchaseInfoMap.remove(it.key) }
      putString(PREF_PURCHASE_INFO_MAP, Gson().toJson(purchaseInfoMap))
    }
  }


  fun saveVerifiedToken(token: String) {
    val newTokens = getStringSet2(NEW_TOKEN_SET, null)
    // The new set is rewritten only if it exists and actually held the token.
    if (newTokens != null && newTokens.remove(token)) {
      putStringSet(NEW_TOKEN_SET, newTokens)
    }
    val verifiedTokens = getStringSet2(VERIFIED_TOKEN_SET, null) ?: mutableSetOf()
    // The verified set is copied into a new HashSet before the token is added, so a new set is
    // stored rather than the one that was read.
    putStringSet(VERIFIED_TOKEN_SET, HashSet(verifiedTokens).apply { add(token) })
  }

  /** Adds value to the string set stored under key. */
  fun addToSet(key: String, value: String) {
    // A missing set starts empty, so the first call stores a set holding only value.
    putStringSet(key, HashSet(getStringSet2(key, null) ?: emptySet()).apply { add(value) })
  }

  companion object {
    private const val PREF_PURCHASE_INFO_MAP = "purchase_info_map"
    private const val PREF_PURCHASE_STUBS = "purchase_stubs"

    /**
     * saveVerifiedToken takes tokens out of this set once they are verified.
     */
    const val NEW_TOKEN_SET = "new_token_set"

    const val VERIFIED_TOKEN_SET = "verified_token_set"
  }
}
