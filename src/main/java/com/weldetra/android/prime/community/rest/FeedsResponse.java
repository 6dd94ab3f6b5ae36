/*
 * Decodes a mixed feed of topics and replies kept as a raw JSON array. getData reads each
 * element's numeric post_type to choose the bean class, 1 for Topic and 2 for TopicReply, and
 * leaves a null slot for nulls and unknown types. The constructor runs the other way, turning
 * beans into JSON trees so a built response can later be decoded by the same getData path.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.bind.JsonTreeWriter;

public class FeedsResponse extends BaseListResponse<Identifiable> {

  public static final int TYPE_TOPIC = 1;
  private static final int TYPE_COMMENT = 2;

  @SerializedName("feeds")
  private JsonArray data;

  @Override public Identifiable[] getData() {
    // The array is decoded again on each call, so callers get new objects each time; data must not
    // be null here.
    Identifiable[] items = new Identifiable[data.size()];
    Gson gson = new Gson();
    for(int i = 0; i < items.length; i++) {
      JsonElement element = data.get(i);
      // Null elements keep a null slot so positions still line up with the JSON array.
      if (element == null || element.isJsonNull()) {
        continue;
      }
      JsonObject obj = element.getAsJsonObject();
      // Throws NullPointerException if an element has no post_type key, and IllegalStateException
      // if the element is not a JSON object.
      switch (obj.get("post_type").getAsInt()) {
        case TYPE_TOPIC:
          items[i] = gson.fromJson(element, Topic.class);
          break;
      
        case TYPE_COMMENT: 
          items[i] = gson.fromJson(element, TopicReply.class);
          break;
        // Unknown types leave a null slot rather than failing.
        default:
          break;
      }
    }
    return items;
  }

  public FeedsResponse(Identifiable[] data) {
    // The array is handed to the parent as well, but getData here reads only the JSON built below.
    super(data);
    // A null input gives an empty JSON array, so getData then returns a zero-length array.
    JsonArray array = new JsonArray();
    if (data != null) {
      Gson gson = new Gson();
      for (int i = 0; i < data.length; i++) {
        Object src = data[i];
        JsonElement jsonElement;
        if (src == null) {
          jsonElement = JsonNull.INSTANCE;
        } else {
          // serialize the item into a JSON tree
          JsonTreeWriter writer = new JsonTreeWriter();
          // The item is serialized by its runtime class, so subclass fields are kept; getData will
          // only decode it if the resulting JSON holds a numeric post_type.
          gson.toJson(src, src.getClass(), writer);
          jsonElement = writer.get();
        }
        // Falls back to JsonNull if the writer produced no element, keeping one entry per input
        // item.
        if (jsonElement == null) {
          jsonElement = JsonNull.INSTANCE;
        }
        array.add(jsonElement);
      }
    }
    this.data = array;
  }

  
}
