/*
 * Keeps a process-wide cache of chat participants keyed by id and mirrors it to a private
 * SharedPreferences entry as a JSON array. Every lookup or add first calls loadParticipants, which
 * fills the map from storage only while it is empty. addParticipants then rewrites the whole
 * stored array through saveParticipants. All reads and writes of the map are guarded by
 * synchronizing on the map itself.
 */
package com.weldetra.android.blurr.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.layer.atlas.provider.Participant;
import com.layer.atlas.provider.ParticipantProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BlurrParticipantProvider implements ParticipantProvider {

  /**
   * Keyed by participant id; also the lock object for every access below.
   */
  private final Map<String, BlurrParticipant> participants = new HashMap<>();
  private Context mContext;

  public BlurrParticipantProvider(Context context) {
    mContext = context;
  }

  @Override public Map<String, Participant> getMatchingParticipants(String s,
      Map<String, Participant> map) {
    return null;
  }

  @Override public Participant getParticipant(String userId) {
    loadParticipants();
    synchronized (participants) {
      return participants.get(userId);
    }
  }

  /**
   * Loading first matters: saveParticipants rewrites the stored array from the map alone, so
   * adding into an unloaded map would drop earlier saved entries. Duplicate ids, in storage or the
   * argument list, end up as the last one put. Returns this for chaining.
   */
  public final BlurrParticipantProvider addParticipants(List<BlurrParticipant> participants) {
    loadParticipants();
    synchronized (this.participants) {
      for (BlurrParticipant p : participants) {
        this.participants.put(p.getId(), p);
      }
    }
    saveParticipants();
    return this;
  }

  // stored as json in shared preferences.
  private boolean loadParticipants() {
    synchronized (participants) {
      // A non-empty map counts as already loaded, so storage is read once; while the map is empty,
      // each call tries the preferences again.
      if (participants.size() > 0) {
        return true;
      }
      SharedPreferences preferences = mContext.getSharedPreferences("participant_provider_key", Context.MODE_PRIVATE);
      String jsonStr = preferences.getString("json", null);
      if (jsonStr == null) {
        return false;
      }

      try {
        JSONArray jsonArray = new JSONArray(jsonStr);
        List<BlurrParticipant> parsed = parseParticipants(jsonArray);
        for (BlurrParticipant p : parsed) {
          participants.put(p.getId(), p);
        }
      } catch (JSONException jsonException) {
        Timber.d(jsonException.getMessage());
        // A malformed array leaves any entries put before the bad element in the map, and the
        // method returns false.
        return false;
      }
      return true;
    }
  }

  // stored as json in shared preferences.
  private boolean saveParticipants() {
    synchronized (participants) {
      try {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("participant_provider_key", Context.MODE_PRIVATE).edit();
        Collection<BlurrParticipant> tobeStored = participants.values();
        JSONArray jsonArray = new JSONArray();
        for (BlurrParticipant p : tobeStored) {
          JSONObject obj = new JSONObject();
          obj.put("id", p.getId());
          obj.put("name", p.getName());
          obj.put("avatarUrl", p.getAvatarUrl());
          obj.put("glowId", p.getGlowId());
          obj.put("bio", p.getBio());
          jsonArray.put(obj);
        }
        // commit() writes synchronously, so the caller waits for the disk write while holding the
        // map lock.
        editor.putString("json", jsonArray.toString()).commit();
        return true;
      } catch (JSONException jsonException) {
        Timber.d(jsonException.getMessage());
      }
      return false;
    }
  }

  /**
   * Keys that are missing come back as "" for strings and 0 for glowId, because opt* returns those
   * defaults instead of throwing.
   */
  private static List<BlurrParticipant> parseParticipants(JSONArray jsonArray) throws JSONException {
    List<BlurrParticipant> participants = new ArrayList<>(jsonArray.length());
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      BlurrParticipant p = new BlurrParticipant()
          .setId(jsonObject.optString("id"))
          .setName(jsonObject.optString("name"))
          .setAvatarUrl(jsonObject.optString("avatarUrl"))
          .setGlowId(jsonObject.optLong("glowId"))
          .setBio(jsonObject.optString("bio"));
      participants.add(p);
    }
    return participants;
  }
}
