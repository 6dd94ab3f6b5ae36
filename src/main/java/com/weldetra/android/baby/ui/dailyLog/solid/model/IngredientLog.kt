/*
 * Gson-mapped entry for one logged ingredient: its id, an amount and a unit string.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model

import com.google.gson.annotations.SerializedName

class IngredientLog {
  @SerializedName("id")
  var id = ""

  @SerializedName("amount")
  var amount: Float = 0f

  @SerializedName("unit")
  var unit = ""
}
