/*
 * Uploads a local image and yields the URL the server assigns to it. uploadPhoto chains three
 * steps. First PhotoStore.smush produces a reduced copy with its width and height. Then
 * UserAPI.createPhoto sends that file with the photo type and size as a multipart request. Finally
 * the reply is checked and mapped to its URL string. The collaborators are passed in through the
 * constructor and kept in final fields.
 */
package com.weldetra.android.baby.rest;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.db.Photo;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.rest.JsonDataResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class PhotoAPI {

  public final Context context;

  public final PhotoStore photoStore;

  public final LocalClient localClient;

  public final UserAPI userAPI;

  public PhotoAPI(Context context,
                  PhotoStore photoStore,
                  UserAPI userAPI,
                  LocalClient localClient
  ) {
    this.context = context;
    this.photoStore = photoStore;
    this.userAPI = userAPI;
    this.localClient = localClient;
  }

  /**
   * Emits one URL string, or an error if shrinking, the upload or the URL check fails.
   */
  public final Observable<String> uploadPhoto(final Uri originalUri, final int photoType) {

    return photoStore.smush(originalUri, 600)
        .flatMap(new Func1<PhotoStore.PhotoInfo, Observable<JsonDataResponse<Photo>>>() {
          @Override
          public Observable<JsonDataResponse<Photo>> call(
              PhotoStore.PhotoInfo photoInfo) {
            // The part name "image" and the file name are fixed. The bytes are read from the
            // shrunk copy's path, not from originalUri.
            MultipartBody.Part multipartFormPart =
                MultipartBody.Part.createFormData("image", "image.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"),
                        new File(photoInfo.uri.getPath())));

            // Numbers go as text/plain parts, e.g. photoType 2 becomes the string "2". Retrofit
            // leaves the null uuid part out of the request.
            return userAPI
                .createPhoto(multipartFormPart,
                    RequestBody.create(MediaType.parse("text/plain"), photoType + ""),
                    RequestBody.create(MediaType.parse("text/plain"), photoInfo.width + ""),
                    RequestBody.create(MediaType.parse("text/plain"), photoInfo.height + ""),
                    null);
          }
        }).flatMap(new Func1<JsonDataResponse<Photo>, Observable<String>>() {
          @Override
          public Observable<String> call(
              final JsonDataResponse<Photo> response) {
            // An exception thrown here reaches the subscriber as onError, so a reply without a URL
            // counts as a failed upload.
            if(response == null
                || TextUtils.isEmpty(response.getData().getUrl())) {
              throw new IllegalStateException("Empty image");
            }
            String imageUrl = response.getData().getUrl();
            return Observable.just(imageUrl);
          }
        });
  }
}
