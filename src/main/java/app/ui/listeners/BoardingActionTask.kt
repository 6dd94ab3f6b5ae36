/*
 * Hides the loading state on one of several activities when an Rx Action0 fires, with kind
 * choosing which activity type the activity is cast to.
 */
package app.ui.listeners

import android.view.View
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.report.WeeklyReportActivity
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.video.ChooseGroupActivity
import com.weldetra.android.video.ChooseTopicActivity
import com.weldetra.android.video.PostVideoActivity
import rx.functions.Action0

class BoardingActionTask(val activity: BaseActivity, val kind: Int) : Action0 {
  override fun call() {
    // kind 0 dismisses boarding progress and 1 hides the weekly report bar. Kinds 2 and 3 reveal
    // content and hide loading. Every other value, negatives included, is treated as
    // PostVideoActivity, and a kind that doesn't match the activity's real type throws
    // ClassCastException.
    when(kind) {
        0 -> { (activity as BoardingActivity).dismissProgress() }
        1 -> { (activity as WeeklyReportActivity).binding.progressBar.visibility = View.GONE }
        2 -> {
          (activity as ChooseGroupActivity).binding.contentView.visibility = View.VISIBLE
          (activity as ChooseGroupActivity).binding.footerView.visibility = View.VISIBLE
          (activity as ChooseGroupActivity).binding.loadingView.visibility = View.GONE
        }
        3 -> {
          (activity as ChooseTopicActivity).binding.contentView.visibility = View.VISIBLE
          (activity as ChooseTopicActivity).binding.loadingView.visibility = View.GONE
        }
        else -> { (activity as PostVideoActivity).binding.loadingView.visibility = View.GONE }
    }
  }
}
