/*
 * Uploads the locally queued PushItem rows to the server in batches and deletes each batch once
 * the server accepts it. pushPendingItems reads the whole table, drops baby update entries that
 * have no uuid, sends the batch as an "items" array and waits for the response. A zero rc queues
 * the returned insights and deletes the sent rows. Any other rc, a Retrofit error or a JSON error
 * stops the run with false and leaves that batch and the later ones queued. The run holds the
 * Pusher's monitor, so two calls never interleave.
 */
package com.weldetra.android.baby.sync;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.rest.PushResponse;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.db.Insight;
import com.weldetra.android.baby.storage.db.PushItem;
import com.weldetra.android.trion.rx.RetrofitException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.observables.BlockingObservable;

public class Pusher {

  public final UserAPI userApi;
  public final DbModel dbModel;
  public final LocalClient localClient;
  public final InsightHelper insightHelper;

  public Pusher(UserAPI userApi,
                DbModel dbModel,
                LocalClient localClient,
                InsightHelper insightHelper) {
    this.userApi = userApi;
    this.dbModel = dbModel;
    this.localClient = localClient;
    this.insightHelper = insightHelper;
  }

  /**
   * Returns true only when every batch was accepted, which includes an empty table where the loop
   * never runs; batches accepted before a failure stay deleted.
   */
  public final boolean pushPendingItems() {
    synchronized (this) {
      SQLiteDatabase db = dbModel.getWritableDatabase();
      ArrayList<PushItem> items = PushItem.fromCursor(db.query("PushItem", null, null, null,
          null, null, null));
      List<PushItem> batch = new ArrayList<>();
      for (int i = 0; i < items.size(); i++) {
        batch.add(items.get(i));
        // A batch goes out once it holds 21 items or at the last row; 45 rows give batches of 21,
        // 21 and 3.
        if ((batch.size() > 20) || (i == items.size() - 1)) {
          try {
            JsonObject data = new JsonObject();
            JsonArray array = new JsonArray();
            for (PushItem pushItem : batch) {
              JsonElement element = JsonParser.parseString(pushItem.getData());
              JsonObject root = element.getAsJsonObject();
              // 剔除没有uuid的对象
              JsonArray baby = root.getAsJsonArray("babies");
              if (baby != null) {
                for (int p = 0; p < baby.size(); p++) {
                  JsonObject babyData = (JsonObject) baby.get(p).getAsJsonObject().get("BabyData");
                  if (babyData != null) {
                    JsonArray babyUpdate = babyData.getAsJsonArray("update");
                    if (babyUpdate != null) {
                      // Entries are gathered first and removed afterwards so the index loop over
                      // the update array is not shifted while it runs.
                      List<JsonObject> itemToRemove = new ArrayList<>();
                      for (int o = 0; o < babyUpdate.size(); o++) {
                        JsonObject updateObj = babyUpdate.get(o).getAsJsonObject();
                        if (!updateObj.has("uuid") ||
                            TextUtils.isEmpty(updateObj.get("uuid").getAsString())) {
                          itemToRemove.add(updateObj);
                        }
                      }
                      for (JsonObject obj : itemToRemove) {
                        babyUpdate.remove(obj);
                      }
                    }
                  }
                }
              }
              array.add(element);
            }
            data.add("items", array);
            BlockingObservable<PushResponse> blockResponse = BlockingObservable.from(userApi
                .push(data));
            // first() blocks the calling thread until the push call emits its response.
            PushResponse response = blockResponse.first();
            if (response.getRc() == 0) {
              Insight[] insights = response.getInsights();
              insightHelper.queueInsightChanges(insights);
              for (PushItem item : batch) {
                JSONObject condition = new JSONObject();
                // Rows are deleted one by one by id and only after a zero rc, so a rejected batch
                // is still queued for the next run.
                condition.put("id", item.getId());
                PushItem.deleteById(db, condition);
              }
              // Without this clear, the next batch would send the accepted items again.
              batch.clear();
            } else {
              return false;
            }
          } catch (RetrofitException e) {
            if (e.kind == RetrofitException.Kind.HTTP) {
              int httpCode = e.response.code();
              // Either auth status logs the local user out before returning false; other HTTP
              // codes and network errors only return false.
              if (httpCode == 403 || httpCode == 401) {
                localClient.logout();
              }
            }
            return false;
          } catch (JSONException ignored) {
            return false;
          }
        }
      }
      return true;
    }
  }

  public static class NewInsightsEvent {
  }

}
