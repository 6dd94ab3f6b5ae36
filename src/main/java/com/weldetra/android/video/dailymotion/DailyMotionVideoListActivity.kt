/*
 * Hosts a list fragment inside a screen with a close button and a title bar. onCreate copies the
 * intent extras into fields, then passes them to a new DailyMotionListFragment as its arguments,
 * but only on the first creation. After that, the title text, visibility and bar background change
 * only when a DailyMotionUpdateTitleLayoutEvent reaches onEventMainThread.
 */
package com.weldetra.android.video.dailymotion

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.prime.databinding.DailyMotionVideoListActivityBinding
import com.weldetra.android.video.events.DailyMotionUpdateTitleLayoutEvent
import dagger.android.AndroidInjection

class DailyMotionVideoListActivity : BaseRNActivity() {

  private lateinit var binding: DailyMotionVideoListActivityBinding

  private var fromSource: String? = null
  private var videoId = ""
  private var ownerId = ""
  private var playListId = ""
  private var replyId: Long = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so injected members are set before the base class's
    // creation logic runs.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = DailyMotionVideoListActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.closeButton.setOnClickListener { finish() }
    fromSource = intent.getStringExtra(FROM)
    // Missing string extras become empty strings, and a missing reply id becomes -1, so the fields
    // hold no null except fromSource.
    videoId = intent.getStringExtra(VIDEO_ID) ?: ""
    playListId = intent.getStringExtra(PLAY_LIST_ID) ?: ""
    ownerId = intent.getStringExtra(OWNER_ID) ?: ""
    replyId = intent.getLongExtra(REPLY_ID, -1)
    val showComment = intent.getBooleanExtra(SHOW_COMMENT, false)
    // When the activity is recreated, the fragment manager restores the fragment it already holds,
    // and adding another here would stack a duplicate.
    if (savedInstanceState != null) return
    val dailyMotionListFragment = DailyMotionListFragment()
    val args = Bundle()
    // The same key strings are used for the intent extras and the fragment arguments.
    args.putString(FROM, fromSource)
    args.putString(VIDEO_ID, videoId)
    args.putString(PLAY_LIST_ID, playListId)
    args.putString(OWNER_ID, ownerId)
    args.putBoolean(SHOW_COMMENT, showComment)
    args.putLong(REPLY_ID, replyId)
    dailyMotionListFragment.arguments = args
    supportFragmentManager.beginTransaction()
      .add(R.id.contentContainer, dailyMotionListFragment)
      .commit()
  }

  @Suppress("unused")
  fun onEventMainThread(evt: DailyMotionUpdateTitleLayoutEvent) {
    // A null title leaves the current text as it is, and a null titleVisible leaves both the
    // visibility and the background unchanged.
    evt.title?.let {
      binding.viewTitle.text = it
    }
    evt.titleVisible?.let {
      if (it) {
        binding.viewTitle.visibility = View.VISIBLE
        binding.titleBar.setBackgroundColor(Color.BLACK)
      } else {
        // INVISIBLE keeps the title's layout space, and 0x00000000 is a fully transparent color,
        // so the bar stops covering what lies behind it.
        binding.viewTitle.visibility = View.INVISIBLE
        binding.titleBar.setBackgroundColor(0x00000000)
      }
    }
  }

  companion object {
    private const val FROM = "FROM"
    private const val VIDEO_ID = "VIDEO_ID"
    private const val PLAY_LIST_ID = "PLAT_LIST_ID"
    private const val OWNER_ID = "OWNER_ID"
    private const val REPLY_ID = "REPLY_ID"
    private const val SHOW_COMMENT = "SHOW_COMMENT"
  }
}
