/*
 * Holds sticker packs in memory, keyed by pack id. They come from a JSON file in the app cache
 * directory, or from GroupService when that file is missing or empty. scheduleLoad and observePack
 * both load while holding the manager's lock. applyUpdates then replaces the map and posts
 * PackUpdatedEvent on the default EventBus. loadCachedPacks and fetchPacks do blocking disk and
 * network I/O, and fetchPacks also rewrites the cache file and stamps lastFetchTime.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.prefs.ForumPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.PackListResponse;
import com.weldetra.android.prime.community.rest.PackUpdates;
import com.weldetra.android.prime.utils.IOUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Manages the sticker packs and their local cache.
 */
public class PackManager {

  public final Context context;
  public final ForumPrefs forumPrefs;
  public final GroupService groupService;
  public final ExecutorService executor;

  /**
   * Volatile so other threads read the latest stamp; it is set only after a fetch that was cached.
   */
  public volatile long lastFetchTime;
  /**
   * Insertion-ordered, so packs keep the order of the update data. It is written and copied under
   * the manager's lock.
   */
  public final LinkedHashMap<String, PackInfo> packsById = new LinkedHashMap<>();

  public PackManager(Context context, GroupService groupService) {
    this.context = context;
    this.groupService = groupService;
    forumPrefs = new ForumPrefs(context);

    // A single thread runs queued loads and preference writes one at a time, in submission order.
    executor = Executors.newSingleThreadExecutor();
  }

  public final void scheduleLoad() {
    executor.submit(new Runnable() {
      @Override public void run() {
        synchronized (PackManager.this) {
          PackListResponse response = loadCachedPacks();

          // The network is used only when no cache exists or it is empty, so an existing cache is
          // not refreshed here.
          if (response == null) {
            response = fetchPacks("");
          }

          applyUpdates(response);
        }
      }
    });
  }

  public final void applyUpdates(PackListResponse response) {
    // A failed fetch arrives as null and leaves the current map and listeners untouched.
    if (response == null) {
      return;
    }

    PackUpdates updates = response.getUpdates();
    if (updates == null) {
      return;
    }

    synchronized (this) {
      // Replaces the map wholesale, so packs missing from the update disappear. A duplicate pid
      // keeps the later value.
      packsById.clear();
      for (PackInfo pack : updates.getData()) {
        packsById.put(pack.getPid(), pack);
      }
    }

    // broadcast the event
    EventBus.getDefault().post(new PackUpdatedEvent());
  }

  public final Observable<PackInfo> observePack(final String packId) {
    return Observable.create(new Observable.OnSubscribe<Map<String, PackInfo>>() {
      @Override public void call(rx.Subscriber<? super Map<String, PackInfo>> subscriber) {
        // This unlocked check skips locking once packs are loaded. The recheck inside the lock
        // stops a second load if another thread filled the map meanwhile.
        if (packsById.size() == 0) {
          synchronized (PackManager.this) {
            if (packsById.size() <= 0) {
              PackListResponse response = loadCachedPacks();
              PackListResponse updatedResponse = response == null ? fetchPacks("") : response;
              applyUpdates(updatedResponse);
            }
          }
        }

        Map<String, PackInfo> copy;
        synchronized (PackManager.this) {
          // Copying under the lock gives the subscriber a snapshot that a later applyUpdates
          // cannot change.
          copy = new LinkedHashMap<>(packsById);
        }
        subscriber.onNext(copy);
        subscriber.onCompleted();
      }
    }).map(new Func1<Map<String, PackInfo>, PackInfo>() {
      @Override public PackInfo call(Map<String, PackInfo> packInfoMap) {
        // Emits null when packId is not among the loaded packs.
        return packInfoMap == null ? null : packInfoMap.get(packId);
      }
    });
  }

  @WorkerThread
  @Nullable
  public final PackListResponse loadCachedPacks() {
    final File cacheDir = context.getCacheDir();
    final File cacheFile = new File(cacheDir, "sticker_pack.json");

    // reset file
    if (cacheFile.isDirectory()) {
      // Removes a directory sitting at the cache path so that the file path can be used.
      IOUtils.delete(cacheFile);
    }

    String cachedString = null;
    try {
      if (cacheFile.exists()) {
        FileInputStream inputStream = new FileInputStream(cacheFile);
        cachedString = IOUtils.readString(inputStream);
      }
    } catch (IOException e) {
      Timber.d("Read file fail", new Object[0]);
    }

    // A missing, unreadable or empty cache yields null, which makes callers fall back to
    // fetchPacks.
    if (TextUtils.isEmpty(cachedString)) {
      return null;
    }

    Gson gson = new Gson();
    return gson.fromJson(cachedString, PackListResponse.class);
  }

  @WorkerThread
  @Nullable
  public final PackListResponse fetchPacks(String apiId) {
    PackListResponse packListResponse;
    try {
      Response<PackListResponse> response = groupService.getPackInfo(apiId).execute();
      // Both HTTP success and a body rc of 0 are required; anything else returns null without
      // touching the cache.
      if (response.isSuccessful() && response.body().getRc() == 0) {
        packListResponse = response.body();
      } else {
        return null;
      }

      // get update, save it to local
      PackUpdates updates = packListResponse.getUpdates();
      if (updates == null) {
        return null;
      }

      final File cacheDir = context.getCacheDir();
      File cacheFile = new File(cacheDir, "sticker_pack.json");

      // Clears a directory at the path before the file is created, as in loadCachedPacks.
      if (cacheFile.isDirectory()) {
        IOUtils.delete(cacheFile);
      }

      Gson gson = new Gson();
      String resultJson = gson.toJson(packListResponse);

      if (!cacheFile.exists()) {
        if (!cacheFile.createNewFile()) {
          throw new IOException("Creating file fails");
        }
      }

      FileOutputStream outputStream = new FileOutputStream(cacheFile);
      outputStream.write(resultJson.getBytes());
      outputStream.close();
    } catch (IOException e) {
      // Any network or write failure returns null and leaves lastFetchTime unchanged.
      return null;
    }

    lastFetchTime = System.currentTimeMillis();
    return packListResponse;
  }

  /**
   * Carries no data; receivers read the packs again through observePack.
   */
  public static final class PackUpdatedEvent {

  }
}
