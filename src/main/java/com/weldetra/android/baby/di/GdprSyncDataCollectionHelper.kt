package com.weldetra.android.baby.di

import android.content.Context
import com.weldetra.android.prime.gdpr.GlobLocalStore

/**
 * The app's SyncDataCollectionHelper: the GDPR page is still due while no data-collection choice
 * ("is_agreed_sensitive", the key GlobLocalStore keeps it under) has been stored.
 */
class GdprSyncDataCollectionHelper(private val context: Context) : SyncDataCollectionHelper {
  override suspend fun shouldShowGdprPage(): Boolean =
    GlobLocalStore(context).checkExtratermsStatus("is_agreed_sensitive") == null
}
