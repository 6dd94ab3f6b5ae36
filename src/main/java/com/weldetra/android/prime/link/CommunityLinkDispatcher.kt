/*
 * Turns a community link into a launch of VideoListActivity2. handleUri reads the topic id, tag,
 * page source and comment flags from the Uri into extras, then startIntent launches the result and
 * finishes the host. activity must be set before either call. When startDirectly is false, intent
 * must also be set.
 */
package com.weldetra.android.prime.link

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.TaskStackBuilder
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.video.videolist.VideoListActivity2

open class CommunityLinkDispatcher {

  lateinit var activity: BaseActivity
  /**
   * Started first when startDirectly is false, so it sits beneath the target in the task stack.
   */
  var intent: Intent? = null
  var startDirectly = false


  fun startIntent(intent: Intent) {
    if (startDirectly) {
      activity.startActivity(intent)
    } else {
      TaskStackBuilder.create(activity)
          .addNextIntent(this.intent!!)
          .addNextIntentWithParentStack(intent)
          .startActivities()
    }
    // The host is finished on both paths, so it never stays in the back stack.
    activity.finish()
  }

  // Opens the video list for the topic id taken from the last path segment.
  fun handleUri(uri: Uri) {
    val segmentList = uri.pathSegments
    // The last path segment must parse as a long; a path ending in 42 opens topic 42.
    val topicIdStr = segmentList[segmentList.size - 1]
    val hashTag = uri.getQueryParameter("tag")
    val from = uri.getQueryParameter("page_source")
    var forComment = "1" == uri.getQueryParameter("show_comments")
    var commentId = -1L
    val tempReplyId = uri.getQueryParameter("reply_id")
    // A numeric reply_id forces comments open even without show_comments=1; reply_id=7 gives
    // REPLY_ID 7 and SHOW_COMMENT true.
    if (!TextUtils.isEmpty(tempReplyId) && TextUtils.isDigitsOnly(tempReplyId)) {
      commentId = java.lang.Long.parseLong(tempReplyId)
      forComment = true
    }

    val postId = java.lang.Long.parseLong(topicIdStr)
    val intent = Intent(activity, VideoListActivity2::class.java)
    intent.putExtra("FROM", from)
    intent.putExtra("TAG", hashTag)
    intent.putExtra("TOPIC_ID", postId)
    intent.putExtra("SHOW_COMMENT", forComment)
    // commentId stays -1 unless a reply id parsed, so REPLY_ID is added only in that case.
    if (commentId >= 0) {
      intent.putExtra("SHOW_COMMENT", true)
      intent.putExtra("REPLY_ID", commentId)
    }
    startIntent(intent)
  }

  interface PushLinkDispatcherFactory
}
