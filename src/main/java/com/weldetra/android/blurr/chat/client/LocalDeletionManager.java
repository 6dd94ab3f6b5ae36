/*
 * Remembers, per signed-in user, which conversations were deleted locally and under which deletion
 * mark, and hides them from request and conversation lists. The map is filled lazily from shared
 * preferences on first use, updated by markDeleted, and written back after each change as a JSON
 * object from id to mark. All access to the map is synchronized on the map itself.
 */
package com.weldetra.android.blurr.chat.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.weldetra.android.prime.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Keeps locally deleted conversations (conversation id to deletion mark) per user in
 * shared preferences and filters them out of lists.
 */
public class LocalDeletionManager {
  /**
   * Once this map is non-empty it is treated as loaded and is not reread, even if the user id in
   * storageKey changes.
   */
  private final HashMap<Long, String> deletedConversations
      = new HashMap<Long, String>();

  private Context context;

  private final Provider<UserInfo> userInfoProvider;

  public LocalDeletionManager(final Context context, final Provider<UserInfo> userInfoProvider) {
    this.context = context;
    this.userInfoProvider = userInfoProvider;
  }

  private boolean isDeleted(final long cId, final String dToken) {
    loadDeletions();
    synchronized (deletedConversations) {
      // Both the id and the mark must match. After markDeleted(42, "a"), conversation 42 with mark
      // "b" counts as not deleted and shows again.
      return deletedConversations.containsKey(cId) && deletedConversations.get(cId).equals(dToken);
    }
  }

  public final void markDeleted(final long cId, final String dToken) {
    // Loading first keeps the stored entries, since saveDeletions rewrites the whole object from
    // the map.
    loadDeletions();
    synchronized (deletedConversations) {
      deletedConversations.put(cId, dToken);
    }
    saveDeletions();
  }

  public final List<ChatRequest> filterDeletedRequests(final List<ChatRequest> requests) {
    List<ChatRequest> result = new ArrayList<ChatRequest>();
    for (ChatRequest request : requests) {
      if (!isDeleted(request.getId(), request.getDeletionMark())) {
        result.add(request);
      }
    }
    return result;
  }

  public final List<BlurrUiConversationItem> filterDeletedItems(final List<BlurrUiConversationItem> items) {
    List<BlurrUiConversationItem> result = new ArrayList<BlurrUiConversationItem>();
    for (BlurrUiConversationItem item : items) {
      // Items with no conversation are always kept.
      if (item.conversation == null || !isDeleted(item.conversation.getId(), item.getDeletionMark())) {
        result.add(item);
      }
    }
    return result;
  }

  private String storageKey() {
    // One key per user id, all inside a single shared preferences file.
    return "pref_string_key_v0.1_" + userInfoProvider.get().getUserId();
  }

  private boolean loadDeletions() {
    synchronized (deletedConversations) {
      // An empty map means nothing has been loaded yet. With no stored deletions, the preferences
      // are therefore read again on every call.
      if (deletedConversations.size() > 0) {
        return true;
      }
      SharedPreferences sharedPreferences
          = context.getSharedPreferences("local_deleted_conv_key", Context.MODE_PRIVATE);
      String skey = storageKey();
      String s = sharedPreferences.getString(skey, null);
      if (s != null) {
        JSONObject jsonObject;
        try {
          jsonObject = new JSONObject(s);
          Iterator<String> itr = jsonObject.keys();
          while (itr.hasNext()) {
            String k = itr.next();
            Long cId = Long.valueOf(k);
            deletedConversations.put(cId, jsonObject.getString(k));
          }
          Timber.d("zx debug loaded %s", deletedConversations);
        } catch (JSONException e) {
          Timber.d("#json load " + e.getMessage());
        }
        return true;
      }
      return false;
    }
  }

  private boolean saveDeletions() {
    synchronized (deletedConversations) {
      JSONObject jsonObject;
      try {
        jsonObject = new JSONObject();
        // Every entry is written again, with the ids as decimal strings, which matches the
        // Long.valueOf parse on load.
        for (Long cId : deletedConversations.keySet()) {
          jsonObject.put(String.valueOf(cId), deletedConversations.get(cId));
        }
        Timber.d("zx debug to save %s", jsonObject);
        SharedPreferences sharedPreferences
            = context.getSharedPreferences("local_deleted_conv_key", Context.MODE_PRIVATE);
        String skey = storageKey();
        sharedPreferences.edit().putString(skey, jsonObject.toString()).commit();
      } catch (JSONException e) {
        Timber.d("#json save " + e.getMessage());
        return false;
      }
      return true;
    }
  }

}
