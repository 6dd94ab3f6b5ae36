package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Loads the promo card config once under the mutex and notifies the listener when a config
 * was received.
 */
internal suspend fun TML.refreshPromoConfig(initialBaby: Baby) {
    mutex.withLock {
        // Checking under the lock keeps concurrent callers from requesting twice; a null result
        // lets the next call try again.
        if (promoConfig == null) {
            val config = withContext(Dispatchers.IO) {
                requestPromoConfig(initialBaby)}
            Timber.d("getPromoCardConfig baby:" + initialBaby.babyId + " resp:" + config)
            promoConfig = config
            if (config != null) {
                onPromoConfigLoaded.invoke(null)
            }
        }
    }
}
