/*
 * Builds a baby's solid-food menu by merging categories parsed from a bundled JSON resource with
 * that baby's rows from the CustomizedFood table. getSolidMenuSync does the merge under a lock and
 * keeps one cached menu for one baby id, and getSolidMenuAsync runs it on the IO dispatcher.
 * refreshMenu and onEvent rebuild without the cache and post the result to LiveData registered in
 * liveMenus. SolidMenu then sets colours, fills in default images and builds lookup maps.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model

import android.app.Application
import android.database.Cursor
import android.graphics.Color
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.CustomizedFood
import com.weldetra.android.baby.sync.Puller
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringWriter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SolidMenuFactory(
  private val app: Application,
  private val gson: Gson,
  private val babyReader: BabyReader) {

  /**
   * Zero means no menu has been built yet, and onEvent relies on that to skip refreshing.
   */
  private var cachedBabyId = 0L
  private var cachedMenu: SolidMenu? = null

  /**
   * refreshMenu only updates babies that have an entry here, so callers must register the LiveData
   * first.
   */
  val liveMenus: MutableMap<Long, MutableLiveData<SolidMenu>> = mutableMapOf()

  fun getSolidMenuAsync(babyId: Long, useCache: Boolean = true): Deferred<SolidMenu> {
    return GlobalScope.async(Dispatchers.IO) {
      getSolidMenuSync(babyId, useCache)
    }
  }

  @WorkerThread
  fun loadCategories(): Array<Category> {
    val stream = app.resources.openRawResource(R.raw.ingredients)
    val writer = StringWriter()
    val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
    try {
      // readLine strips line terminators, so the lines are joined with no separator; the JSON
      // still parses because newlines only sit between tokens.
      var line = reader.readLine()
      while (line != null) {
        writer.write(line)
        line = reader.readLine()
      }
    } finally {
      // Closing the reader also closes the raw resource stream.
      reader.close()
    }
    val json = writer.toString()
    return gson.fromJson<Array<Category>>(json, Array<Category>::class.java)
  }

  @WorkerThread
  fun getSolidMenuSync(babyId: Long, useCache: Boolean): SolidMenu {
    return synchronized(this) {
      // Rebuilds when the cache is off, the baby differs, or nothing is cached. For example, if
      // baby 5 is cached and baby 7 is requested, the menu is rebuilt and replaces the old one,
      // since only one menu is kept.
      if (!useCache || cachedBabyId != babyId || cachedMenu == null) {

        val foodMap = queryCustomizedFoods(babyId)
          .groupBy { it.category }
        // Categories are parsed again on every rebuild, so the item lists replaced below never
        // pile up across rebuilds.
        val categories = loadCategories()
        categories.forEach { category ->
          val foods = foodMap[category.id]
          if (foods != null) {
            val list = arrayListOf<Ingredient>()
            list.addAll(foods.map { Ingredient.fromCustomizedFood(it) })
            // Customized foods come first in query order, followed by the bundled items sorted by
            // name. Categories with no customized foods keep their file order.
            list.addAll(category.items.sortedBy { it.name })
            category.items = list
          }
        }
        cachedMenu = SolidMenu(categories)
        cachedBabyId = babyId
      }
      // Not null here, because the branch either just assigned it or found it already set.
      cachedMenu!!
    }
  }

  @WorkerThread
  fun queryCustomizedFoods(babyId: Long): ArrayList<CustomizedFood> {
    val db = babyReader.readableDatabase

    val query = TableQuery()
    query.database = db
    query.table = "CustomizedFood"
    query.addCriterion(OperatorCriterion.equal("baby_id", babyId))

    val cursor: Cursor = query.query()
    val list = arrayListOf<CustomizedFood>()
    try {
      while (cursor.moveToNext()) {
        list.add(CustomizedFood.fromCursor(cursor))
      }
    } finally {
      cursor.close()
    }
    return list
  }

  fun refreshMenu(babyId: Long) {
    if (liveMenus.containsKey(babyId)) {
      GlobalScope.launch {
        val liveData = liveMenus[babyId]!!
        // Passing false forces a rebuild so that pulled data shows up. postValue is used because
        // this coroutine runs off the main thread.
        val menu = getSolidMenuAsync(babyId, false).await()
        liveData.postValue(menu)
      }
    }
  }

  fun onEvent(event: Puller.PullSuccessEvent) {
    // Only the baby whose menu was built last is refreshed.
    if (cachedBabyId != 0L) {
      refreshMenu(cachedBabyId)
    }
  }

  class SolidMenu(val categories: Array<Category>) {

    @JvmField
    val keyToValue: MutableMap<String, String> = mutableMapOf()
    @JvmField
    val nameToIngredient: MutableMap<String, Ingredient> = mutableMapOf()
    @JvmField
    val idToIngredient: MutableMap<String, Ingredient> = mutableMapOf()
    @JvmField
    val idToName: MutableMap<String, String> = mutableMapOf()
    @JvmField
    val categoryToNames: Map<String, List<String>>

    init {
      // Color.rgb with the low 24 bits gives an opaque colour: 0x336699 becomes 0xFF336699, and
      // any alpha in the parsed value is dropped.
      categories.forEach { c ->
        c.color = Color.rgb(
          (c.color and 0xff0000) shr 16,
          (c.color and 0xff00) shr 8,
          c.color and 0xff
        )
        c.items.forEach { ingredient ->
          //load default image
          if (ingredient.image.isNullOrEmpty()) {
            ingredient.image = c.image
          }

          // Customized ingredients are left out of these two maps, which are keyed by ingredient
          // name.
          if (!ingredient.isCustomized) {
            idToIngredient[ingredient.name] = ingredient
            idToName[ingredient.name] = ingredient.id
          }
          c.color = Color.rgb(
            (c.color and 0xff0000) shr 16,
            (c.color and 0xff00) shr 8,
            c.color and 0xff
          )
        }
        // This map and the next one include customized items and are keyed by ingredient id.
        nameToIngredient.putAll(c.items.map { Pair(it.id, it) })
        keyToValue.putAll(c.items.map { Pair(it.id, it.categoryId) })
      }
      // Maps each category id to its item ids, in the merged order.
      categoryToNames = categories.map { Pair(it.id, it.items.map { i -> i.id }) }.toMap()
    }
  }
}
