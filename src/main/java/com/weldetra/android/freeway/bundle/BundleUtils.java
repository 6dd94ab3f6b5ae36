package com.weldetra.android.freeway.bundle;

import android.content.Context;
import android.util.Pair;

import com.google.common.io.Files;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import timber.log.Timber;

/**
 * Where the JS bundles live: downloads go to files/bundle_download/NAME.zip, each unzipped version to
 * files/bundles/NAME/VERSION, and the file "active" in files/bundles/NAME names the version in use.
 */
public class BundleUtils {
  static final String BUNDLE_FILE = "index.android.bundle";
  static final String INFO_FILE = "bundle_info.json";

  public static String getDownloadFilePath(Context context, String bundleName) {
    return new File(new File(context.getFilesDir(), "bundle_download"), bundleName + ".zip").getPath();
  }

  public static String getBundleDir(Context context, String bundleName) {
    return new File(new File(context.getFilesDir(), "bundles"), bundleName).getPath();
  }

  public static BundleInfo readBundleInfo(String dir) throws IOException {
    BundleInfo info = new Gson().fromJson(Files.asCharSource(new File(dir, INFO_FILE), StandardCharsets.UTF_8).read(), BundleInfo.class);
    return info == null ? new BundleInfo() : info;
  }

  /** Makes the unzipped version in versionDir the one in use. */
  public static void activateBundle(File versionDir) throws IOException {
    Files.asCharSink(new File(versionDir.getParentFile(), "active"), StandardCharsets.UTF_8).write(versionDir.getName());
  }

  /**
   * The bundle to run and its info: the active downloaded version when it holds a bundle, else (when
   * fromAssets) the one packed in assets/NAME/, else no path and version "0".
   */
  public static Pair<String, BundleInfo> resolveBundle(Context context, String bundleName, boolean fromAssets) {
    try {
      File dir = new File(getBundleDir(context, bundleName));
      File active = new File(dir, "active");
      if (active.exists()) {
        File versionDir = new File(dir, Files.asCharSource(active, StandardCharsets.UTF_8).read().trim());
        if (new File(versionDir, BUNDLE_FILE).exists()) {
          return Pair.create(new File(versionDir, BUNDLE_FILE).getPath(), readBundleInfo(versionDir.getPath()));
        }
      }
      String[] assets = context.getAssets().list(bundleName);
      if (fromAssets && assets != null && Arrays.asList(assets).contains(BUNDLE_FILE)) {
        BundleInfo info = new BundleInfo();
        if (Arrays.asList(assets).contains(INFO_FILE)) {
          try (InputStream in = context.getAssets().open(bundleName + "/" + INFO_FILE)) {
            info = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), BundleInfo.class);
          }
        }
        return Pair.create("assets://" + bundleName + "/" + BUNDLE_FILE, info);
      }
    } catch (IOException e) {
      Timber.e(e, "Error reading bundle %s", bundleName);
    }
    return Pair.create("", new BundleInfo());
  }
}
