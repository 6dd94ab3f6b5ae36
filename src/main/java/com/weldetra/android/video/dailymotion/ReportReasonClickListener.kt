/*
 * Reacts to a choice in a report-reason dialog, where i indexes reasons. In daily motion mode, it
 * dismisses the dialog, drops that video's row from the list fragment's adapter, and sends the
 * report with the chosen reason. A network error only shows a toast. Any other mode passes every
 * argument on to VideoListFragment.onReportReasonClick.
 */
package com.weldetra.android.video.dailymotion

import android.content.DialogInterface
import android.widget.Toast
import com.weldetra.android.baby.util.CommonHelpers
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoListFragment
import com.google.gson.JsonObject
import java.io.Serializable
import rx.Observable

class ReportReasonClickListener(
  private val fragment: BaseFragment,
  private val position: Int,
  private val payload: Serializable,
  private val reasons: Array<String>,
  private val mode: Int,
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, i: Int) {
    when (mode) {
      MODE_DAILY_MOTION -> {
        // The casts require the fragment and payload types to match the mode, otherwise they throw
        // ClassCastException.
        val listFragment = fragment as DailyMotionListFragment
        val video = payload as DailyMotionVideo
        dialog.dismiss()
        val adapter = listFragment.adapter
        // Looked up by the video: the list may have changed while the dialog was open.
        val index = adapter.items.indexOfFirst { it.video == video }
        // If the video is no longer in the list, nothing is removed, but the report is still sent.
        if (index >= 0) {
          // The row is removed locally before the report request; a failed request is only told.
          adapter.items.removeAt(index)
          adapter.notifyItemRemoved(index)
        }
        // reasons must be the same array the dialog showed, so that i selects the chosen text.
        val reason = reasons[i]
        val observable: Observable<JsonDataResponse<JsonObject>> =
          listFragment.viewModel.videoApi.report(video.topicId, reason)
        (CommonHelpers.ioToMain(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe({ }, {
          listFragment.context?.let { Toast.makeText(it, R.string.common_network_error, Toast.LENGTH_SHORT).show() }
        })
      }
      else -> VideoListFragment.onReportReasonClick(
        fragment as VideoListFragment,
        position,
        payload as VideoTopic,
        reasons,
        dialog,
        i
      )
    }
  }

  companion object {
    const val MODE_DAILY_MOTION = 0
  }
}
