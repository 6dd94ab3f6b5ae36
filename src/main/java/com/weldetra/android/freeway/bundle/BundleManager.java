/*
 * Asks the server for the latest bundle config for the locally resolved bundle version. It
 * downloads the bundle only when the server version compares higher, the URL is non-empty and the
 * bundle name matches. The request blocks, so this must run off the main thread.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.rest.RNApi;
import com.weldetra.android.freeway.rest.response.BundleConfig;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.RetrofitException;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import timber.log.Timber;

/**
 * Bundle manager.
 */
public class BundleManager {

  public Context context;

  public RNApi api;

  public IAppInfo appInfo;

  public BundleDownloader downloader;

  @WorkerThread
  public final void checkForUpdate() {
    final String bundleName = appInfo.getBundleName();
    Preconditions.checkArgument(!TextUtils.isEmpty(bundleName), "Bundle name cannot be empty");
    // Uses false for the resolve flag, while the instance manager provider uses true.
    Pair<String, BundleInfo> result = BundleUtils.resolveBundle(context, bundleName, false);
    BundleInfo bundleInfo = result.second;

    final String bundleLocation = result.first;

    Timber.d("Update Check: bundle version: %s, location: %s\nBundle info: %s",
        bundleInfo.getVersion(), bundleLocation, new Gson().toJson(bundleInfo));

    try {
      // Blocks until the single response arrives; only RetrofitException is caught.
      JsonDataResponse<BundleConfig> bundleConfigResp = api
          .getLatestBundleConfig(String.valueOf(bundleInfo.version))
          .toBlocking()
          .single();

      // A nonzero rc is ignored without logging.
      if (bundleConfigResp.getRc() == 0) {
        BundleConfig bundleConfig = bundleConfigResp.getData();
        if (bundleConfig == null || TextUtils.isEmpty(bundleConfig.getBundleVersion())) {
          // Already up to date
          Timber.d("Already up to date");
          return;
        }

        String latestVersion = bundleConfig.getBundleVersion();
        Timber.d("Latest version on server: %s", latestVersion);
        // A result greater than zero means the server version is newer; equal or lower counts as
        // up to date.
        final int versionComparison = BabyApplication_MembersInjector
            .compareVersions(latestVersion, bundleInfo.version);
        if (versionComparison > 0) {
          // New bundle published, download it
          if (!TextUtils.isEmpty(bundleConfig.getBundleUrl()) && bundleName
              .equals(bundleConfig.getBundleName())) {
            // Passes false, so no progress or result events are emitted, and the download runs
            // synchronously on this thread.
            downloader.download(bundleConfig.getBundleUrl(), bundleConfig.getMd5Hash(), false);
          } else {
            Timber.d("Invalid bundle config: %s", new Gson().toJson(bundleConfig));
          }
        } else {
          Timber.d("Already up to date");
        }

      }
    } catch (RetrofitException e) {
      Timber.e(e, "Check update failed");
    }
  }
}
