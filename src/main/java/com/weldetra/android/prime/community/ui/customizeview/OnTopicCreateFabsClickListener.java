package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.community.ui.TopicCreatorActivity;

/** Told which kind of topic a button of the topic-creation menu asks for. */
public interface OnTopicCreateFabsClickListener {
  void onTopicCreateFabClick(TopicCreatorActivity.TOPIC_TYPE type);
}
