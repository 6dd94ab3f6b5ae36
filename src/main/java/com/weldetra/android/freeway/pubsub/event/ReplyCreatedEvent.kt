package com.weldetra.android.freeway.pubsub.event

/** A reply or sub-reply was added in the RN pages (posted sticky). */
class ReplyCreatedEvent
