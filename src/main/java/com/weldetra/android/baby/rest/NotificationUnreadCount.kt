/*
 * Wraps the unread notification count read from the JSON key unread_count.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationUnreadCount(
    @Json(name = "unread_count")
    val unreadCount: Int
)
