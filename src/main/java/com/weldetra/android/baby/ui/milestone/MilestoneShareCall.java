/*
 * Wraps one of two blocking jobs in a Func0, so that Observable.defer runs the job only when
 * subscribed and emits its outcome as a single item. Request code 0 posts a share. It compresses
 * the image at the activity's shareUrl, then uploads it with the typed title to the group selected
 * in the activity's adapter. Any other code deletes one milestone of the current baby through the
 * page's MilestoneLogic.
 */
package com.weldetra.android.baby.ui.milestone;

import android.net.Uri;

import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.prime.community.rest.TopicResponse;
import com.weldetra.android.trion.file.PhotoStore;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.functions.Func0;
import rx.internal.operators.OperatorSingle;
import rx.internal.util.ScalarSynchronousObservable;
import rx.observables.BlockingObservable;

import timber.log.Timber;

public final class MilestoneShareCall implements Func0 {
  public final int requestCode;
  public final Object host;
  public final Object state;

  public MilestoneShareCall(int requestCode, Object host, Object state) {
    this.requestCode = requestCode;
    this.host = host;
    this.state = state;
  }

  @Override public Object call() {
    Object result = null;
    switch (requestCode) {
      case 0:
        ShareActivity activity = (ShareActivity) host;
        String title = (String) state;
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("title", RequestBody.create(MediaType.parse("text/plain"), title));

        // single() blocks until smush completes and throws unless exactly one PhotoInfo is
        // emitted; 600 is passed straight through to smush.
        PhotoStore.PhotoInfo photoInfo = BlockingObservable.from(activity.photoStore.smush(Uri.parse(activity.shareUrl), 600).lift(OperatorSingle.instance())).single();
        String filePath = photoInfo.uri.getPath();
        List<String> paths = photoInfo.uri.getPathSegments();
        String fileName = paths.get(paths.size()-1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
        // The quote characters in this key put a filename into the part header, so the server
        // receives the image as a file named after the last path segment of the compressed copy.
        map.put("image\"; filename=\"" + fileName, requestBody);
        try {
          Response<TopicResponse> call = activity.groupService.addTopic(activity.adapter.selectedGroupId, map).execute();
          // result stays null on an HTTP failure, a non-zero rc or an IOException, and that null
          // is still emitted as the one item.
          if (call.isSuccessful() && call.body().getRc() == 0) {
            result = call.body();
          }
        } catch (IOException e) {
          Timber.e(e, "Retrofit IOException");
        }
        break;
      default:
        StagePage page = (StagePage) host;
        MilestoneWithState milestone = (MilestoneWithState) state;

        BabyPref babyPref = new BabyPref(page.context);
        // 0L is the fallback baby id. A milestone that has no view is passed to deleteMilestone as
        // a null uuid.
        page.logic.deleteMilestone(babyPref.getBabyId(0L), milestone.milestoneView == null ? null : milestone.milestoneView.getUuid());
        // A fresh non-null Object is emitted as the completion signal for a deletion.
        result = new Object();
        break;
    }
    return ScalarSynchronousObservable.create(result);
  }
}
