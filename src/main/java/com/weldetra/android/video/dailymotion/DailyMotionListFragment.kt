/*
 * Shows one play list's videos from a fragment-scoped view model. The first page is requested
 * once, rows and the title come back through observers tied to the view, and reaching the end asks
 * for the next page. Row events are handled here too: a vote applies at once and is undone if it
 * fails, comments open the topic, and the menu offers a report dialog.
 */
package com.weldetra.android.video.dailymotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.baby.util.CommonHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.weldetra.android.baby.R
import com.weldetra.android.prime.community.ui.TopicDetailActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.DailyMotionUpdateTitleLayoutEvent
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.log.Blaster
import timber.log.Timber

/**
 * The videos of one daily motion play list, a page at a time: the next page loads when the list is
 * scrolled to its end.
 */
class DailyMotionListFragment : BaseFragment() {

  lateinit var viewModel: DailyMotionVideoListViewModel
  lateinit var adapter: DailyMotionVideoAdapter
  lateinit var layoutManager: LinearLayoutManager
  /**
   * The sheet SheetTouchListener hides on a down outside it, and its behaviour. This screen attaches
   * none yet, so nothing sets them and no SheetTouchListener is made for it.
   */
  lateinit var bottomSheet: View
  lateinit var bs: BottomSheetBehavior<View>
  val binding get() = this

  /**
   * These are read from the arguments in onCreate, and a missing key gives an empty string.
   */
  private var playListId = ""
  private var videoId = ""
  private var ownerId = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val args = arguments ?: Bundle()
    playListId = args.getString("PLAT_LIST_ID") ?: ""
    videoId = args.getString("VIDEO_ID") ?: ""
    ownerId = args.getString("OWNER_ID") ?: ""
    // The view model is scoped to the fragment, so its pages, loading state and initialLoad flag
    // outlive a recreated view.
    viewModel = ViewModelProvider(this).get(DailyMotionVideoListViewModel::class.java)
    // The adapter is made once per fragment, so the rows survive a rebuilt view, and "FROM" is
    // passed to every row holder.
    adapter = DailyMotionVideoAdapter(args.getString("FROM") ?: "")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    layoutManager = LinearLayoutManager(requireContext())
    return RecyclerView(requireContext()).apply {
      layoutManager = this@DailyMotionListFragment.layoutManager
      adapter = this@DailyMotionListFragment.adapter
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          // canScrollVertically(1) is false once the bottom is reached, and this fires on every
          // scroll event there, so loadNext drops the extra calls.
          if (!recyclerView.canScrollVertically(1)) loadNext()
        }
      })
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The view's lifecycle owner removes these observers when the view is destroyed, so a rebuilt
    // view does not add a second set.
    viewModel.listItems.observe(viewLifecycleOwner) { onVideoListChanged(this, it) }
    viewModel.playList.observe(viewLifecycleOwner) { lists ->
      lists.firstOrNull()?.let { Train.getInstance().post(DailyMotionUpdateTitleLayoutEvent(it.title, true)) }
    }
    // Clearing the flag first means a rebuilt view on the same view model does not request page 0
    // again.
    if (viewModel.initialLoad) {
      viewModel.initialLoad = false
      viewModel.load(0, playListId, videoId, ownerId)
    }
  }

  private fun loadNext() {
    // A null next page means there are no more pages, and a load that is already running also
    // blocks the call.
    val next = viewModel.nextPage ?: return
    if (!viewModel.loading) viewModel.load(next, playListId, videoId, ownerId)
  }

  @Suppress("unused")
  fun onEventMainThread(event: DailyMotionVideoListActionEvent) {
    val video = event.video
    when (event.actionType) {
      VideoListActionType.VOTE -> {
        // The vote is applied before the request. Liked false with 10 likes becomes true with 11
        // and sends 1, and a failed request flips it back to false with 10.
        video.liked = !video.liked
        video.countLikes += if (video.liked) 1 else -1
        adapter.notifyItemChanged(event.position)
        val request = viewModel.videoApi.setLiked(video.topicId, if (video.liked) 1 else 0)
        CommonHelpers.ioToMain(request, request).subscribe({ }, { e ->
          Timber.d(e.toString())
          // The fragment may be detached by the time the error arrives, so the toast needs a
          // context.
          context?.let { Toast.makeText(it, R.string.common_network_error, Toast.LENGTH_SHORT).show() }
          video.liked = !video.liked
          video.countLikes += if (video.liked) 1 else -1
          // The row is looked up again because the list may have been replaced while the request
          // ran, and a video no longer listed is not redrawn.
          val i = adapter.items.indexOfFirst { it.video == video }
          if (i >= 0) adapter.notifyItemChanged(i)
        })
      }
      VideoListActionType.VIEW_COMMENTS ->
        startActivity(TopicDetailActivity.createIntentForId(requireContext(), video.topicId))
      VideoListActionType.MENU -> {
        val anchor = event.actionView ?: return
        val menu = PopupMenu(requireContext(), anchor)
        menu.menu.add(0, R.id.report, 0, "Report")
        menu.setOnMenuItemClickListener {
          AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(REPORT_REASONS, 0,
              ReportReasonClickListener(this, event.position, video, REPORT_REASONS, ReportReasonClickListener.MODE_DAILY_MOTION))
            .show()
          Blaster.logWithTwoPairs("button_click_ugc_video_more_button", "topic_id", video.topicId.toString(), "type", "report")
          true
        }
        menu.show()
      }
      else -> Unit
    }
  }

  companion object {
    private val REPORT_REASONS = arrayOf("Wrong group", "Rude", "Obscene", "Spam", "Solicitation", "Safety Concern")

    /** The view model's rows changed: the list shows them. */
    @JvmStatic
    fun onVideoListChanged(fragment: DailyMotionListFragment, list: List<*>?) {
      // Only DailyMotionListItem entries are kept, so other elements are dropped and a null list
      // empties the rows.
      fragment.adapter.items.clear()
      list?.forEach { if (it is DailyMotionVideoAdapter.DailyMotionListItem) fragment.adapter.items.add(it) }
      fragment.adapter.notifyDataSetChanged()
    }

    /** Pull to refresh: the list loads again from its first page. */
    @JvmStatic
    fun reload(fragment: DailyMotionListFragment) = fragment.run {
      // Both page counters go back to 0 and the play list is emptied before page 0 is requested
      // again.
      viewModel.prevPage = 0
      viewModel.nextPage = 0
      viewModel.playList.value = ArrayList()
      viewModel.load(0, playListId, videoId, ownerId)
    }
  }
}
