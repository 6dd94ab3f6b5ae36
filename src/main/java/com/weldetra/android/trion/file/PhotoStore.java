/*
 * Copies images from content, http(s), file or data URIs into a disk LRU cache, then makes
 * downscaled, EXIF-rotated JPEG copies or gallery exports from them. openStream picks the source
 * by URI scheme, and cacheToDisk streams it into a randomly named cache entry.
 * decodeOrientedBitmap samples and rotates that file. cachePhoto re-encodes the result at quality
 * 80 under a new ".jpg" name, deletes the raw entry and returns a PhotoInfo read back from the
 * cache. smush wraps cachePhoto in a deferred Observable, and saveToGallery reuses the same
 * copy-and-decode path at full size to write into external storage.
 */
package com.weldetra.android.trion.file;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.base.Supplier;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import com.weldetra.android.prime.utils.DataUriUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.functions.Func0;

public class PhotoStore {

  /**
   * Read through getDiskCache on every use rather than held, so the supplier decides which cache
   * instance each call sees.
   */
  public final Supplier<DiskLruCache> diskCache;

  public final Context context;

  public final OkHttpClient okHttpClient;

  public PhotoStore(Application context, OkHttpClient okHttpClient, Supplier<DiskLruCache> diskCache) {
    new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    this.context = context;
    this.okHttpClient = okHttpClient;
    this.diskCache = diskCache;
  }

  /**
   * The body is streamed lazily: each writeTo call reopens the URI through openStream, so the body
   * can be written more than once if the source can be read again. The content type is always
   * JPEG, whatever the source holds.
   */
  public final RequestBody requestBodyFromUri(final Uri uri) {
    return new RequestBody() {
      @Override
      public MediaType contentType() {
        return MediaType.parse("image/jpeg; charset=UTF-8");
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        // The source stream is closed in finally, so a failed write still releases the file,
        // connection or content stream.
        InputStream is = openStream(uri);
        try {
          sink.writeAll(Okio.source(is));
        } finally {
          Closeables.closeQuietly(is);
        }
      }
    };
  }

  /**
   * Nothing runs until subscription, and every subscription repeats the whole copy, decode and
   * encode on the subscribing thread. An IOException from cachePhoto is delivered as onError
   * rather than thrown.
   */
  public final Observable<PhotoInfo> smush(final Uri uri, final int maxSize) {
    return Observable.defer(new Func0<Observable<PhotoInfo>>() {
      @Override public Observable<PhotoInfo> call() {
        try {
          PhotoInfo photoInfo = cachePhoto(uri, maxSize);
          return Observable.just(photoInfo);
        } catch (IOException e) {
          return Observable.error(e);
        }
      }
    });
  }

  public final DiskLruCache getDiskCache() {
    return diskCache.get();
  }

  /**
   * Only the image bounds are decoded (inJustDecodeBounds), so no pixel memory is allocated. If
   * the file cannot be decoded, BitmapFactory leaves outWidth and outHeight at -1, and those
   * values go into the PhotoInfo.
   */
  public final PhotoInfo getPhotoInfo(String name) throws IOException {
    File photoFile = getDiskCache().getFile(name);
    if (photoFile == null) {
      throw new FileNotFoundException();
    }

    int width;
    int height;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

    height = options.outHeight;
    width = options.outWidth;

    // The file URI points straight at the cache file. The content URI is only assembled from the
    // package name plus ".cache" and the entry name; nothing is queried here.
    final Uri uri = Uri.parse(photoFile.toURI().toString());
    final Uri contentUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                                             .authority(context.getPackageName() + ".cache")
                                             .appendPath(name)
                                             .build();
    return new PhotoInfo(uri, contentUri, width, height);
  }

  /**
   * Chooses the reader by URI scheme, and the caller owns the returned stream and must close it. A
   * null URI has a null scheme and falls through to the IllegalStateException.
   */
  public final InputStream openStream(Uri imageUri) throws IOException {
    InputStream is;
    String scheme = imageUri == null ? null : imageUri.getScheme();
    if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      ContentResolver resolver = context.getContentResolver();
      is = resolver.openInputStream(imageUri);
    } else if ("https".equals(scheme) || "http".equals(scheme)) {
      Request request = new Request.Builder().url(imageUri.toString()).build();
      // The HTTP call runs synchronously on the calling thread. A non-2xx response has its body
      // closed before the IOException carrying the status code is thrown. On success, closing the
      // returned byte stream releases the connection.
      Response response = okHttpClient.newCall(request).execute();
      if (!response.isSuccessful()) {
        response.body().close();
        throw new IOException("Unexpected response code " + response.code());
      }
      is = response.body().byteStream();
    } else if ("file".equals(imageUri == null ? null : imageUri.getScheme())) {
      is = new FileInputStream(imageUri.getPath());
    } else if ("data".equals(imageUri == null ? null : imageUri.getScheme())) {
      is = new ByteArrayInputStream(DataUriUtil.getData(imageUri.toString()));
    } else {
      throw new IllegalStateException("Unsupported uri type");
    }

