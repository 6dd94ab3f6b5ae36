/*
 * Immutable label and description pair, nested inside ItemDetail rows.
 */
package com.weldetra.android.baby.ui.newpatternchart

data class ItemDetailPair(
  val label: String,
  val desc: String,
)
