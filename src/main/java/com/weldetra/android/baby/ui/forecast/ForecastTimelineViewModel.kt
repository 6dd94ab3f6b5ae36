/*
 * Loads one baby's feed or sleep records from the local database off the main thread and publishes
 * them through a single shared LiveData list. Each load method builds a TableQuery filtered on
 * baby_id, sorts by start_timestamp with the newest first, and maps the cursor rows to timeline
 * items. Both methods write to the same timelineItems, so whichever load finishes last decides
 * what observers see.
 */
package com.weldetra.android.baby.ui.forecast

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForecastTimelineViewModel(
    app: Application,
    private val dbModel: DbModel,
) : AndroidViewModel(app) {

    /**
     * Holds either feed items or sleep items, never both at once.
     */
    val timelineItems = MutableLiveData<List<TimeLineItem>>()

    /**
     * Keeps only this baby's rows whose feed_type is one of the four listed values; rows with any
     * other feed_type are skipped.
     */
    fun loadFeedData(babyId: Long) {
        viewModelScope.launch {
            // Runs the query on the IO dispatcher, so the main thread never blocks; viewModelScope
            // cancels the work when the ViewModel is cleared.
            withContext(Dispatchers.IO) {
                val tableQuery = TableQuery().also {
                    it.database = dbModel.readableDatabase
                    it.table = "BabyFeedData"
                    it.addCriterion(
                        OperatorCriterion.and(
                            OperatorCriterion.equal("baby_id", babyId),
                            // Feed type values stored in the database
                            OperatorCriterion.inList(
                                "feed_type",
                                2,
                                1,
                                3,
                                4,
                            )
                        )
                    )
                    it.sorts = arrayOf(
                        QuerySort(
                            "start_timestamp", QuerySort.Order.DESC
                        )
                    )
                }

                // Uses postValue rather than setValue because this code runs on an IO thread.
                tableQuery.query().let { cursor -> BabyFeedData.listFromCursor(cursor) }
                    .let { timelineItems.postValue(it) }
            }

        }
    }

    /**
     * Sleep entries are rows in BabyLog whose key column equals "sleep".
     */
    fun loadSleepData(babyId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val tableQuery = TableQuery().also {
                    it.database = dbModel.readableDatabase
                    it.table = "BabyLog"
                    it.addCriterion(
                        OperatorCriterion.and(
                            OperatorCriterion.equal("baby_id", babyId),
                            OperatorCriterion.equal("key", "sleep")
                        )
                    )
                    it.sorts = arrayOf(
                        QuerySort("start_timestamp", QuerySort.Order.DESC)
                    )
                }

                // Replaces any list already posted, including feed data from loadFeedData.
                tableQuery.query().let { cursor -> BabyLog.listFromCursor(cursor) }
                    .let { timelineItems.postValue(it) }
            }
        }
    }
}