    return is;
  }

  /**
   * Stores the raw source bytes under a random UUID name with no extension and returns that name
   * for later getFile and remove calls.
   */
  public final String cacheToDisk(final Uri imageUri) throws IOException {
    InputStream is = null;
    OutputStream os = null;

    String name;

    try {
      is = openStream(imageUri);
      name = UUID.randomUUID().toString();
      DiskLruCache cache = getDiskCache();
      final DiskLruCache.Editor e = cache.edit(name);
      os = e.newOutputStream();
      ByteStreams.copy(is, os);

      // commit the edit, dropping the entry if writing failed
      if (e.hasErrors) {
        // A write error aborts the edit and then removes the key, so no partial entry stays in the
        // cache.
        DiskLruCache.completeEdit(cache, e, false);
        cache.remove(e.entry.key);
      } else {
        DiskLruCache.completeEdit(cache, e, true);
      }
    } finally {
      Closeables.closeQuietly(is);
      if (os != null) {
        // Passing true logs and swallows an IOException raised on close instead of throwing it
        // from finally.
        Closeables.close(os, true);
      }
    }

    return name;
  }

  /**
   * Decodes in two passes: a bounds-only pass, then a full decode with a power-of-two
   * inSampleSize. The file is reopened because the first decode consumes the stream. The caller
   * owns the returned bitmap.
   */
  public static Bitmap decodeOrientedBitmap(File f, int maxDimension) throws IOException {
    Bitmap smushed = null;
    InputStream in = null;
    try {
      in = new FileInputStream(f);

      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(in, null, opts);
      Closeables.closeQuietly(in);
      in = null;

      // A sample size of 1 means no downscaling, and that is what a maxDimension of 0 yields.
      int answer = 1;
      if (maxDimension != 0 && maxDimension != 0) {
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        while (true) {
          // Integer division on both sides. For 4000x3000 and maxDimension 1000, size 1 gives
          // 4000, size 2 gives 2000, and size 4 gives 1000 and 750, both within the limit, so the
          // loop stops at 4.
          if ((height / answer) <= maxDimension && (width / answer) <= maxDimension) {
            break;
          }
          answer *= 2;
        }
      }

      BitmapFactory.Options o2 = new BitmapFactory.Options();
      o2.inSampleSize = answer;
      o2.inJustDecodeBounds = false;

      in = new FileInputStream(f);
      smushed = BitmapFactory.decodeStream(in, null, o2);
      if (smushed == null) {
        throw new IOException("Unable to decode image");
      }
      // EXIF orientation is read from the file path. Only the 90, 180 and 270 rotations are
      // applied; mirrored or unknown orientations leave the bitmap as decoded.
      final ExifInterface ei = new ExifInterface(f.getPath());
      int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);

      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_270: {
          final Matrix matrix = new Matrix();
          matrix.postRotate(270);
          final Bitmap originalSmushed = smushed;
          smushed = Bitmap.createBitmap(originalSmushed, 0, 0,
              originalSmushed.getWidth(), originalSmushed.getHeight(),
              matrix, true);
          // createBitmap can return its source instance, so the original is recycled only when a
          // new bitmap was made.
          if (smushed != originalSmushed) {
            originalSmushed.recycle();
          }
          break;
        }
        case ExifInterface.ORIENTATION_ROTATE_180: {
          final Matrix matrix = new Matrix();
          matrix.postRotate(180);
          final Bitmap originalSmushed = smushed;
          smushed = Bitmap.createBitmap(originalSmushed, 0, 0,
              originalSmushed.getWidth(), originalSmushed.getHeight(),
              matrix, true);
          if (smushed != originalSmushed) {
            originalSmushed.recycle();
          }
          break;
        }
        case ExifInterface.ORIENTATION_ROTATE_90: {
          final Matrix matrix = new Matrix();
          matrix.postRotate(90);
          final Bitmap originalSmushed = smushed;
          smushed = Bitmap.createBitmap(originalSmushed, 0, 0,
              originalSmushed.getWidth(), originalSmushed.getHeight(),
              matrix, true);
          if (smushed != originalSmushed) {
            originalSmushed.recycle();
          }
          break;
        }
      }
    } finally {
      // in is non-null here only when the second stream was opened; the first is closed and nulled
      // right after the bounds pass.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }

    return smushed;
  }

  public final PhotoInfo cachePhoto(Uri imageUri, int maxDimension) throws IOException {
    File cacheDir = context.getCacheDir();
    File internalImageCacheDir = new File(cacheDir, "image_store_cache");
    if (!internalImageCacheDir.exists()) {
      internalImageCacheDir.mkdirs();
    }

    Bitmap smushed;
    PhotoInfo result;

    // The raw copy is written first because decoding needs a real file for both the sampling
    // passes and the EXIF read.
    String name = cacheToDisk(imageUri);

    OutputStream os = null;
    DiskLruCache.Editor e = null;
    boolean completed = false;

    try {
      File cached = getDiskCache().getFile(name);
      smushed = decodeOrientedBitmap(cached, maxDimension);
      String smushedName = UUID.randomUUID().toString() + ".jpg";
      DiskLruCache cache = getDiskCache();
      e = cache.edit(smushedName);
      os = e.newOutputStream();
      // Quality 80 JPEG. Recycling right after compress frees the decoded pixels before the cache
      // commit.
      smushed.compress(Bitmap.CompressFormat.JPEG, 80, os);
      smushed.recycle();

      // commit the edit, dropping the entry if writing failed
      if (e.hasErrors) {
        DiskLruCache.completeEdit(cache, e, false);
        cache.remove(e.entry.key);
      } else {
        DiskLruCache.completeEdit(cache, e, true);
      }
      // Set after the edit has been committed or aborted, so the finally block does not complete
      // the same edit a second time.
      completed = true;
      getDiskCache().remove(name);
      // The info is read back from the stored JPEG, so width and height reflect the sampling and
      // rotation.
      result = getPhotoInfo(smushedName);

    } finally {
      if (os != null) {
        Closeables.close(os, true);
      }
      // On any exception before the commit, the pending edit is aborted and the raw entry removed,
      // and the exception then propagates.
      if (!completed) {
        if (e != null) {
          DiskLruCache.completeEdit(getDiskCache(), e, false);
        }
        getDiskCache().remove(name);
      }
    }
    return result;
  }

  /**
   * On API 28 and lower this needs WRITE_EXTERNAL_STORAGE. If the permission is missing, it is
   * requested with request code 0, the second check fails, and the method returns without saving,
   * so the caller must call again once the permission is granted. Newer APIs skip the check.
   */
  public final void saveToGallery(final Activity activity, final Uri imageUri) throws IOException {
    int requestCode = 0;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
        && ContextCompat.checkSelfPermission(activity,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity,
          new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
        || ContextCompat.checkSelfPermission(activity,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      File cacheDir = context.getCacheDir();
      File internalImageCacheDir = new File(cacheDir, "image_store_cache");
      if (!internalImageCacheDir.exists()) {
        internalImageCacheDir.mkdirs();
      }

      final String name = cacheToDisk(imageUri);
      File cached = getDiskCache().getFile(name);
      Bitmap smushed;
      try {
        // maxDimension 0 decodes at full resolution, with only the EXIF rotation applied.
        smushed = decodeOrientedBitmap(cached, 0);
      } finally {
        // The raw cache entry is removed whether or not decoding succeeded.
        getDiskCache().remove(name);
      }

      File sdCard = Environment.getExternalStorageDirectory();
      File dir = new File(sdCard, context.getPackageName());
      File file = new File(dir, "images");
      // mkdirs returns false when the directory already exists, so isDirectory accepts an existing
      // folder. The file name carries the current time in milliseconds.
      if (file.mkdirs() || file.isDirectory()) {
        file = new File(file, "app-ambassador" + System.currentTimeMillis() + ".jpg");
      } else {
        throw new IOException("Unable to create images directory");
      }

      FileOutputStream fos = new FileOutputStream(file);
      // The bitmap is written at quality 100.
      smushed.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();

      // Registers the written file with MediaStore. The scan that follows indexes the same path,
      // and its callback broadcasts a scan intent for the URI the scanner returned.
      android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(),
          file.getAbsolutePath(), file.getName(), null);

      MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null,
          new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
              Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              mediaScanIntent.setData(uri);
              context.sendBroadcast(mediaScanIntent);
            }
          });
    }
  }

  /**
   * Immutable result of caching a photo: a file URI, a content URI and the pixel size read from
   * the stored image's bounds.
   */
  public static class PhotoInfo {
    public final Uri uri;
    public final Uri contentUri;
    public final int width;
    public final int height;

    public PhotoInfo(Uri uri, Uri contentUri, int width, int height) {
      this.uri = uri;
      this.contentUri = contentUri;
      this.width = width;
      this.height = height;
    }
  }
}
