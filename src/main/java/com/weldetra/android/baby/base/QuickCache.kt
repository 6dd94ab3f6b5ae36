/*
 * Reads one value through memory, then a Preferences DataStore entry, then a subclass-supplied
 * fetch, stopping at the first non-null result. Subclasses supply the store, the key and the
 * conversion between the business type T and the stored type R. refresh() fetches, caches the
 * result and saves it, or removes the entry when the result is null.
 */
package com.weldetra.android.baby.base

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A data flow for reading and writing required data
 * T: data type used in business
 * R: data type stored by DataStore
 */
abstract class QuickCache<T, R> {
    /**
     * Null means "not loaded", so a value that is null is looked up again on every get().
     */
    private var cachedValue: T? = null

    /**
     * Define how fresh data is fetched
     */
    abstract suspend fun fetch(): T?

    abstract fun dataStore(): DataStore<Preferences>

    abstract fun encode(value: T): R

    abstract fun key(): Preferences.Key<R>

    abstract fun decode(value: R): T?

    /**
     * Read data
     */
    suspend fun get(): T? {
        if (cachedValue != null) {
            Timber.d("read from mem [${key().name}]: $cachedValue")
            return cachedValue
        }

        // Reads only the first snapshot of the store, on the IO dispatcher. A missing key, or a
        // decode that returns null, falls through to refresh().
        cachedValue = withContext(Dispatchers.IO) {
            dataStore().data.first()[key()]
        }?.let { decode(it) }
        if (cachedValue != null) {
            Timber.d("read from store [${key().name}]: $cachedValue")
            return cachedValue
        }

        refresh()
        Timber.d("read from fetch [${key().name}]: $cachedValue")
        return cachedValue
    }

    /**
     * Refresh data
     */
    suspend fun refresh() {
        // fetch() runs on the main dispatcher, and only the store write moves to IO.
        withContext(Dispatchers.Main) {
            val value = fetch()
            cachedValue = value

            withContext(Dispatchers.IO) {
                if (value == null) {
                    dataStore().edit { it.remove(key()) }
                    Timber.d("refresh null and remove [${key().name}]")
                } else {
                    dataStore().edit {
                        it[key()] = encode(value)
                    }
                    Timber.d("refresh and save [${key().name}]: $value")
                }
            }
        }
    }
}
