/*
 * Supplies the ingredient-picking screen with lists of ingredients taken from a per-baby
 * solid-food menu: either one category's items, or a keyword search across all categories with
 * recently used items moved to the front. Results are published through itemsLiveData. The menu is
 * a LiveData held in solidMenuFactory's map, keyed by baby id. The filters read its current value,
 * so they produce nothing until the menu has loaded. saveCustomizeFoodAsync hands a user-defined
 * food to localClient as a CREATE change and then asks the factory to refresh the menu.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.util.JSONBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

class ChooseIngredientViewModel(val app: Application,
                                val localClient: LocalClient,
                                val solidMenuFactory: SolidMenuFactory
)
  : AndroidViewModel(app) {

  val itemsLiveData : MutableLiveData<List<Ingredient>> = MutableLiveData(emptyList())

  private val _itemsLiveData: LiveData<List<Ingredient>> by lazy { itemsLiveData }

  /**
   * Lazy, so the baby id is read and the map entry resolved only on first access, and then kept
   * for the life of this ViewModel.
   */
  val solidMenuLiveData by lazy {
    val babyId = BabyPref(app).getBabyId(0)
    val menuLiveData = solidMenuFactory.liveMenus
    // Only a missing entry triggers a refresh; an existing LiveData is reused as is.
    if (!menuLiveData.containsKey(babyId)) {
      menuLiveData[babyId] = MutableLiveData<SolidMenuFactory.SolidMenu>()
      solidMenuFactory.refreshMenu(babyId)
    }
    // The value stays null until the factory fills the new entry, which is why the callers use
    // safe calls.
    menuLiveData[babyId] as LiveData<SolidMenuFactory.SolidMenu?>
  }

  val selectedIngredients = ArrayList<SolidFeedViewModel.FeedRecord>()

  fun filterByCategory(categoryId: String) {
    // An unloaded menu or an unknown id both yield an empty list.
    val category = solidMenuLiveData.value?.categories?.find { it.id == categoryId }
    itemsLiveData.value = category?.items ?: emptyList()
  }

  fun searchIngredients(keywords: String) {
    val selectedItems = ArrayList<Ingredient>()
    // If the menu is not loaded, this block is skipped and itemsLiveData keeps its previous list,
    // unlike filterByCategory.
    solidMenuLiveData.value?.categories?.apply {
      if (keywords.isEmpty()) {
        forEach { selectedItems.addAll(it.items) }
      } else {
        // Case-insensitive substring match, so "car" matches "Carrot".
        forEach { category ->
          selectedItems.addAll(category.items.filter { ingredient ->
            ingredient.name.lowercase().contains(keywords.lowercase())
          })
        }
      }

      // Recently used ingredients come first, the rest keep their order
      val recentIngredientIds = LocalPrefs(app).recentIngredients
      // Stable partition: with items [A, B, C] and recent ids {C}, the result is [C, A, B].
      val orderedItems = ArrayList<Ingredient>()
      orderedItems.addAll(selectedItems.filter { recentIngredientIds.contains(it.id) })
      orderedItems.addAll(selectedItems.filter { !recentIngredientIds.contains(it.id) })

      selectedItems.clear()
      selectedItems.addAll(orderedItems)

      // Setting value directly requires the main thread.
      itemsLiveData.value = selectedItems
    }
  }

  fun saveCustomizeFoodAsync(category : String, name : String): Job {
    return viewModelScope.launch {
      // An empty category or name ends the job without writing anything.
      if (category.isEmpty() || name.isEmpty()) {
        return@launch
      }
      val babyId = BabyPref(app).getBabyId(0)

      // A fresh random id for each save, so saving the same name twice creates two entries.
      val uuid = UUID.randomUUID().toString()
      val value = JSONBuilder.create().apply {
        putString("uuid", uuid)
        putLong(babyId, "baby_id")
        putString("category", category)
        putString("name", name)
      }.json

      val change = Change.Builder().apply {
        parent = BabyParent(babyId)
        key = "CustomizedFood"
        operation = Operation.CREATE
        this.value = value
      }.build()
      localClient.handleChanges(change)
      // Runs after handleChanges returns, so the refresh is requested only after the change was
      // handed over.
      solidMenuFactory.refreshMenu(babyId)
    }
  }
}
