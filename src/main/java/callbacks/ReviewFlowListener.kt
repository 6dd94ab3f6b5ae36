package callbacks

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Result of the in-app review request: on success the review flow is launched from the activity,
 * and completed is set once it ends; a failed request sets it at once.
 */
class ReviewFlowListener(
  val context: Context,
  val manager: ReviewManager,
  val kind: Int,
  val completed: MutableState<Boolean>
) : OnCompleteListener<ReviewInfo> {
  override fun onComplete(task: Task<ReviewInfo>) {
    val activity = context as? Activity
    if (task.isSuccessful && activity != null) {
      manager.launchReviewFlow(activity, task.result).addOnCompleteListener { completed.value = true }
    } else {
      completed.value = true
    }
  }
}
