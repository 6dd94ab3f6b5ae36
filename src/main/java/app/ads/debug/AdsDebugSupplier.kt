/*
 * Supplies one of two data sets through Guava's Supplier, chosen by idx. When idx is 0, it returns
 * the "ads_global_prefs" private SharedPreferences from a Context target. Otherwise it reads the
 * current baby's MilestoneView rows from a BabyReader target.
 */
package app.ads.debug

import android.content.Context
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.MilestoneView
import com.google.common.base.Supplier

// idx 0 supplies the ads shared preferences, otherwise the milestones of the current baby
class AdsDebugSupplier(val target: Any, val idx: Int) : Supplier<Any> {
  /**
   * Casts target to the type the branch expects, so a target of the wrong type throws
   * ClassCastException.
   */
  override fun get(): Any {
    when (idx) {
      0 -> {
        val baseContext = target as Context
        return baseContext.getSharedPreferences("ads_global_prefs", Context.MODE_PRIVATE)
      }
      else -> {
        val reader = target as BabyReader
        // A stored id of 0, or no stored id (default 0L), means no current baby, so an empty list
        // is returned without touching the database.
        val babyId = reader.babyPrefs.getBabyId(0L)
        val list: ArrayList<*>
        if (babyId == 0L) {
          list = ArrayList<Any>()
        } else {
          val database = reader.dbHelper.getDb()
          val query = TableQuery()
          query.db = database
          query.table = "MilestoneView"
          query.addCriterion(OperatorCriterion.eq("baby_id", babyId))
          val order = QuerySort.Order.DESC
          // Newest first: rows are sorted by date_label descending, and rows with the same
          // date_label are sorted by insert_time descending.
          query.sorts = arrayOf(QuerySort("date_label", order), QuerySort("insert_time", order))
          list = MilestoneView.listFromCursor(query.query())
        }
        return list
      }
    }
  }
}
