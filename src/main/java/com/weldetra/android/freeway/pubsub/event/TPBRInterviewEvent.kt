package com.weldetra.android.freeway.pubsub.event

/** The RN pages ask to start the registry interview on a channel. */
class TPBRInterviewEvent(val channel: String?)
