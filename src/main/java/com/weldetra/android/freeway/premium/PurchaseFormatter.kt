/*
 * Renders a Purchase as labelled text lines. The identifiers block is null when the purchase has
 * none, and the line then prints "null". trimIndent strips the smallest common indent at runtime:
 * with no identifiers every line starts with two spaces and all lose them. When identifiers are
 * present, the second identifier line starts at column zero, so every other line keeps its two
 * spaces.
 */
package com.weldetra.android.freeway.premium

import com.android.billingclient.api.Purchase

internal object PurchaseFormatter : (Purchase) -> String {

  override fun invoke(purchase: Purchase): String {
    val skus = purchase.skus
    val products = purchase.products
    val accountIdentifiers = purchase.accountIdentifiers
    val accountIdentifiersJson =
        accountIdentifiers?.let {
          """
          obfuscatedAccountId: ${it.obfuscatedAccountId}
          obfuscatedProfileId: ${it.obfuscatedProfileId}
          """.trimIndent().replace("\n", " \n")
        }

    val developerPayload = purchase.developerPayload
    val isAcknowledged = purchase.isAcknowledged
    val isAutoRenewing = purchase.isAutoRenewing
    val orderId = purchase.orderId
    val packageName = purchase.packageName
    val purchaseState = purchase.purchaseState
    val purchaseToken = purchase.purchaseToken
    val quantity = purchase.quantity

    return """
  skus              : $skus
  products          : $products
  accountIdentifiers:
  $accountIdentifiersJson
  developerPayload  : $developerPayload
  isAcknowledged    : $isAcknowledged
  isAutoRenewing    : $isAutoRenewing
  orderId           : $orderId
  originalJson      : ${purchase.getOriginalJson()}
  packageName       : $packageName
  purchaseState     : $purchaseState
  purchaseToken     : $purchaseToken
  quantity          : $quantity
  signature         : ${purchase.getSignature()}
  """.trimIndent()

  }
}
