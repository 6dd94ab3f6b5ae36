package com.weldetra.android.video.videolist

import android.content.DialogInterface
import com.weldetra.android.baby.util.CommonHelpers
import video.callbacks.Action1FunctionAdapter
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.log.Blaster
import com.google.gson.JsonObject
import timber.log.Timber
import rx.Observable

class VideoDeleteClickListener(val fragment: VideoListFragment, val position: Int,
    val video: VideoTopic) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // Remove the video from the list right away, then ask the server to delete it.
    val adapter = fragment.adapter
    // The row leaves the list before the server is asked. The row is looked up by its video's id
    // when the dialog is clicked.
    val index = adapter.items.indexOfFirst { it.id == video.id }
    if (index >= 0) {
      adapter.items.removeAt(index)
      adapter.notifyItemRemoved(index)
      adapter.removedCount++
    }

    val deleteRequest: Observable<JsonDataResponse<JsonObject>> =
        fragment.videoService().delete(video.id)
    val scheduled = CommonHelpers.ioToMain(deleteRequest, deleteRequest)
    // Errors are only logged (as EventDispatcher kind 1 does).
    scheduled.subscribe(Action1FunctionAdapter({ _: Any? -> }, 9), { e: Throwable -> Timber.d(e.toString()) })

    // Blaster
    Blaster.logEvent("button_click_ugc_video_more_button", "topic_id", video.id.toString(),
        "type", "delete")
  }
}
