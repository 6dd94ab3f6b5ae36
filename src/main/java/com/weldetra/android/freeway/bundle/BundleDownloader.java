/*
 * Downloads a zipped JS bundle, checks its MD5, unzips it and installs it as the active version.
 * download() drives the steps in order: one of the two download methods, then verifyHash, then
 * unzipBundle. All of them use the same per-bundle download path from BundleUtils, so each step
 * reads what the previous one wrote. The progress path and the result events go through pubSub,
 * which is set after construction.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.common.hash.Funnels;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Okio;
import okio.BufferedSink;

import timber.log.Timber;

/**
 * Downloader, unzip
 */
public class BundleDownloader {

  /**
   * Set by the factory after construction; it is used by downloadWithProgress and by download when
   * showProgress is true.
   */
  public RNPubSub pubSub;

  public final Context context;

  public final IAppInfo appInfo;

  public BundleDownloader(Context context, IAppInfo appInfo) {
    this.appInfo = appInfo;
    this.context = context;
  }

  /**
   * Synchronized on this instance, so calls through one downloader run one at a time; they all
   * write the same download file.
   */
  public final synchronized void download(@NonNull String url, @NonNull String md5, boolean showProgress) {
    Preconditions.checkArgument(!TextUtils.isEmpty(url), "Download URL cannot be empty");

    // Progress mode streams in chunks and emits percent events; otherwise the body is copied in
    // one Okio transfer.
    final boolean downloaded = showProgress ? downloadWithProgress(url) : downloadToFile(url);
    if (downloaded) {
      boolean updated = false;
      // On a hash mismatch the unzip is skipped and updated stays false.
      if (verifyHash(md5)) {
        updated = unzipBundle();
      } else {
        Timber.d("Hash not match");
      }
      // Result events are only emitted in progress mode; a failed download in that mode has
      // already emitted its failure event inside downloadWithProgress.
      if (showProgress) {
        final WritableMap updateResult = Arguments.createMap();
        updateResult.putString("massage", updated ? "success" : "failed");
        pubSub.emitEvent(updated ? "GLRNNotificationBundleDidUpdate"
            : "GLRNNotificationBundleFailedUpdate", true, updateResult);
      }
    } else {
      Timber.d("Download failed %s", url);
    }
  }

  /**
   * Returns false when the body is null or any IOException occurs, and true otherwise; it emits no
   * events.
   */
  public final boolean downloadToFile(@NonNull String url) {
    // 保存文件
    String destination = BundleUtils.getDownloadFilePath(context, appInfo.getBundleName());
    Timber.i("Downloading %s", url);
    Timber.i("Destination %s", destination);

    OkHttpClient httpClient = new OkHttpClient();
    Request request = new Request.Builder().url(url).build();
    // Try-with-resources closes the response body even if writing fails.
    try (ResponseBody responseBody = httpClient.newCall(request).execute().body()) {

      if (responseBody == null) {
        return false;
      }

      File destinationFile = new File(destination);
      // Parent directories are created first so the sink can open the file on a fresh install.
      Files.createParentDirs(destinationFile);
      try (BufferedSink sink = Okio.buffer(
          Okio.sink(destinationFile))) {
        sink.writeAll(responseBody.source());
      }

      Timber.d("Download completed");
    } catch (IOException e) {
      Timber.e(e, "IO Error during download");
      return false;

    }

    return true;
  }

