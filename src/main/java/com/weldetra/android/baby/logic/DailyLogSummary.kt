/*
 * Holds one day's log counts by type and derives a total in which growth logs count at most once.
 */
package com.weldetra.android.baby.logic

data class DailyLogSummary(
        val cntBabyLogGrowth: Int,
        val cntBabyLogTeething: Int,
        val cntBabyLogOther: Int,
        val cntBabyFeed: Int,
    ) {
        /**
         * Growth is capped at 1. For example, growth 3, teething 1, other 2 and feed 4 give 1 + 2
         * + 1 + 4 = 8.
         */
        val totalBabyLogCnt: Int
            get() = (if (cntBabyLogGrowth > 1) 1 else cntBabyLogGrowth) +
                    cntBabyLogOther +
                    cntBabyLogTeething +
                    cntBabyFeed

        // The names the callers read.
        val totalLogCount: Int
            get() = totalBabyLogCnt
        val growthLogCount: Int
            get() = cntBabyLogGrowth
        val teethingLogCount: Int
            get() = cntBabyLogTeething
    }
