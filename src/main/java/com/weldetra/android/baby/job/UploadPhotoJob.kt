/*
 * Uploads photos that exist only on the device to the server in the background, and turns each
 * accepted upload into local record changes. enqueueUpload schedules the worker. doWork then reads
 * every LocalPhoto row that has a url and sends each one as a multipart request. On success it
 * stores the server's Photo, links a BabyMilestone when the row has no photo_uuid, deletes the
 * LocalPhoto row and asks the pusher to push pending items. Rows whose file can no longer be read
 * are deleted too, while other failures keep the row for a later run.
 */
package com.weldetra.android.baby.job

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.LocalPhoto
import com.weldetra.android.baby.storage.db.Photo
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.sync.Pusher
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rx.RetrofitException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class UploadPhotoJob(
    private val context: Context,
    workerParameters: WorkerParameters,
    private val dbModel: DbModel,
    private val userAPI: UserAPI,
    private val localClient: LocalClient,
    private val pusher: Pusher,
    private val photoStore: PhotoStore
) : Worker(context, workerParameters) {

    companion object {

        /**
         * Cancelling by tag before enqueueing replaces any request still waiting under the same
         * tag, so repeated calls leave a single pending upload. A run already in progress is asked
         * to stop as well.
         */
        fun enqueueUpload(context: Context) {
            val request = OneTimeWorkRequestBuilder<UploadPhotoJob>()
                .addTag("noah.UploadPhotoJob")
                .setInitialDelay(1, TimeUnit.MILLISECONDS).build()
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag("noah.UploadPhotoJob")
            workManager.enqueue(request)
        }
    }

    /**
     * Removes the row through localClient.saveChanges, identifying it by both its uuid and its
     * photo_uuid.
     */
    private fun deleteLocalPhoto(photo: LocalPhoto) {
        val builder = Change.Builder()
        builder.key = "LocalPhoto"
        val json = JSONBuilder.create()
        json.putString("photo_uuid", photo.photoUuid)
        builder.value = json.json.put("uuid", photo.uuid)
        builder.operation = Operation.DELETE
        localClient.saveChanges(builder.build())
    }

    override fun doWork(): Result {
        // Zero is the fallback when no baby id is stored, and that id becomes the parent of every
        // change made in this run.
        val babyId = BabyPref(context).getBabyId(0)

        dbModel.readableDatabase.let { db ->
            val local = mutableListOf<LocalPhoto>()
            val query = TableQuery()
            query.database = db
            query.table = "LocalPhoto"
            // Only rows whose url is both non-null and non-empty are fetched, so rows without a
            // url are never uploaded here.
            query.where(
                OperatorCriterion.and(
                    OperatorCriterion("url", OperatorCriterion.Operator.NOT_EQUAL, arrayOf("")),
                    OperatorCriterion("url", OperatorCriterion.Operator.NOT_NULL, arrayOf())
                )
            )
            val cursor = query.query()
            // All rows are read into a list and the cursor is closed before any upload starts, so
            // the cursor is not held open across network calls.
            try {
                while (cursor.moveToNext()) {
                    local.add(LocalPhoto.fromCursor(cursor))
                }
            } finally {
                cursor.close()
            }
            for (item in local) {
                val uri = Uri.parse(item.url)
                try {
                    // A file uri is read straight from its path as image/jpeg. Any other scheme,
                    // such as a content uri, is turned into a body by photoStore.
                    val body = when (uri?.scheme) {
                        ContentResolver.SCHEME_FILE -> RequestBody.create(
                            "image/jpeg".toMediaTypeOrNull(),
                            File(uri.path)
                        )
                        else -> photoStore.requestBodyFromUri(uri)
                    }
                    val part = MultipartBody.Part.createFormData("image", "image.jpg", body)
                    // Each field is sent as its own text/plain part, so a row with width 640 sends
                    // the part "640". The type part is always "1".
                    val type =
                        "1".toRequestBody("text/plain".toMediaTypeOrNull())

                    val width = item.width.toString().toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )

                    val height =
                        item.height.toString().toRequestBody(
                            "text/plain".toMediaTypeOrNull()
                        )

                    val uuid =
                        item.uuid.toRequestBody("text/plain".toMediaTypeOrNull())
                    val observable = userAPI.createPhoto(
                        part,
                        type,
                        width,
                        height,
                        uuid
                    )
                    // toBlocking().first() waits on the worker thread for the first response, so
                    // photos are uploaded one at a time.
                    val responseBody = observable.toBlocking().first() as JsonDataResponse<Photo>
                    // A response with a nonzero rc or no data changes nothing, and the row stays
                    // for the next run.
                    if (responseBody.rc == 0 && responseBody.data != null) {
                        val remotePhoto = responseBody.data

                        // A result without a url or uuid is reported to Crashlytics and skipped,
                        // and the LocalPhoto row is kept.
                        if (remotePhoto.url.isNullOrEmpty() ||
                            remotePhoto.uuid.isNullOrEmpty()
                        ) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(Exception("The photo data is invalid"))
                            continue
                        }
                        // When the row has no photo_uuid, a BabyMilestone update keyed by the
                        // local row's uuid is given the server's photo uuid.
                        if (TextUtils.isEmpty(item.photoUuid)) {
                            val milestoneChange = Change.Builder()
                            milestoneChange.key = "BabyMilestone"
                            val json = JSONBuilder.create()
                            json.putString("uuid", item.uuid)
                            json.putString("photo_uuid", remotePhoto.uuid)
                            milestoneChange.value = json.json
                            milestoneChange.operation = Operation.UPDATE
                            milestoneChange.parent = BabyParent(babyId)
                            localClient.handleChanges(milestoneChange.build())
                        }

                        // Fetches the uploaded image into Fresco's disk cache with auto rotation,
                        // without waiting for the fetch to finish.
                        Fresco.getImagePipeline().prefetchToDiskCache(
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(remotePhoto.url))
                                .setRotationOptions(RotationOptions.autoRotate())
                                .build(),
                            null
                        )
                        // The server's photo is stored as an UPDATE under the same baby parent,
                        // and only then is the local row deleted.
                        val photoChange = Change.Builder()
                        photoChange.key = "Photo"
                        photoChange.value = remotePhoto.toJson()
                        photoChange.operation = Operation.UPDATE
                        photoChange.parent = BabyParent(babyId)
                        localClient.saveChanges(photoChange.build())
                        // delete local photo
                        deleteLocalPhoto(item)
                        Timber.d("Upload photo success")
                        // Runs after each successful upload, so the pusher is asked once per
                        // photo.
                        pusher.pushPendingItems()
                    }
                } catch (e: IOException) {
                    // An IOException, including one thrown while building the body from the file,
                    // drops the row, so that photo is not tried again.
                    deleteLocalPhoto(item)
                } catch (e: RetrofitException) {
                    // The photo's file is read while the request is sent, so a missing file
                    // arrives wrapped: its row is dropped as above.
                    if (e.cause is FileNotFoundException) {
                        deleteLocalPhoto(item)
                        continue
                    }
                    // Any other Retrofit failure keeps the row, so the photo is tried again on a
                    // later run.
                    Timber.d("Upload photo error:%s", e.message)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        // Success is returned even when uploads failed, so WorkManager does not retry this run.
        // Rows left behind wait for the next enqueueUpload.
        return Result.success()
    }

}
