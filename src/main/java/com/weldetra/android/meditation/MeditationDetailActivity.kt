/*
 * Takes the session id from the intent, builds a title, a state line and a done button, and then
 * sets up a MediaPlayerAdapter. Its listener writes "Playing" or "Stopped" into the state line,
 * and on completion it opens MTSessionCompleteActivity for the same session and finishes. Playback
 * starts only at the end of onCreate, because play needs the adapter both for its completion
 * listener and to set the state. The MediaPlayer is kept in player until onDestroy releases it.
 */
package com.weldetra.android.meditation

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.MediaCompletionListener
import com.weldetra.android.baby.R
import com.weldetra.android.meditation.audio.content.MTSession
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.audio.service.MediaPlayerAdapter
import com.weldetra.android.meditation.audio.service.PlaybackInfoListener
import java.io.File
import ui.clicks.ViewClickDispatcher

/**
 * One meditation session: plays the session's sound from the assets; when it ends, the completed
 * page opens.
 * A missing extra or an id that is no session of the library closes the screen.
 */
class MeditationDetailActivity : AppCompatActivity() {
  lateinit var session: MTSession
  /** The state of the player, told to the state text. */
  lateinit var playerAdapter: MediaPlayerAdapter
  var player: MediaPlayer? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val sessionId = intent.getStringExtra(ARG_SESSION_ID)
    // Returning here leaves session and playerAdapter uninitialized. After finish nothing reads
    // them, and onDestroy touches only player, which is still null.
    session = sessionId?.let { MusicLibrary.load(this).findSession(it) } ?: run {
      finish()
      return
    }
    val state = TextView(this)
    setContentView(LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(32, 32, 32, 32)
      addView(TextView(context).apply {
        text = session.title
        textSize = 22f
      })
      addView(state)
      addView(Button(context).apply {
        setText(R.string.community_word_done)
        setOnClickListener(ViewClickDispatcher(this@MeditationDetailActivity, 5))
      })
    })
    playerAdapter = MediaPlayerAdapter(object : PlaybackInfoListener() {
      override fun onPlaybackStateChanged(playback: PlaybackStateCompat) {
        // Any state other than STATE_PLAYING, such as paused or none, is shown as "Stopped".
        state.text = if (playback.state == PlaybackStateCompat.STATE_PLAYING) "Playing" else "Stopped"
      }

      override fun onCompletion(mediaSource: MediaMetadataCompat?) {
        startActivity(Intent(this@MeditationDetailActivity, MTSessionCompleteActivity::class.java)
          .putExtra(MTSessionCompleteActivity.ARG_SESSION_ID, session.id))
        // Finishing removes this screen, so going back from the completed page does not return to
        // the finished session.
        finish()
      }
    })
    play()
  }

  private fun play() {
    // A session without audio plays nothing: the state line stays empty and the completed page is
    // never opened from here.
    val audio = session.audio ?: return
    val mp = MediaPlayer()
    // The player reads a file: the asset is copied out once.
    val file = File(cacheDir, audio.substringAfterLast('/'))
    // The cache file takes the asset's last path segment as its name, so "meditation/calm.mp3"
    // becomes cacheDir/calm.mp3. Once that file exists it is reused.
    if (!file.exists()) assets.open(audio).use { input -> file.outputStream().use { input.copyTo(it) } }
    mp.setDataSource(file.path)
    mp.setOnCompletionListener(MediaCompletionListener(playerAdapter, 1))
    // prepare is synchronous and runs on the main thread, and it must finish before start.
    mp.prepare()
    mp.start()
    player = mp
    // Passing notify as true makes the listener set the state line to "Playing".
    playerAdapter.setPlayerState(PlaybackStateCompat.STATE_PLAYING, true)
  }

  override fun onDestroy() {
    // Releasing frees the native player when the screen goes away, including after the finish in
    // onCompletion.
    player?.release()
    player = null
    super.onDestroy()
  }

  companion object {
    const val ARG_SESSION_ID = "MeditationDetailActivity.sessionId"

    fun createIntent(from: Context, sessionId: String): Intent =
      Intent(from, MeditationDetailActivity::class.java).putExtra(ARG_SESSION_ID, sessionId)
  }
}
