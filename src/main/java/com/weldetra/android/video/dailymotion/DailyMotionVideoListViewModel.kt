/*
 * Loads pages of playlists from videoApi and keeps them in playList as a list of pages in page
 * order. listItems flattens every non-null page into adapter rows. prevPage and nextPage hold the
 * nearest page index not yet loaded in each direction, and become null when the response says
 * there is none. loading is true from the start of load until its request succeeds or fails.
 */
package com.weldetra.android.video.dailymotion

import android.app.Application
import com.weldetra.android.baby.util.CommonHelpers
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.rest.VideoApi
import javax.inject.Inject
import rx.Observable

class DailyMotionVideoListViewModel(app: Application) : AndroidViewModel(app) {
  @Inject
  lateinit var videoApi: VideoApi
  var loading = false
  // Set to null once there is no further page in that direction
  var prevPage: Int? = 0
  var nextPage: Int? = 0
  val playList: MutableLiveData<MutableList<DailyMotionVideoPlayList?>> = MutableLiveData()
  var initialLoad = true

  val listItems: LiveData<List<DailyMotionVideoAdapter.DailyMotionListItem>> =
    playList.map { playLists ->
      val result = ArrayList<DailyMotionVideoAdapter.DailyMotionListItem>()
      playLists.filterNotNull().forEach { list ->
        result.addAll(list.playList.map { DailyMotionVideoAdapter.DailyMotionListItem(it) })
      }
      result
    }

  init {
    // Fills videoApi, so it must run before load is called.
    Injection.inject(app, this)
  }

  fun load(pageIndex: Int, playListId: String, videoId: String?, ownerId: String) {
    loading = true
    val observable: Observable<JsonDataResponse<DailyMotionVideoResponse>> =
      videoApi.getVlogsByPage(playListId, pageIndex, videoId, ownerId)
    (CommonHelpers.ioToMain(observable, observable) as Observable<JsonDataResponse<DailyMotionVideoResponse>>).subscribe({ dailyMotionVideoResponse ->
      dailyMotionVideoResponse.data?.let {
        val hasPrev = it.hasPrev
        // Trace from the start: prevPage and nextPage are 0. Loading page 0 gives -1 < 0, so the
        // page counts as earlier and prevPage becomes -1 or null. It also gives 1 > 0, so nextPage
        // becomes 1 or null. Loading page 1 next gives 2 > 1, so the page is appended and nextPage
        // becomes 2. Loading page -1 gives -2 < -1, so the page is prepended.
        val isEarlierPage = prevPage != null && pageIndex - 1 < prevPage!!
        if (isEarlierPage) {
          prevPage = if (hasPrev) pageIndex - 1 else null
        }
        val hasNext = it.hasNext
        if (nextPage != null && pageIndex + 1 > nextPage!!) {
          nextPage = if (hasNext) pageIndex + 1 else null
        }

        // An earlier page is inserted at the start and a later page appended at the end, and the
        // same list is re-posted.
        val newValue = playList.value?:ArrayList()
        if (isEarlierPage) newValue.add(0, it.playList) else newValue.add(it.playList)
        // The same list instance is posted again, but LiveData still notifies observers, and
        // listItems is rebuilt from all pages.
        playList.postValue(newValue)
      }
      // A response with null data still clears loading without changing any page. The error path
      // also clears it.
      loading = false
    }, { loading = false })
  }
}
