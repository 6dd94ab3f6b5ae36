/*
 * Gives every Context one lazily created preferences DataStore file named onboardingStore, shared
 * within the process.
 */
package com.weldetra.android.prime.onboarding.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.onboardingStore: DataStore<Preferences> by preferencesDataStore(name = "onboardingStore")
