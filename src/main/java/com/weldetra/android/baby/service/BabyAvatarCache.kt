/*
 * Holds a five-entry least-recently-used map of Long keys to Long values, plus a thread-safe set
 * of baby ids.
 */
package com.weldetra.android.baby.service

import androidx.collection.LruCache
import com.weldetra.android.baby.logic.BabyReader
import java.util.Collections
import java.util.HashSet

class BabyAvatarCache(babyReader: BabyReader) {
  private val cache = LruCache<Long, Long>(5)
  val cachedBabyIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())
}
