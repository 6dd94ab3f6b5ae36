package com.weldetra.android.meditation.audio.content

import android.content.Context
import com.google.gson.Gson
import com.weldetra.android.baby.logic.PremiumManager
import java.io.InputStreamReader

/**
 * The meditation packages the app holds: read once from the app's assets ([LIBRARY_ASSET], a list
 * of packages under "packages" in the form of [AudioPackage]).
 */
object MusicLibrary {
  const val LIBRARY_ASSET = "meditation/library.json"

  private class Library(val packages: List<AudioPackage>?)

  var packagesMap: Map<String, AudioPackage> = emptyMap()
    private set

  /** Ids of the packages that open as a category rather than an intro. */
  val categoryPackageIds: Set<String> = emptySet()

  /** Ids of the packages whose intro the user has seen in this run. */
  val viewedPackages: MutableSet<String> = LinkedHashSet()

  /** Reads the packages from the assets the first time; later calls keep what was read. */
  @Synchronized
  fun load(context: Context): MusicLibrary {
    if (packagesMap.isEmpty()) {
      val library = context.assets.open(LIBRARY_ASSET).use {
        Gson().fromJson(InputStreamReader(it, Charsets.UTF_8), Library::class.java)
      }
      packagesMap = library.packages.orEmpty().associateBy { it.id }
    }
    return this
  }

  /** The session with this id in any package, or null. */
  fun findSession(sessionId: String): MTSession? =
    packagesMap.values.asSequence().flatMap { it.sessions }.find { it.id == sessionId }

  /** All sessions are open to premium users only. */
  val isAllAccessUnlocked: Boolean
    get() = PremiumManager.isPremium()
}
