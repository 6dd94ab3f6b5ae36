/*
 * Event describing deleted logs by uuid, with a delete time, sync and refresh flags, and optional
 * milestone photos.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.storage.db.MilestonePhotoView

class LogDeleteEvent(
    val uuids: List<String>,
    val deleteTime: Long,
    val shouldSync: Boolean,
    val shouldRefresh: Boolean,
    val milestonePhotos: List<MilestonePhotoView>?
)
