/*
 * Wraps a solid-food BabyLog and lazily parses its text into ingredient entries, either from a
 * comma-separated format mapped through the menu or from a JSON array. The parsed array and the
 * date are each computed once, and filterLogs keeps only entries whose id is in a menu.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model

import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson

class SolidLog(
    val babyLog: BabyLog,
    menu: SolidMenuFactory.SolidMenu,
    private val gson: Gson
) {

  val ingredientLogs: Array<IngredientLog> by lazy {
    (if (babyLog.key == "feed_solids") {
      ArrayList<IngredientLog?>().apply {
        babyLog.valText.split(",").forEach {
          val id = menu.idToName[it]
          // Tokens with no idToName match are dropped.
          add(if (id == null) null else IngredientLog().apply { this.id = id })
        }
      }.filterNotNull().toTypedArray()
    } else if (babyLog.key == "feed_solids_v2") {
      gson.fromJson(babyLog.valText, Array<IngredientLog>::class.java)
    } else {
      throw Exception("only feed_solids, feed_solids_v2 are solid logs")
    }).also {
      // reads the lazy date once for every log
      it.forEach { _ -> date }
    }
  }

  val date: SimpleDate by lazy {
    // Throws if dateLabel does not parse.
    SimpleDate.parse(babyLog.dateLabel)!!
  }


  private var cachedLogs: List<IngredientLog>? = null

  fun filterLogs(solidMenu: SolidMenuFactory.SolidMenu): List<IngredientLog> {
    if (cachedLogs == null) {
      val logs = ingredientLogs
      cachedLogs = logs.filterTo(ArrayList()) {
        solidMenu.nameToIngredient.contains(it.id)
      }
    }
    return cachedLogs!!
  }



}
