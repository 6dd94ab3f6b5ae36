package com.weldetra.android.meditation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary

/**
 * One meditation session. A missing extra or an id that is no session of the library closes the
 * screen, as the intro does; the app has no meditation content, so the library holds no session.
 */
class MeditationDetailActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val sessionId = intent.getStringExtra(ARG_SESSION_ID)
    if (sessionId == null || MusicLibrary.findSession(sessionId) == null) {
      finish()
      return
    }
  }

  companion object {
    const val ARG_SESSION_ID = "MeditationDetailActivity.sessionId"

    fun createIntent(from: Context, sessionId: String): Intent =
      Intent(from, MeditationDetailActivity::class.java).putExtra(ARG_SESSION_ID, sessionId)
  }
}