  /**
   * Copies the body in 10 KiB chunks and emits a percent event after each chunk. On any failure it
   * emits a failed event and returns false.
   */
  public final boolean downloadWithProgress(@NonNull String url) {
    String destination = BundleUtils.getDownloadFilePath(context, appInfo.getBundleName());
    Timber.i("Downloading %s", url);
    Timber.i("Destination %s", destination);

    Response response;
    InputStream inputStream = null;
    FileOutputStream outputStream = null;

    OkHttpClient httpClient = new OkHttpClient();
    Request request = new Request.Builder().url(url).build();
    boolean downloadSucceeded = false;
    try {
      response = httpClient.newCall(request).execute();
      try {
        inputStream = response.body().byteStream();
        // contentLength is -1 when the size is unknown; the total > 0 check below then suppresses
        // every progress event.
        final long total = response.body().contentLength();
        long read = 0l;
        final byte[] buffer = new byte[10 * 1024];
        int newRead = 0;
        final File destinationFile = new File(destination);
        Files.createParentDirs(destinationFile);
        outputStream = new FileOutputStream(destinationFile);
        while ((newRead = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, newRead);
          read += newRead;

          if (total > 0) {
            // The float factor avoids integer division; for 5120 of 20480 bytes it gives 0.25 *
            // 100 = 25.
            final int percent = (int) (1.0f * read / total * 100);
            final WritableMap progress = Arguments.createMap();
            progress.putInt("percent", percent);
            pubSub.emitEvent("GLRNNotificationBundleDownloadProgress", true, progress);
            Timber.i("progress: " + percent);
          }
        }
        outputStream.flush();
        Timber.d("Download completed");
        downloadSucceeded = true;
      } catch (Exception e) {
        e.printStackTrace();
        Timber.e(e, "download failed: " + e.getMessage());
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException ignore) {}
        }
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException ignore) {}
        }
      }
      // Covers failures inside the copy loop; a failure in execute() itself is handled by the
      // outer catch, which emits the same event.
      if (!downloadSucceeded) {
        final WritableMap failedResult = Arguments.createMap();
        failedResult.putString("massage", "failed");
        pubSub.emitEvent("GLRNNotificationBundleFailedUpdate", true, failedResult);
      }
    } catch (IOException e) {
      e.printStackTrace();
      Timber.e(e, "IO Error during download");

      final WritableMap failedResult = Arguments.createMap();
      failedResult.putString("massage", "failed");
      pubSub.emitEvent("GLRNNotificationBundleFailedUpdate", true, failedResult);
    }

    return downloadSucceeded;
  }

  /**
   * Hashes the downloaded file with MD5 and compares it with the expected hash; an unreadable file
   * gives false. HashCode.fromString throws an unchecked exception for a string that is not valid
   * hex, and that exception is not caught here.
   */
  public final boolean verifyHash(@NonNull String md5) {
    String destination = BundleUtils.getDownloadFilePath(context, appInfo.getBundleName());
    try {
      final File destinationFile = new File(destination);
      final Hasher hasher = Hashing.md5().newHasher();
      Files.asByteSource(destinationFile).copyTo(Funnels.asOutputStream(hasher));
      HashCode downloadFileHash = hasher.hash();
      HashCode serverHash = HashCode.fromString(md5);
      Timber.d("Hash: %s", downloadFileHash.toString());
      return downloadFileHash.equals(serverHash);
    } catch (IOException e) {
      Timber.e(e, "Error calculating hash of file %s", destination);
      return false;
    }
  }

  /**
   * Unzips into a temporary directory, reads the bundle info there, and moves the result to
   * bundleDir/<version>, for example bundleDir/12 for version 12. It then activates that
   * directory.
   */
  public final boolean unzipBundle() {
    final String bundleName = appInfo.getBundleName();
    String destination = BundleUtils.getDownloadFilePath(context, bundleName);
    final String unzipDestination = BabyApplication_MembersInjector.buildFilePath(context.getFilesDir(),
        "bundle_unzip", bundleName);
    final String bundleDir = BundleUtils.getBundleDir(context, bundleName);

    FileInputStream inputStream = null;

    try {
      Timber.i("Unzipping %s to %s", destination, unzipDestination);
      inputStream = new FileInputStream(new File(destination));
      BabyApplication_MembersInjector.unzipTo(inputStream, unzipDestination);
      BundleInfo bundleInfo = BundleUtils.readBundleInfo(unzipDestination);
      Timber.i("Unzipped version: %s", bundleInfo.version);

      final File actualDestinationDir = new File(bundleDir, String.valueOf(bundleInfo.version));
      // Any existing directory for the same version is removed first so the move has a free
      // target.
      BabyApplication_MembersInjector.deleteRecursively(actualDestinationDir);
      Files.createParentDirs(actualDestinationDir);
      Files.move(new File(unzipDestination), actualDestinationDir);
      BundleUtils.activateBundle(actualDestinationDir);
      Timber.i("Unzip success");
      return true;
    } catch (IOException e) {
      Timber.e(e, "Unzip error");
      Blaster.report(e);
      return false;
    } finally {
      BabyApplication_MembersInjector.closeQuietly(inputStream, "bundle zip");
      new File(destination).delete();
    }
  }
}
