package com.weldetra.android.meditation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary

/**
 * The page shown when a session is completed; its id comes under [ARG_SESSION_ID]. A missing extra
 * or an id that is no session of the library closes the screen; the app has no meditation content,
 * so the library holds no session.
 */
class MTSessionCompleteActivity : AppCompatActivity() {
  val viewModel by viewModels<MeditationViewModel>()
  lateinit var sessionId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    sessionId = intent.getStringExtra(ARG_SESSION_ID)?.takeIf { MusicLibrary.findSession(it) != null } ?: run {
      finish()
      return
    }
  }

  companion object {
    const val ARG_SESSION_ID = "MTSessionCompleteActivity.sessionId"
  }
}
