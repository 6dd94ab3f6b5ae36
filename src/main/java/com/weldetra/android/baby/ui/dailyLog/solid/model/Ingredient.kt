/*
 * Gson-mapped food ingredient that can also be built from a stored CustomizedFood through the
 * companion factory. Equality and hashing cover id, name, category id, image and the premium flag,
 * so two ingredients differing only in isCustomized compare equal.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model

import com.weldetra.android.baby.storage.db.CustomizedFood
import com.google.gson.annotations.SerializedName

class Ingredient {
  @SerializedName("id")
  var id = ""

  @SerializedName("name")
  var name = ""

  @SerializedName("category_id")
  var categoryId = ""

  @SerializedName("image")
  var image = ""

  /**
   * Set either from JSON or in code through markPremium; nothing here clears it.
   */
  @SerializedName("is_premium")
  var isPremium = false
    private set

  var isCustomized = false

  fun markPremium() {
    isPremium = true
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Ingredient) return false

    return id == other.id &&
        name == other.name &&
        categoryId == other.categoryId &&
        image == other.image &&
        isPremium == other.isPremium
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + categoryId.hashCode()
    result = 31 * result + image.hashCode()
    result = 31 * result + if (isPremium) 1 else 0
    return result
  }

  override fun toString(): String {
    return "Ingredient(id=$id, name=$name, categoryId=$categoryId, image=$image, isPremium=$isPremium)"
  }

  companion object {
    /**
     * Copies uuid, name and category, leaves image empty, and flags every customized food as
     * premium.
     */
    fun fromCustomizedFood(cf: CustomizedFood): Ingredient = Ingredient().apply {
      id = cf.uuid
      name = cf.name
      categoryId = cf.category
      isCustomized = true
      markPremium()
    }
  }
}
