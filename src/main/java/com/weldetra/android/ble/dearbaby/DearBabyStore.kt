/*
 * Stores one info string per device in a Preferences DataStore named dearBaby, under the key
 * device_info_ plus a number. Saving uses the info's type for that number, so loads and clears
 * must pass the same value as deviceIndex.
 */
package com.weldetra.android.ble.dearbaby

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal val Context.dearBaby by preferencesDataStore(name = "dearBaby")

internal class DearBabyStore(private val context: Context) {

    private val exceptionHandler = DearBabyStoreExceptionHandler()

    // Reads one snapshot on the IO dispatcher; a failed read is logged and gives null, as does a
    // missing key.
    suspend fun loadDeviceInfo(deviceIndex: Int): String? = withContext(exceptionHandler + Dispatchers.IO) {
        runCatching {
            context.applicationContext.dearBaby.data.first()
        }.onFailure {
            Timber.e(it)
        }.getOrNull()?.let {
            it[stringPreferencesKey("device_info_${deviceIndex}")]
        }
    }

    suspend fun saveDeviceInfo(info: DearBabyDeviceManager.DeviceInfo) {
        context.applicationContext.dearBaby.edit { preferences ->
            preferences[stringPreferencesKey("device_info_${info.type}")] = info.toString()
        }
    }

    // Writes an empty string rather than removing the key, so a later load returns "" instead of
    // null.
    suspend fun clearDeviceInfo(deviceIndex: Int) {
        context.applicationContext.dearBaby.edit { preferences ->
            preferences[stringPreferencesKey("device_info_${deviceIndex}")] = ""
        }
    }

    companion object
}
