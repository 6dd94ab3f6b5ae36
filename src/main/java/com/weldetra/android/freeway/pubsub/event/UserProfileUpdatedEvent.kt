package com.weldetra.android.freeway.pubsub.event

/** The user changed the profile in the RN pages (posted sticky). */
class UserProfileUpdatedEvent
