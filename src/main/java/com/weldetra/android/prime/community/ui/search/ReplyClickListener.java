/*
 * Handles a tap on a searched comment. It opens the topic detail screen for that reply's topic and
 * reply id, then posts an OnClickTopicReplyItemEvent carrying the reply and its list position
 * through the holder's Train. SearchedCommentsPageFragment handles that event type in its onEvent
 * method to log the click.
 */
package com.weldetra.android.prime.community.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.event.OnClickTopicReplyItemEvent;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.ui.utils.PageInfo;

public class ReplyClickListener implements View.OnClickListener {

  final SearchedCommentItemViewHolder holder;
  final TopicReply reply;
  final int position;
  final Activity activity;

  public ReplyClickListener(SearchedCommentItemViewHolder holder,
      Activity activity, TopicReply reply, int position) {
    this.holder = holder;
    this.activity = activity;
    this.reply = reply;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    Intent intent = TopicDetailActivity.createIntentWithSource(activity,
        reply.getTopicId(), reply.getId(), 0L, new PageInfo(10, null));
    activity.startActivity(intent);

    // The event is posted after startActivity, so logging follows the navigation request.
    holder.train.post(new OnClickTopicReplyItemEvent(reply, position));
  }

}
