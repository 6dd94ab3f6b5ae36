package com.weldetra.android.baby.di

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.weldetra.android.freeway.di.MeditationImpl
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.meditation.MeditationDetailActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary

/**
 * The app's meditation for the React Native side: the packages of the music library, a package's
 * intro, and a session's player (a session that is not free needs all access unlocked, or the
 * purchase screen opens). clear and refresh do nothing; getEmptyArray returns a new empty array
 * each call.
 */
class FreewayMeditation : MeditationImpl {
  override fun clear() {

  }

  override fun refresh() {

  }

  override fun getEmptyArray(): WritableArray {
    return Arguments.createArray()
  }

  override fun getAllPackages(context: Context): WritableArray {
    val packages = getEmptyArray()
    for (pack in MusicLibrary.load(context).packagesMap.values) {
      val sessions = getEmptyArray()
      for (session in pack.sessions) {
        sessions.pushMap(Arguments.createMap().apply {
          putString("id", session.id)
          putString("title", session.title)
          putBoolean("free", session.free)
        })
      }
      packages.pushMap(Arguments.createMap().apply {
        putString("id", pack.id)
        putString("theme", pack.theme)
        putString("backgroundImage", pack.backgroundImage)
        putArray("sessions", sessions)
      })
    }
    return packages
  }

  override fun openPackage(activity: Activity, packageId: String) {
    activity.startActivity(MeditationIntroActivity.createIntent(activity, packageId))
  }

  override fun playMeditation(activity: Activity, packageId: String, sessionId: String) {
    val session = MusicLibrary.load(activity).packagesMap[packageId]?.sessions?.find { it.id == sessionId } ?: return
    if (session.free || MusicLibrary.isAllAccessUnlocked) {
      activity.startActivity(MeditationDetailActivity.createIntent(activity, sessionId))
    } else {
      NativeNavigatorUtil.openPremium(activity, null, "meditation")
    }
  }
}
