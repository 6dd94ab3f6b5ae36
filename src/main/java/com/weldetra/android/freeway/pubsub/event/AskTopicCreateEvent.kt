package com.weldetra.android.freeway.pubsub.event

/** A question was posted in the RN community pages. */
class AskTopicCreateEvent(val questionId: String?)
