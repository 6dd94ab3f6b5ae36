/*
 * Logs the data-collection choice, then writes it through the store's dedicated setter.
 */
package com.weldetra.android.prime.gdpr

import timber.log.Timber

internal suspend fun updateDataCollectionState(
    store: GlobLocalStore,
    agreed: Boolean
) {
    Timber.d("update data collection: $agreed")
    store.updateDataCollection(agreed)
}
