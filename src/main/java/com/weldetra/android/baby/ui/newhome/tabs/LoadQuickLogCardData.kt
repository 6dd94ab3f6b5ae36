/*
 * Assembles quick-log card data for a baby from five QuickLogDataHelper items and the user's
 * plans, with all five items timed against one reference time kept on cardMaker. Calls made within
 * a minute of the last refresh reuse that time, so their items share one moment.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import timber.log.Timber

internal suspend fun TimeLineTabViewModel.createQuickLogCardData(baby: Baby,
    quickLogs: QuickLogDataHelper.QuickLogs): QuickLogCard.QuickLogCardData {
  Timber.d("createQuickLogCardData start")
  cardMaker.run {
    // Refresh the reference time once it is more than a minute old
    val currentTimeMillis = System.currentTimeMillis()
    // For example, with lastRefreshTime at 100_000, a current time of 160_000 leaves it unchanged,
    // while 160_001 moves it to the current time.
    if (lastRefreshTime < currentTimeMillis - 60_000) {
      lastRefreshTime = currentTimeMillis
    }
    // A failing plans request is caught and passed as null, so the card is still built.
    val cardData = QuickLogCard.QuickLogCardData(
        QuickLogDataHelper.createFirstItem(lastRefreshTime, application, quickLogs.firstItemLogs,
            quickLogs.firstItemOtherLogs, localUserPref, localPrefs, baby.id),
        QuickLogDataHelper.createSecondItem(lastRefreshTime, application, quickLogs.secondItemLogs,
            localUserPref, baby.id),
        QuickLogDataHelper.createThirdItem(lastRefreshTime, application, quickLogs.thirdItemLogs),
        QuickLogDataHelper.createFourthItem(lastRefreshTime, application, localUserPref, localPrefs,
            quickLogs.fourthItemLogs),
        QuickLogDataHelper.createFifthItem(lastRefreshTime, application, quickLogs.fifthItemLogs,
            localUserPref, baby.id),
        baby.id,
        runCatching { userPlanManager.getUserPlans().toBlocking().first() }.getOrNull()
    )

    Timber.d("createQuickLogCardData_${baby.id}:$cardData")
    return cardData
  }
}
