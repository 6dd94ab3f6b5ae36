package com.weldetra.android.meditation

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary

/**
 * The page shown when a session is completed; its id comes under [ARG_SESSION_ID]. A missing extra
 * or an id that is no session of the library closes the screen.
 */
class MTSessionCompleteActivity : AppCompatActivity() {
  val viewModel by viewModels<MeditationViewModel>()
  lateinit var sessionId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val session = intent.getStringExtra(ARG_SESSION_ID)?.let { MusicLibrary.load(this).findSession(it) } ?: run {
      finish()
      return
    }
    sessionId = session.id
    setContentView(TextView(this).apply {
      text = session.title
      textSize = 22f
      setPadding(32, 32, 32, 32)
    })
  }

  companion object {
    const val ARG_SESSION_ID = "MTSessionCompleteActivity.sessionId"
  }
}
