/*
 * Runs the feed as a vertical pager. onViewCreated loads the topics, and each load replaces the
 * list whole. After each idle scroll the fully visible row gains focus, and the other attached
 * rows lose it. Row actions arrive as events and change the topic at once; the server call follows
 * and is undone on failure. The adapter's list is shared: this fragment and the report handler
 * edit it and call the notify methods themselves. Screens opened from a row set needsRefresh, so
 * the feed reloads on return.
 */
package com.weldetra.android.video.videolist

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.util.CommonHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import com.weldetra.android.baby.R
import com.weldetra.android.prime.community.ui.TopicDetailActivity
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.dailymotion.ReportReasonClickListener
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.rest.VideoApi
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.log.Blaster
import java.io.File
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject
import rx.Observable
import timber.log.Timber

/**
 * The vertical video feed of VideoListActivity2: one video a page, the video in view plays, and the
 * row's buttons come back here as VideoListActionEvents.
 */
class VideoListFragment : BaseFragment() {

  @Inject lateinit var videoApi: VideoApi
  @Inject lateinit var thumbor: Thumbor

  lateinit var adapter: VideoFeedAdapter
  lateinit var recyclerView: RecyclerView
  /**
   * The sheet SheetTouchListener hides on a down outside it, and its behaviour. This screen attaches
   * none yet, so nothing sets them and no SheetTouchListener is made for it.
   */
  lateinit var bottomSheet: View
  lateinit var bs: BottomSheetBehavior<View>
  /**
   * binding is the fragment itself, not a generated view binding.
   */
  val binding get() = this

  /** Set when a screen opened from the feed may have changed it; the feed reloads on resume. */
  var needsRefresh = false
  /**
   * Guards against overlapping loads; it is reset on both success and failure.
   */
  var isLoading = false

  /**
   * -1 means no row has focus. It is reset on pause and on each load, so focus accepts the next
   * position.
   */
  private var focusedPosition = -1
  private var muted = false
  /**
   * One random id per fragment instance, passed to every row that gains focus.
   */
  private val flowId = UUID.randomUUID().toString()
  private var videoTag: String? = null
  private var topicId: Long? = null
  private var from: String? = null
  /** The topic last handed to the community edit screen. */
  var editingTopicId = 0L

