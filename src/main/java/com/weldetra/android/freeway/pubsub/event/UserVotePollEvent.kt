package com.weldetra.android.freeway.pubsub.event

import com.weldetra.android.prime.community.bean.Topic

/** The user voted in a poll topic in the RN pages (posted sticky). */
class UserVotePollEvent(val topic: Topic)
