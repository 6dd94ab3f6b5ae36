/*
 * MomentDBHelper turns edits to a milestone's pictures into Change records for a LocalClient and
 * keeps no state between calls. When photos are saved, a link record and a Photo record are
 * collected for each new picture, while its LocalPhoto record is saved at once. Existing pictures
 * only get a fresh link record with their new order. Everything collected goes out in a single
 * handleChanges call. Deleting a milestone or its pictures likewise builds DELETE changes keyed by
 * uuid, each tied to the baby through BabyParent.
 */
package com.weldetra.android.baby.ui.newhome.moments

import android.text.TextUtils
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.util.JSONBuilder
import java.util.UUID

object MomentDBHelper {

  /**
   * Links the pictures to the milestone in their list order and returns the
   * photo uuid of the first picture. Pictures without a uuid are new: their
   * photo records and a local copy are created as well.
   */
  fun buildPhotoChanges(
      picList: List<MilestonePhotoView>, msUUID: String,
      userPref: UserPref, localClient: LocalClient,
      babyId: Long, photoType: Int
  ): String? {
    val changes = ArrayList<Change>()
    // coverUUID starts as an empty string, so an empty picList returns "". Null is returned only
    // if the last picture that sets the cover has a null photoUUID.
    var coverUUID: String? = ""
    picList.forEachIndexed { i, viewModel ->
      if (TextUtils.isEmpty(viewModel.uuid)) {
        // mpUuid names the new Photo and is written as photo_uuid in the link, while uuid names
        // the MilestonePhoto link itself.
        val mpUuid = UUID.randomUUID().toString()
        val uuid = UUID.randomUUID().toString()
        val json = JSONBuilder.create().apply {
          putString("uuid", uuid)
          putString("milestone_uuid", msUUID)
          putString("photo_uuid", mpUuid)
          // The order is the list index, so with three pictures the second one is stored with
          // order 1.
          putInt(i, "order")
          putLong(babyId, "baby_id")
          putInt(photoType, "photo_type")
        }.json
        changes.add(Change.Builder().apply {
          key = "MilestonePhoto"
          value = json
          operation = Operation.CREATE
          parent = BabyParent(babyId)
        }.build())

        val pJson = JSONBuilder.create().apply {
          putString("uuid", mpUuid)
          // The Photo record gets an empty url, and the LocalPhoto record below carries
          // viewModel.localUrl for the same mpUuid.
          putString("url", "")
          putInt(viewModel.width, "width")
          putInt(viewModel.height, "height")
          putLong(userPref.user.userId, "user_id")
        }.json
        changes.add(Change.Builder().apply {
          key = "Photo"
          value = pJson
          operation = Operation.CREATE
          parent = BabyParent(babyId)
        }.build())

        val localPhotojson = JSONBuilder.create().apply {
          putString("photo_uuid", mpUuid)
          // mpUuid is both the uuid and the photo_uuid of the LocalPhoto, which ties it to the
          // Photo record above.
          putString("uuid", mpUuid)
          putString("url", viewModel.localUrl)
          putInt(viewModel.width, "width")
          putInt(viewModel.height, "height")
          putLong(babyId, "baby_id")
        }.json
        // This change has no parent and is saved straight away through saveChanges, so it is
        // stored before the batched changes are handled at the end.
        localClient.saveChanges(Change.Builder().apply {
          key = "LocalPhoto"
          value = localPhotojson
          operation = Operation.CREATE
        }.build())

        if (TextUtils.isEmpty(coverUUID)) {
          coverUUID = mpUuid
        }
      } else {
        val json = JSONBuilder.create().apply {
          putString("uuid", viewModel.uuid)
          putString("milestone_uuid", viewModel.milestoneUUID)
          putString("photo_uuid", viewModel.photoUUID)
          putInt(i, "order")
          putLong(babyId, "baby_id")
          putInt(photoType, "photo_type")
        }.json
        // Existing pictures also get a CREATE change, with their current uuids and the new index
        // as order, so a reordered list is written again.
        changes.add(Change.Builder().apply {
          key = "MilestonePhoto"
          value = json
          operation = Operation.CREATE
          parent = BabyParent(babyId)
        }.build())

        // Only the first picture sets the cover. If an existing picture has a null or empty
        // photoUUID, a later picture becomes the cover instead.
        if (TextUtils.isEmpty(coverUUID)) {
          coverUUID = viewModel.photoUUID
        }
      }
    }
    // All collected link and Photo changes go out in one call, and only after the loop has
    // finished.
    localClient.handleChanges(*changes.toTypedArray())
    return coverUUID
  }

  fun deleteMilestone(babyId: Long, localClient: LocalClient, milestone: Milestone) {
    // The change carries only the milestone uuid, and no photo changes are added here.
    localClient.handleChanges(Change.Builder().apply {
      key = "BabyMilestone"
      value = JSONBuilder.create().apply {
        putString("uuid", milestone.uuid)
      }.json
      operation = Operation.DELETE
      parent = BabyParent(babyId)
    }.build())
  }

  fun deletePhotos(
      picList: List<MilestonePhotoView>, localClient: LocalClient,
      babyId: Long
  ) {
    val changes = ArrayList<Change>()
    // Each picture adds two DELETE changes: the link by uuid and milestone_uuid, then the Photo by
    // photoUUID. Two pictures give four changes.
    picList.forEach { viewModel ->
      changes.add(Change.Builder().apply {
        key = "MilestonePhoto"
        value = JSONBuilder.create().apply {
          putString("uuid", viewModel.uuid)
          putString("milestone_uuid", viewModel.milestoneUUID)
        }.json
        operation = Operation.DELETE
        parent = BabyParent(babyId)
      }.build())

      changes.add(Change.Builder().apply {
        key = "Photo"
        value = JSONBuilder.create().apply {
          putString("uuid", viewModel.photoUUID)
        }.json
        operation = Operation.DELETE
        parent = BabyParent(babyId)
      }.build())
    }

    // An empty picList still makes this call, passing zero changes.
    localClient.handleChanges(*changes.toTypedArray())
  }
}
