/*
 * Gson-mapped menu category with display fields, a sort order and its ingredients; outside code
 * can reassign only color and items.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model

import com.google.gson.annotations.SerializedName

class Category {
  @SerializedName("id")
  var id = ""
    private set

  @SerializedName("name")
  var name = ""
    private set

  @SerializedName("image")
  var image = ""
    private set

  @SerializedName("color")
  var color = 0

  @SerializedName("order")
  var order = 0
    private set

  @SerializedName("items")
  var items = arrayListOf<Ingredient>()
}
