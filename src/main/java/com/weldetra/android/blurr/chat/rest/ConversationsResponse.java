/*
 * Parses a conversations or contacts answer and gives two views of it that handle null. The lists
 * start empty, but Gson sets a list to null when the JSON holds null for it, so both accessors
 * check for null.
 */
package com.weldetra.android.blurr.chat.rest;

import com.google.gson.annotations.SerializedName;
import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.weldetra.android.trion.rest.JsonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The current user's chat token, the chat requests that involve them and the people in them. */
public class ConversationsResponse extends JsonResponse {
  @SerializedName("my_client_token")
  public String myClientToken;

  @SerializedName("participants")
  public List<BlurrParticipant> participants = new ArrayList<>();

  @SerializedName("requests")
  public List<ChatRequest> requests = new ArrayList<>();

  public String getMyClientToken() {
    return myClientToken;
  }

  public List<ChatRequest> getRequests() {
    // A null list gives back a new empty list that is not stored, so adding to the returned list
    // changes nothing here.
    return requests == null ? new ArrayList<>() : requests;
  }

  /** Each participant under its client token. */
  public Map<String, BlurrParticipant> getTokenParticipantMap() {
    // Builds a new HashMap on each call. If two participants share an id, the later one in the
    // list wins, so the map can hold fewer entries than participants.
    Map<String, BlurrParticipant> map = new HashMap<>();
    if (participants != null) {
      for (BlurrParticipant p : participants) {
        map.put(p.getId(), p);
      }
    }
    return map;
  }
}
