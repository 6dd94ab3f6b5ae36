/*
 * Reloads specific timeline records by uuid. Baby logs and feed records are queried straight from
 * their tables, and milestones come through the page loader. The results go into one list: logs
 * first, then feeds, then milestones. A uuid whose row is missing or fails to read is dropped and
 * does not stop the rest of the batch.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog

internal fun TML.reloadLogItems(
  logUuids: Set<String>,
  feedUuids: Set<String>,
  milestoneUuids: Set<String>
): ArrayList<Any> {
  fun reloadLogEntries(): List<Any> {
    return logUuids.mapNotNull { uuid ->
      val database = pageLoader.database
      val query = TableQuery()
      query.database = database
      query.table = "BabyLog"
      query.addCriterion(OperatorCriterion.equalTo("uuid", uuid))
      // Only the first row is read, so one row is all the query needs.
      query.limit(1)
      val cursor = query.query()
      try {
        if (cursor.moveToFirst()) {
          BabyLog.fromCursor(cursor).apply {
            // Logs whose key is in BabyLog.TYPES also get their milestone photos, looked up by end
            // time label. An empty label is used when the log has none.
            if (key in BabyLog.TYPES) {
              picList = pageLoader.queryMilestonePhotos(endTimeLabel.orEmpty())
            }
          }
        } else {
          null
        }
      } catch (e: Exception) {
        null
      } finally {
        cursor.close()
      }
    }
  }

  fun reloadFeedEntries(): List<Any> {
    return feedUuids.mapNotNull { uuid ->
      val database = pageLoader.database
      val query = TableQuery()
      query.database = database
      query.table = "BabyFeedData"
      query.addCriterion(OperatorCriterion.equalTo("uuid", uuid))
      query.limit(1)
      val cursor = query.query()
      try {
        if (cursor.moveToFirst()) {
          BabyFeedData.fromCursor(cursor)
        } else {
          null
        }
      } catch (e: Exception) {
        null
      } finally {
        cursor.close()
      }
    }
  }

  fun reloadMilestoneEntries(): List<Any> {
    return milestoneUuids.mapNotNull {
      // Milestone uuids for which the loader returns null are skipped.
      pageLoader.queryMilestone(it)
    }
  }
  return ArrayList<Any>().apply {
    addAll(reloadLogEntries())
    addAll(reloadFeedEntries())
    addAll(reloadMilestoneEntries())
  }
}
