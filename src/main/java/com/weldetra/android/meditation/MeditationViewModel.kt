package com.weldetra.android.meditation

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.meditation.audio.content.MusicLibrary

/** The model of the meditation screens: the library they show. */
class MeditationViewModel : ViewModel() {
  val musicLibrary = MusicLibrary

  /** Opens the premium purchase screen; [source] names the page it is opened from. */
  fun openPremium(activity: Activity, source: String) = NativeNavigatorUtil.openPremium(activity, null, source)

  /** Begins the pack the intro page shows: the pack's sessions open; [source] names that page. */
  fun startMeditation(activity: MeditationIntroActivity, source: String) =
    activity.startActivity(MeditationCategoryActivity.createIntent(activity, activity.packageId))

  /** What the host knows of today's meditation. */
  class MeditationTodayInfo
}
