/*
 * Reads contest, contest list, topic id, tag, source, comment flag and reply id from the launching
 * intent, shows a title, and passes these values as arguments to a VideoListFragment added under a
 * fixed tag. That tag lets onActivityResult find the fragment later and mark it for refresh when
 * request 100 returns. The fragment is only added on first creation; after recreation the fragment
 * manager keeps its earlier one.
 */
package com.weldetra.android.video.videolist

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import ui.clicks.ViewClickDispatcher
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.prime.databinding.VideoListActivityBinding
import com.weldetra.android.video.rest.Contest
import dagger.android.AndroidInjection
import timber.log.Timber

class VideoListActivity2 : BaseRNActivity() {
  companion object {
    const val KEY_CONTEST = "CONTEST"
    const val KEY_CONTEST_LIST = "CONTEST_LIST"
    const val KEY_TAG = "TAG"
    const val KEY_TOPIC_ID = "TOPIC_ID"
    const val KEY_FROM = "FROM"
    const val KEY_SHOW_COMMENT = "SHOW_COMMENT"
    const val KEY_REPLY_ID = "REPLY_ID"
    /**
     * Used both when adding the list fragment and when finding it in onActivityResult, so the two
     * uses must stay the same.
     */
    const val KEY_VIDEO_LIST_FRAGMENT_TAG = "VideoListActivity2.videoListFragmentTag"
  }

  private var contest: Contest? = null

  private var contestList: ArrayList<Contest>? = null

  private var topicId: Long? = null

  private var tag: String? = null

  private var title: String? = null

  private var from: String? = null

  private var showComment: Boolean = false

  private var replyId: Long = -1L

  private lateinit var binding: VideoListActivityBinding

  /** Set while a page of the list loads; ActionRouter clears it when the load fails. */
  var loading = false


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // Marks a refresh whatever the resultCode; if no fragment has the tag, or it is not a
      // VideoListFragment, the as? cast gives null and nothing happens.
      100 -> {
        val fragment = supportFragmentManager.findFragmentByTag(KEY_VIDEO_LIST_FRAGMENT_TAG)
            as? VideoListFragment
        fragment?.needsRefresh = true
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    Timber.tag("video-1.6")
    Timber.d("start video list activity")

    binding = VideoListActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    contest = intent.getSerializableExtra(KEY_CONTEST) as? Contest

    // -1 means the extra was absent and becomes null, so the argument is only set for a real id; a
    // passed id of -1 is also treated as absent.
    topicId = intent.getLongExtra(KEY_TOPIC_ID, -1)
    if (topicId == -1L) {
      topicId = null
    }

    contestList = intent.getSerializableExtra(KEY_CONTEST_LIST) as? ArrayList<Contest>

    from = intent.getStringExtra(KEY_FROM)

    tag = intent.getStringExtra(KEY_TAG)
    // Falls back to the contest's tag when TAG is null or empty; e.g. TAG "" with a contest tagged
    // "x" gives title "x", and with no contest the title stays null.
    title = if (tag == null || tag!!.isEmpty()) contest?.tag else tag

    showComment = intent.getBooleanExtra(KEY_SHOW_COMMENT, false)

    // Unlike topicId, an absent reply id stays -1 and is forwarded as is.
    replyId = intent.getLongExtra(KEY_REPLY_ID, -1L)

    title?.let { binding.viewTitle.text = it }

    // Toolbar.
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    binding.buttonPostVideo.setOnClickListener(ViewClickDispatcher(this, 19))

    // Add the video list fragment.
    val fragment: Fragment = VideoListFragment()
    val args = Bundle()
    contestList?.let { args.putSerializable(KEY_CONTEST_LIST, it) }
    contest?.let { args.putSerializable(KEY_CONTEST, it) }
    args.putString(KEY_FROM, from)
    // The fragment's TAG argument gets the resolved title, so it may come from the contest rather
    // than the intent.
    args.putString(KEY_TAG, title)
    topicId?.let { args.putLong(KEY_TOPIC_ID, it) }
    args.putBoolean(KEY_SHOW_COMMENT, showComment)
    args.putLong(KEY_REPLY_ID, replyId)
    fragment.arguments = args
    // On recreation the restored fragment keeps its saved arguments, and the one built above is
    // discarded.
    if (savedInstanceState == null) supportFragmentManager.beginTransaction()
        .add(R.id.contentContainer, fragment, KEY_VIDEO_LIST_FRAGMENT_TAG)
        .commit()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The up button just finishes this activity.
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }
}
