package com.weldetra.android.baby.ui.newhome.moments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.trion.file.PhotoStore
import timber.log.Timber
import kotlin.concurrent.thread
import rx.Observable
import rx.schedulers.Schedulers

/** The save, share and delete actions of a moment's menu. */
object MomentMenuUtil {

  /** The local copy when there is one, else the uploaded photo. */
  private fun photoUri(photo: MilestonePhotoView): Uri =
      Uri.parse(if (photo.localUrl.isNotEmpty()) photo.localUrl else photo.url)

  /** Saves the photo to the gallery off the main thread (a remote photo is fetched first). */
  fun savePhoto(context: Context, photoStore: PhotoStore, title: String, content: String,
      photo: MilestonePhotoView?, uuid: String) {
    val activity = context as? Activity ?: return
    photo ?: return
    thread {
      try {
        photoStore.saveToGallery(activity, photoUri(photo))
      } catch (e: Exception) {
        Timber.w(e, "save moment photo %s failed", uuid)
      }
    }
  }

  /** Opens the system share sheet with the moment's text and photo. */
  fun showShareMenu(context: Context, title: String, content: String, isMilestone: Boolean,
      photo: MilestonePhotoView?, uuid: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
      putExtra(Intent.EXTRA_SUBJECT, title)
      putExtra(Intent.EXTRA_TEXT, if (content.isEmpty()) title else content)
      if (photo != null) {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, photoUri(photo))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      } else {
        type = "text/plain"
      }
    }
    context.startActivity(Intent.createChooser(intent, title))
  }

  /** Deletes the moment and its photos on the io thread; emits once when done. */
  fun deleteMoment(babyId: Long, localClient: LocalClient, moment: Milestone): Observable<Unit> =
      Observable.fromCallable {
        MomentDBHelper.deleteMilestone(babyId, localClient, moment)
        MomentDBHelper.deletePhotos(moment.picList, localClient, babyId)
      }.subscribeOn(Schedulers.io())
}
