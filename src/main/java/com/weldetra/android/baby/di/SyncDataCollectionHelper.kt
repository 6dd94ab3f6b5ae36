package com.weldetra.android.baby.di

/**
 * Tells whether the GDPR page still has to be shown.
 */
interface SyncDataCollectionHelper {
  suspend fun shouldShowGdprPage(): Boolean
}
