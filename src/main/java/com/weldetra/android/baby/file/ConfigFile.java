/*
 * Loads a JSON config and parses it with Gson into the configured type. It prefers a copy under
 * the app's files directory and falls back to the bundled asset. The result is held through a
 * WeakReference, so load() re-reads and re-parses after the object is collected. load() is
 * synchronized, so two callers never parse at once.
 */
package com.weldetra.android.baby.file;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.prime.utils.IOUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ConfigFile<T> {

  public final String assetPath;

  public final String filePath;

  public final Context context;

  public final Class<T> type;

  public WeakReference<T> cache = null;

  public ConfigFile(Context context) {
    this.context = context;

    // Both paths and the type are fixed to the milestones data, whatever T a subclass names.
    this.filePath = this.assetPath = "sync/milestones.json";

    this.type = (Class<T>) MilestoneConfig.DevelopmentalStage[].class;
  }

  public final synchronized T load() {
    if (cache == null || cache.get() == null) {
      final Context c = context;
      String json = null;
      String diskJson = null;
      // Prefer the copy in the files dir, fall back to the bundled asset.
      try {
        final File f = new File(c.getFilesDir(), filePath);
        if (!f.exists()) {
          throw new FileNotFoundException();
        }
        diskJson = IOUtils.readString(new FileInputStream(f));
      } catch (IOException ignored) {
      }
      // An empty or unreadable disk copy counts as missing, so the asset is used.
      if (!TextUtils.isEmpty(diskJson)) {
        json = diskJson;
      } else {
        try {
          json = IOUtils.readString(c.getAssets().open(assetPath));
        } catch (IOException ignored) {
        }
      }

      // If both reads fail, json stays null and Gson.fromJson returns null, so load() returns
      // null.
      T t = new Gson().fromJson(json, type);
      cache = new WeakReference<>(t);
    }

    return cache.get();
  }

}
