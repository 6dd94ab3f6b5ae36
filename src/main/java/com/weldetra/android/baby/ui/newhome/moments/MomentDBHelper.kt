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
    // Starts empty, not null, so TextUtils.isEmpty treats it as "no cover yet". An empty picList
    // returns this empty string.
    var coverUUID: String? = ""
    picList.forEachIndexed { i, viewModel ->
      if (TextUtils.isEmpty(viewModel.uuid)) {
        val mpUuid = UUID.randomUUID().toString()
        val uuid = UUID.randomUUID().toString()
        val json = JSONBuilder.create().apply {
          put("uuid", uuid)
          put("milestone_uuid", msUUID)
          put("photo_uuid", mpUuid)
          // Order is the picture's index in picList, so the first picture gets 0.
          put(i, "order")
          put(babyId, "baby_id")
          put(photoType, "photo_type")
        }.json
        changes.add(Change.Builder().apply {
          table = "MilestonePhoto"
          data = json
          operation = Operation.CREATE
          parent = BabyParent(babyId)
        }.build())

        val pJson = JSONBuilder.create().apply {
          put("uuid", mpUuid)
          // The Photo record starts with an empty url. The file location is kept only in the
          // LocalPhoto copy.
          put("url", "")
          put(viewModel.width, "width")
          put(viewModel.height, "height")
          put(userPref.user.id, "user_id")
        }.json
        changes.add(Change.Builder().apply {
          table = "Photo"
          data = pJson
          operation = Operation.CREATE
          parent = BabyParent(babyId)
        }.build())

        val localPhotojson = JSONBuilder.create().apply {
          put("photo_uuid", mpUuid)
          // The local copy reuses the Photo uuid for both uuid and photo_uuid, which ties it to
          // that Photo record.
          put("uuid", mpUuid)
          put("url", viewModel.localUrl)
          put(viewModel.width, "width")
          put(viewModel.height, "height")
          put(babyId, "baby_id")
        }.json
        // The local copy is saved right away through saveChanges, with no parent. It is not part
        // of the batch sent below.
        localClient.saveChanges(Change.Builder().apply {
          table = "LocalPhoto"
          data = localPhotojson
          operation = Operation.CREATE
        }.build())

        if (TextUtils.isEmpty(coverUUID)) {
          coverUUID = mpUuid
        }
      } else {
        val json = JSONBuilder.create().apply {
          put("uuid", viewModel.uuid)
          put("milestone_uuid", viewModel.milestoneUuid)
          put("photo_uuid", viewModel.photoUuid)
          put(i, "order")
          put(babyId, "baby_id")
          put(photoType, "photo_type")
        }.json
        changes.add(Change.Builder().apply {
          table = "MilestonePhoto"
          data = json
          // Existing pictures are also sent as CREATE, so their link is rewritten with the new
          // order.
          operation = Operation.CREATE
          parent = BabyParent(babyId)
        }.build())

        // Only the first picture sets the cover. If an existing picture has a null or empty
        // photoUuid, a later picture becomes the cover instead.
        if (TextUtils.isEmpty(coverUUID)) {
          coverUUID = viewModel.photoUuid
        }
      }
    }
    // All links and Photo records go out in one batch, even when the list is empty.
    localClient.sendChanges(*changes.toTypedArray())
    return coverUUID
  }

  fun deleteMilestone(babyId: Long, localClient: LocalClient, milestone: Milestone) {
    localClient.sendChanges(Change.Builder().apply {
      table = "BabyMilestone"
      data = JSONBuilder.create().apply {
        put("uuid", milestone.uuid)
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
    picList.forEach { viewModel ->
      changes.add(Change.Builder().apply {
        table = "MilestonePhoto"
        data = JSONBuilder.create().apply {
          put("uuid", viewModel.uuid)
          put("milestone_uuid", viewModel.milestoneUuid)
        }.json
        operation = Operation.DELETE
        parent = BabyParent(babyId)
      }.build())

      // Deletes the Photo record along with its link; any LocalPhoto copy is left as is.
      changes.add(Change.Builder().apply {
        table = "Photo"
        data = JSONBuilder.create().apply {
          put("uuid", viewModel.photoUuid)
        }.json
        operation = Operation.DELETE
        parent = BabyParent(babyId)
      }.build())
    }

    localClient.sendChanges(*changes.toTypedArray())
  }
}
