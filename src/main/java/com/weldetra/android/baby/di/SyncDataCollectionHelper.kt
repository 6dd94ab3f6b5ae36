package com.weldetra.android.baby.di

/**
 * Marker interface; it declares no members of its own.
 */
interface SyncDataCollectionHelper
