package com.weldetra.android.meditation.audio.content

import com.weldetra.android.baby.logic.PremiumManager

/**
 * The meditation packages the app holds. The app has no meditation content (neither its server
 * nor its assets serve any), so the library is empty.
 */
object MusicLibrary {
  val packagesMap: Map<String, AudioPackage> = emptyMap()

  /** Ids of the packages that open as a category rather than an intro. */
  val categoryPackageIds: Set<String> = emptySet()

  /** Ids of the packages whose intro the user has seen in this run. */
  val viewedPackages: MutableSet<String> = LinkedHashSet()

  /** The session with this id in any package, or null. */
  fun findSession(sessionId: String): MTSession? =
    packagesMap.values.asSequence().flatMap { it.sessions }.find { it.id == sessionId }

  /** All sessions are open to premium users only. */
  val isAllAccessUnlocked: Boolean
    get() = PremiumManager.isPremium()
}
