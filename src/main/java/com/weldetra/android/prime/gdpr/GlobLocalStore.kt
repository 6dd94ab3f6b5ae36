/*
 * Keeps boolean consent flags in a preferences DataStore named globStore on the application
 * context. Reads run on the IO dispatcher and yield null when the key was never written or the
 * read fails, while writes go through an atomic edit. The companion helper, for EU countries,
 * records an unset sensitive-data consent as false and reports it before returning the stored
 * value.
 */
package com.weldetra.android.prime.gdpr

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.weldetra.log.Blaster
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

open class GlobLocalStore(val context: Context) {
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        Timber.e(throwable)
    }

    suspend fun checkExtratermsStatus(key: String): Boolean? {
        return withContext(exceptionHandler + Dispatchers.IO) {
            // A failed read is logged and becomes null, so callers cannot tell it from a missing
            // key.
            val globStore = runCatching {
                context.applicationContext.globStore.data.first()
            }.onFailure { Timber.e(it) }.getOrNull()

            return@withContext globStore?.let { prefs ->
                prefs[booleanPreferencesKey(key)].also {
                    Timber.d("read extra terms state $key: $it, context: ${context.applicationContext.globStore.hashCode()}")
                }
            }
        }
    }

    suspend fun updateExtratermsState(key: String, value: Boolean) {
        // Unlike reads, failures here are not caught and reach the caller.
        context.applicationContext.globStore.edit { globStore ->
            Timber.d("update extra term state $key ${value}, context: ${context.applicationContext.globStore.hashCode()}")
            globStore[booleanPreferencesKey(key)] = value
        }
    }

    suspend fun updateVaPrivacyAgreement(value: Boolean) {
        updateExtratermsState("is_agreed_va_privacy", value)
    }

    suspend fun updateDataCollection(value: Boolean) {
        Timber.d("globLocalStore update data collection: $value")
        updateExtratermsState("is_agreed_sensitive", value)
    }

    companion object {
        // When the consent was never stored, it is reported and set to false first.
        suspend fun getDataCollectionBeforeSignIn(
            context: Context,
            position: String
        ): Boolean? {
            val globLocalStore = GlobLocalStore(context)
            if (GDPRActivity.isEuCountry(context)) {
                // Only EU users get a default; elsewhere an unset flag stays null and is returned
                // as null.
                if (globLocalStore.checkExtratermsStatus("is_agreed_sensitive") == null) {
                    val isAgreeSensitive = globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
                    Timber.d("read data collection before sign in: ${isAgreeSensitive}")
                    // Reports status 0 for the given position because false is about to be stored.
                    Blaster.emit(
                        "client_update_sensitive_status",
                        "position", position,
                        "status", "0"
                    )
                    globLocalStore.updateDataCollection(false)
                }
            }

            val isAgreeSensitive = globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
            Timber.d("get data collection before sign in: ${isAgreeSensitive}")
            // Reads again so an EU user with no prior value gets the false just written.
            return globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
        }
    }
}

/**
 * As a top-level delegate, it gives the process one shared DataStore for this name.
 */
private val Context.globStore by preferencesDataStore("globStore")
