/*
 * Each run reads the milestone rows that have a local photo, posts each photo with its month and
 * day as a multipart upload, and on a valid reply rewrites local data. The milestone is pointed at
 * the new photo uuid, a Photo row is created and the LocalPhoto row deleted, the server url goes
 * to the image pipeline, and a push is triggered. Its fields are injected in onCreate, and start
 * queues a run.
 */
package com.weldetra.android.baby.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.db.OperatorCriterion;
import com.weldetra.android.baby.db.TableQuery;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.rest.BaseResponse;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.storage.db.Photo;
import com.weldetra.android.baby.sync.Pusher;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.file.UriUtil;
import com.weldetra.android.trion.rx.RetrofitException;
import com.weldetra.log.Blaster;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.observables.BlockingObservable;

import timber.log.Timber;

/**
 * Uploads the photo of each milestone whose local_url is set (a local photo not yet uploaded), then
 * records the result locally. It runs on the IntentService worker thread, so the blocking call
 * below does not touch the main thread.
 */
public class UploadPhotoService extends IntentService {
  /**
   * Package-private so UploadPhotoService_MembersInjector can set these in onCreate, before any
   * onHandleIntent call.
   */
  UserAPI userApi;
  DbModel dbModel;
  PhotoStore photoStore;
  LocalClient localClient;
  Pusher pusher;

  public UploadPhotoService() {
    super("UploadPhotoService");
  }

  @Override public void onCreate() {
    super.onCreate();
    BabyApplication.getComponent(this).inject(this);
  }

  /**
   * The intent carries nothing that is read. This method writes no local data on failure, so a
   * failed row is selected again by the next run's query.
   */
  @Override protected void onHandleIntent(Intent intent) {
    SQLiteDatabase database = dbModel.getDatabase();
    TableQuery query = TableQuery.create();
    query.database = database;
    query.tableName = "MilestoneView";
    // A NULL local_url fails != "" in SQL too, so this keeps only milestones with a local photo.
    List<MilestoneView> milestoneViews =
        MilestoneView.fromQuery(
            query.where(OperatorCriterion.notEqual("local_url", ""))
                .execute());
    for (MilestoneView milestoneView : milestoneViews) {
      Uri uri = Uri.parse(milestoneView.photoUrl);
      try {
        final RequestBody requestBody;
        // A local URI is sent straight from its file path as image/jpeg, and any other scheme is
        // read through photoStore.
        if (UriUtil.isLocal(uri)) {
          String filePath = uri.getPath();
          requestBody =
              RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
        } else {
          requestBody = photoStore.read(uri);
        }
        MultipartBody.Part requestPart =
            MultipartBody.Part.createFormData("image", "image.jpg", requestBody);
        // Year is always the literal "1", while month and day are decimal strings of the
        // milestone's fields, e.g. month 3 is sent as "3".
        RequestBody year = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody month =
            RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(milestoneView.month));

        RequestBody day =
            RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(milestoneView.day));

        BaseResponse<Photo> baseResponse =
            BlockingObservable.from(userApi.createPhoto(requestPart, year, month, day)).a();
        // Local changes happen only when rc is 0 and the photo is non-null with both url and uuid
        // set. Any other rc or null data is skipped silently, and the loop goes on to the next
        // milestone.
        if (baseResponse.getRc() == 0) {
          Photo photo = baseResponse.getData();
          if (photo != null) {
            if (!TextUtils.isEmpty(photo.url) && !TextUtils.isEmpty(photo.uuid)) {
              // The BabyMilestone update is keyed by the milestone uuid and scoped to its baby,
              // and it goes through applyChanges, apart from the later pair.
              Change.Builder milestoneChange = Change.newBuilder();
              milestoneChange.table = "BabyMilestone";
              milestoneChange.values = JSONBuilder.create()
                  .put("uuid", milestoneView.uuid)
                  .put("photo_uuid", photo.uuid)
                  .json;
              milestoneChange.operation = Operation.UPDATE;
              milestoneChange.parent = new BabyParent(milestoneView.babyUuid);
              localClient.applyChanges(milestoneChange.build());
              ImagePipeline imagePipeline = Fresco.getImagePipeline();
              ImageRequestBuilder requestBuilder =
                  ImageRequestBuilder.newBuilderWithSource(Uri.parse(photo.url));
              requestBuilder.c = true;
              imagePipeline.a(requestBuilder.build(), Priority.MEDIUM);
              // The Photo CREATE built from the server JSON and the LocalPhoto DELETE keyed by the
              // milestone uuid are applied together in one applyLocalChanges call.
              Change.Builder photoChange = Change.newBuilder();
              photoChange.table = "Photo";
              photoChange.values = photo.toJson();
              photoChange.operation = Operation.CREATE;
              photoChange.parent = new BabyParent(milestoneView.babyUuid);
              Change.Builder localPhotoChange = Change.newBuilder();
              localPhotoChange.table = "LocalPhoto";
              localPhotoChange.values = JSONBuilder.create()
                  .put("uuid", milestoneView.uuid)
                  .json;
              localPhotoChange.operation = Operation.DELETE;
              localClient.applyLocalChanges(photoChange.build(), localPhotoChange.build());
              Timber.d("Upload photo success");
              // push runs once per successful upload, so three successes in one run give three
              // pushes.
              pusher.push();
            } else {
              // Invalid reply data is only logged, and the loop continues.
              Crashlytics.logException(new Exception("The photo data is invalid"));
            }
          }
        }
      } catch (RetrofitException e) {
        Blaster.log("android_client_error", "detail", e.toString());
      }
    }
  }

  /**
   * The intent has no extras, and IntentService handles queued intents one at a time on its worker
   * thread.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, UploadPhotoService.class);
    context.startService(intent);
  }
}
