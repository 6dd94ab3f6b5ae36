package com.weldetra.android.baby.ui.newhome

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The delegate keeps one store per process; no other delegate may use the name "tutorial".
 */
val Context.tutorialStore: DataStore<Preferences> by
    preferencesDataStore(name = "tutorial")