  fun videoService(): VideoApi = videoApi

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injected before super.onCreate, so videoApi and thumbor are set before onCreateView builds
    // the adapter.
    Injection.inject(requireContext(), this)
    super.onCreate(savedInstanceState)
    val args = arguments ?: Bundle()
    videoTag = args.getString(VideoListActivity2.KEY_TAG)
    // getLong returns 0 for a missing key, so containsKey tells absence, which is kept as null.
    topicId = if (args.containsKey(VideoListActivity2.KEY_TOPIC_ID)) args.getLong(VideoListActivity2.KEY_TOPIC_ID) else null
    from = args.getString(VideoListActivity2.KEY_FROM)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The host must be an AppCompatActivity, or this cast throws.
    val activity = requireActivity() as AppCompatActivity
    adapter = VideoFeedAdapter(activity, Picasso.with(activity), thumbor)
    recyclerView = RecyclerView(activity).apply {
      layoutManager = LinearLayoutManager(activity)
      adapter = this@VideoListFragment.adapter
      // Snaps each fling to a single row, giving one video a page.
      PagerSnapHelper().attachToRecyclerView(this)
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // findFirstCompletelyVisibleItemPosition gives -1 while no row fits fully, and focus
            // ignores it.
            focus((recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
          }
        }
      })
    }
    return recyclerView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    load()
  }

  override fun onResume() {
    super.onResume()
    if (needsRefresh) {
      // Cleared before loading, so one return from another screen triggers one reload.
      needsRefresh = false
      load()
    }
  }

  override fun onPause() {
    super.onPause()
    // Every attached row lets its player go. onResume refocuses only through a reload, so
    // otherwise the next idle scroll does it.
    for (i in 0 until recyclerView.childCount) {
      (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? VideoFeedItemHolder)?.loseFocus(-1, false)
    }
    focusedPosition = -1
  }

  fun load() {
    if (isLoading) return
    isLoading = true
    // Both filters may be null: no tag and no topic.
    val request: Observable<JsonDataResponse<ArrayList<VideoTopic>>> = videoApi.loadVideos(videoTag, topicId)
    // The cast restores the response type for the callbacks below.
    @Suppress("UNCHECKED_CAST")
    (CommonHelpers.ioToMain(request, request) as Observable<JsonDataResponse<ArrayList<VideoTopic>>>)
      .subscribe({ response ->
        isLoading = false
        adapter.items.clear()
        // The list is replaced, not appended to; null data leaves the feed empty.
        adapter.items.addAll(response.data ?: emptyList())
        // Removals are counted from this load on.
        adapter.removedCount = 0
        adapter.notifyDataSetChanged()
        // Reset so focus(0) isn't skipped as the same position when row 0 had focus before.
        focusedPosition = -1
        // Posted so the new rows are laid out and attached before focus looks for their holders.
        recyclerView.post { focus(0) }
      }, { e ->
        Timber.d(e.toString())
        // On failure the previous list stays as it was.
        isLoading = false
      })
  }

  /** The video at position plays; every other row lets its player go. */
  fun focus(position: Int) {
    // Out-of-range and repeated positions are ignored. isResumed keeps a load that finishes after
    // onPause from starting playback.
    if (position < 0 || position >= adapter.itemCount || position == focusedPosition || !isResumed) return
    focusedPosition = position
    val activity = activity as? AppCompatActivity ?: return
    // Only rows attached to the RecyclerView are visited.
    for (i in 0 until recyclerView.childCount) {
      val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? VideoFeedItemHolder ?: continue
      // The row is matched by bindingAdapterPosition, because child indexes follow layout order,
      // not adapter positions.
      if (holder.bindingAdapterPosition == position) {
        holder.gainFocus(position, activity, viewLifecycleOwner, mediaCache(activity), null, muted, videoTag ?: "", flowId)
      } else {
        holder.loseFocus(position, true)
      }
    }
  }

  /**
   * Null when that row isn't laid out at the moment.
   */
  private fun holderAt(position: Int): VideoFeedItemHolder? =
    recyclerView.findViewHolderForAdapterPosition(position) as? VideoFeedItemHolder

  /**
   * Nothing calls it directly, hence the suppression. The event carries the topic, its row
   * position and, for menus, possibly the tapped view.
   */
  @Suppress("unused")
  fun onEventMainThread(event: VideoListActionEvent) {
    val topic = event.videoTopic
    val position = event.position
    when (event.actionType) {
      // The last row does nothing. After the scroll settles, the idle listener focuses the next
      // row.
      VideoListActionType.PLAY_NEXT -> if (position + 1 < adapter.itemCount) {
        recyclerView.smoothScrollToPosition(position + 1)
      }
      // Works as a toggle: a player in the resumed state pauses, and any other resumes, with
      // wasPlaying set to the new state first. With no laid-out holder or no controller nothing
      // happens.
      VideoListActionType.PLAY_VIDEO -> holderAt(position)?.playerController?.let {
        if (it.isResumeState) {
          it.wasPlaying = false
          it.pausePlayer()
        } else {
          it.wasPlaying = true
          it.resumeIfNeed()
        }
      }
      VideoListActionType.LIKE, VideoListActionType.VOTE -> {
        // The row changes before the server answers. With liked false and 5 likes it shows liked
        // with 6; if the request fails, undo restores false and 5.
        val liked = !topic.liked
        topic.liked = liked
        topic.countLikes += if (liked) 1 else -1
        adapter.notifyItemChanged(position)
        // The server gets 1 to like and 0 to unlike.
        send(videoApi.setLiked(topic.id, if (liked) 1 else 0)) {
          topic.liked = !liked
          topic.countLikes -= if (liked) 1 else -1
          // Undo finds the row again by the topic object, since rows may have been removed while
          // the request was out. A topic no longer listed only has its fields restored.
          val i = adapter.items.indexOf(topic)
          if (i >= 0) adapter.notifyItemChanged(i)
        }
      }
      VideoListActionType.FOLLOW, VideoListActionType.UNFOLLOW -> {
        val follow = event.actionType == VideoListActionType.FOLLOW
        // Every row by that author changes, not only the tapped one, and the failure undo reverses
        // all of them.
        setFollowed(topic.author.id, follow)
        send(if (follow) videoApi.follow(topic.author.id) else videoApi.unfollow(topic.author.id)) {
          setFollowed(topic.author.id, !follow)
        }
      }
      VideoListActionType.REPLY, VideoListActionType.VIEW_COMMENTS -> {
        // onResume reloads the feed after the user returns from the topic screen.
        needsRefresh = true
        startActivity(TopicDetailActivity.createIntentForId(requireContext(), topic.id))
      }
      VideoListActionType.OPEN_PROFILE, VideoListActionType.VIEW_PROFILE ->
        ProfileDispatchActivity.launchByUserId(requireActivity(), topic.author.id, "video list page")
      VideoListActionType.SHARE -> {
        // The text is the title, a space and the video URL, each empty when null; with both null
        // it is a single space.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
          .putExtra(Intent.EXTRA_TEXT, topic.title.orEmpty() + " " + topic.videoUrl.orEmpty())
        startActivity(Intent.createChooser(intent, null))
        Blaster.logEvent("button_click_ugc_video_share", "topic_id", topic.id.toString())
      }
      // Both actions open the same menu.
      VideoListActionType.HATE, VideoListActionType.MENU -> showMenu(event, position, topic)
      // Only the flag flips; no row is redrawn here.
      VideoListActionType.EXPAND -> topic.isExpanded = !topic.isExpanded
    }
  }

  private fun showMenu(event: VideoListActionEvent, position: Int, topic: VideoTopic) {
    // Anchored to the tapped view, else to the row's hate button. With neither, no menu opens.
    val anchor = event.actionView ?: holderAt(position)?.binding?.hateBtn ?: return
    val menu = PopupMenu(requireContext(), anchor)
    menu.menu.add(0, R.id.report, 0, "Report")
    // Delete is offered only when the author's id, as text, equals the row's user id. A row that
    // isn't laid out offers Report only.
    if (topic.author.id.toString() == holderAt(position)?.userInfo?.userId) menu.menu.add(0, R.id.delete, 1, "Delete")
    menu.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.report -> {
          // The first reason is preselected in the list.
          AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(REPORT_REASONS, 0, ReportReasonClickListener(this, position, topic, REPORT_REASONS, 1))
            .show()
          Blaster.logWithTwoPairs("button_click_ugc_video_more_button", "topic_id", topic.id.toString(), "type", "report")
        }
        else -> AlertDialog.Builder(requireContext())
          .setMessage("Delete this video?")
          .setPositiveButton(android.R.string.ok, VideoDeleteClickListener(this, position, topic))
          .setNegativeButton(android.R.string.cancel, null)
          .show()
      }
      // Returning true marks the menu click as handled.
      true
    }
    menu.show()
  }

  /**
   * Follow state lives on each topic's author object, so every topic by that author is updated and
   * redrawn.
   */
  private fun setFollowed(authorId: Long, follow: Boolean) {
    adapter.items.forEachIndexed { i, t ->
      if (t.author.id == authorId) {
        t.author.followedByViewer = follow
        adapter.notifyItemChanged(i)
      }
    }
  }

  /** On failure the user is told and undo puts back what the row changed before the request. */
  private fun send(request: Observable<JsonDataResponse<JsonObject>>, undo: () -> Unit = {}) {
    // Success needs no action, because the row already shows the new state.
    CommonHelpers.ioToMain(request, request).subscribe({ }, { e ->
      Timber.d(e.toString())
      // The toast is skipped once the fragment is detached, but undo still runs.
      context?.let { Toast.makeText(it, R.string.common_network_error, Toast.LENGTH_SHORT).show() }
      undo()
    })
  }

  companion object {
    /**
     * The chosen reason's text is sent with the report as it stands.
     */
    private val REPORT_REASONS = arrayOf("Wrong group", "Rude", "Obscene", "Spam", "Solicitation", "Safety Concern")

    /**
     * Shared by every feed in the process and created on first use. The evictor caps it at
     * 94371840 bytes (90 MiB), dropping the least recently used data first.
     */
    private var cache: SimpleCache? = null

    /** One cache for every feed: SimpleCache allows one instance per folder. */
    @Synchronized
    fun mediaCache(activity: AppCompatActivity): SimpleCache = cache ?: SimpleCache(
      File(activity.cacheDir, "video_feed"),
      LeastRecentlyUsedCacheEvictor(94371840L),
      ExoDatabaseProvider(activity)
    ).also { cache = it }

    /** A reason was picked for reporting the video at position: it leaves the feed and is reported. */
    @JvmStatic
    fun onReportReasonClick(fragment: VideoListFragment, position: Int, topic: VideoTopic, reasons: Array<String>,
                            dialog: DialogInterface, which: Int) {
      // Dismissed at once, since a single-choice dialog stays open after a pick.
      dialog.dismiss()
      val adapter = fragment.adapter
      // Looked up by id: the list may have changed while the dialog was open.
      val index = adapter.items.indexOfFirst { it.id == topic.id }
      if (index >= 0) {
        // notifyItemRemoved moves the following rows up without a reload, and removedCount grows
        // by one.
        adapter.items.removeAt(index)
        adapter.notifyItemRemoved(index)
        adapter.removedCount++
      }
      // The report goes out even when the row was already gone. A failure shows the network toast
      // and undoes nothing.
      fragment.send(fragment.videoApi.report(topic.id, reasons[which]))
    }
  }
}
