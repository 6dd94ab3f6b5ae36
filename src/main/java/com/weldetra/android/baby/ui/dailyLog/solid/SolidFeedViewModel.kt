/*
 * Loads the solid-food menu for the current baby and turns stored baby logs into lists of
 * ingredient records for the solid-feed screen. Construction starts a coroutine on viewModelScope
 * that awaits solidMenuFactory, then publishes the categories and the full menu through LiveData.
 * Anything that needs a SolidMenu, such as FeedRecord.fromBabyLog, has to wait until menuLiveData
 * holds a value. FeedRecord.fromBabyLog chooses a JSON parser or a comma-separated parser by log
 * key and keeps only ingredients that exist in the menu.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient
import com.weldetra.android.baby.ui.dailyLog.solid.model.IngredientLog
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory.SolidMenu
import com.google.gson.Gson

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

class SolidFeedViewModel(
  app: Application,
  private val solidMenuFactory: SolidMenuFactory,
  val babyLogHelper: BabyLogHelper,
  val localClient: LocalClient
) : AndroidViewModel(app) {

  val localUserPref = LocalUserPref(app)
  val userPref = UserPref(app)
  private val babyPref = BabyPref(app)

  private val formState = MutableLiveData<SolidFormState>()
  val formStateLiveData: MutableLiveData<SolidFormState> = formState

  private val categories = MutableLiveData<Array<Category>>()
  val categoriesLiveData: MutableLiveData<Array<Category>> = categories

  private val menu = MutableLiveData<SolidMenu>()
  val menuLiveData: MutableLiveData<SolidMenu> = menu

  val feedRecords = MutableLiveData<List<FeedRecord>>()
  val feedRecordsLiveData: MutableLiveData<List<FeedRecord>> = feedRecords

  val milestone = MutableLiveData<MilestoneInfo?>()
  val milestoneLiveData: MutableLiveData<MilestoneInfo?> = milestone

  init {
    viewModelScope.launch {
      // babyPref.getBabyId(0L) supplies 0 when no baby id is stored. The await suspends without
      // blocking, and viewModelScope cancels the load if the ViewModel is cleared first.
      val menu = solidMenuFactory.getSolidMenuAsync(babyId = babyPref.getBabyId(0L)).await()
      // categories is set before menu, so observers of categoriesLiveData are notified first. Both
      // assignments use value, which relies on viewModelScope running on the main thread.
      categories.value = menu.categories
      this@SolidFeedViewModel.menu.value = menu
    }
  }

  class MilestoneInfo(val milestone: MilestoneConfig.DevelopmentalMileStone, val month: Int)
  class SolidFormState(val isSelected: Boolean = false)

  /**
   * One eaten ingredient with its amount and unit, Serializable so it can be written with Java
   * serialization.
   */
  class FeedRecord(
    val ingredient: Ingredient,
    var amount: Float,
    var unit: String
  ) : Serializable {
    companion object {
      fun parseRecords(
        gson: Gson,
        str: String?,
        ingredientsMap: Map<String, Ingredient>
      ): List<FeedRecord> {
        // Null or empty text returns an empty list before Gson is called.
        if (TextUtils.isEmpty(str)) return emptyList()
        val logs: Array<IngredientLog> = gson.fromJson(str, Array<IngredientLog>::class.java)
        // Entries whose id is not a key of ingredientsMap are dropped, so the result may be
        // shorter than the JSON array.
        return logs.mapNotNull { item ->
          if (ingredientsMap.containsKey(item.id)) {
            FeedRecord(ingredientsMap[item.id]!!, item.amount, item.unit)
          } else null
        }
      }

      fun fromBabyLog(
        babyLog: BabyLog,
        solidMenu: SolidMenu,
        gson: Gson
      ): List<FeedRecord> {
        // Only the feed_solids_v2 key is read as JSON, with ingredients looked up in
        // nameToIngredient. Every other key goes down the comma-separated branch, which uses
        // idToIngredient.
        return if (babyLog.key == "feed_solids_v2") {
          Timber.d("baby log date: ${babyLog.dateLabel}, json str: ${babyLog.valText}")
          parseRecords(
            gson = gson,
            str = babyLog.valText,
            ingredientsMap = solidMenu.nameToIngredient
          )
        } else {
          // Older logs keep a comma-separated list instead of JSON
          val str = babyLog.valText
          val map = solidMenu.idToIngredient
          val records = ArrayList<FeedRecord>()
          if (str != null) {
            // Example: "a,b,," splits to a, b, "", "". dropLastWhile removes the trailing empties,
            // ids missing from idToIngredient are dropped, and each remaining record gets amount 0
            // and an empty unit because this format stores neither.
            records.addAll(
              Regex(",").split(str)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .mapNotNull { map[it] }
                .map {
                  FeedRecord(ingredient = it, amount = 0f, unit = "")
                }
            )
          }
          records
        }
      }
    }

    /**
     * amount is compared with Float.compareTo, so NaN equals NaN and 0.0f differs from -0.0f,
     * which matches the Float.hashCode used below.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FeedRecord) return false

      if (ingredient != other.ingredient) return false
      if (amount.compareTo(other.amount) != 0) return false
      if (unit != other.unit) return false

      return true
    }

    /**
     * amount and unit are var and feed the hash, so changing them on a record used as a HashSet
     * element or HashMap key leaves it stored under its old hash.
     */
    override fun hashCode(): Int {
      var result = ingredient.hashCode()
      result = 31 * result + amount.hashCode()
      result = 31 * result + unit.hashCode()
      return result
    }

    override fun toString(): String {
      return "FeedRecord(ingredient=$ingredient, amount=$amount, unit=$unit)"
    }
  }
}
