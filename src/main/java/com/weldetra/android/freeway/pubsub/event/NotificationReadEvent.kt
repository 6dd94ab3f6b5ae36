package com.weldetra.android.freeway.pubsub.event

/** Notifications read in the RN pages, by id. */
class NotificationReadEvent(vararg val notificationIds: String?)
