/*
 * Reads and writes Insight rows for the baby whose id is stored in BabyPref. loadInsights and
 * countInsights wrap their SQLite queries in Observable.defer, so the baby id, the clock and the
 * stored last insight time are read when a subscriber subscribes, not when the observable is
 * built. saveInsights turns insights into JSON create changes and applies them in one change set
 * through the local client. It then updates the shared InsightCache level and posts a
 * NewInsightsEvent. timeWindowClause supplies the seven-day filter that both reads use.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.db.QuerySort;
import com.weldetra.android.baby.db.TableQuery;
import com.weldetra.android.baby.storage.db.Insight;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.sync.Pusher;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func0;

public class InsightHelper {
  public final LocalClient localClient;
  public final DbModel dbModel;
  public final Context context;
  public final InsightCache insightCache;

  public InsightHelper(Context context, DbModel dbModel, LocalClient localClient,
      InsightCache insightCache) {
    this.context = context;
    this.dbModel = dbModel;
    this.localClient = localClient;
    this.insightCache = insightCache;
  }

  /**
   * Emits one pair: up to 100 insights of the requested premium kind for the current baby, newest
   * first, and whether the user is established. Passing wholeRange as true drops the seven-day
   * window. The user counts as established when the oldest insight in the table was created seven
   * or more days ago; an empty table gives false.
   */
  public Observable<Pair<List<Insight>, Boolean>> loadInsights(
      final boolean premium, final boolean wholeRange) {
    return Observable.defer(new Func0<Observable<Pair<List<Insight>, Boolean>>>() {
      @Override public Observable<Pair<List<Insight>, Boolean>> call() {
        BabyPref babyPref = new BabyPref(context);
        SQLiteDatabase database = dbModel.getDatabase();
        // With premium true and wholeRange false, the selection reads is_premium=1 and
        // time_created>=<now-604800000> and baby_id=<id>. The values are concatenated into the
        // string, and no selection args are used.
        List<Insight> insights = Insight.fromCursor(database.query("Insight",
            null,
            "is_premium" + "=" + (premium ? "1" : "0")
                + (wholeRange ? "" : " and " + timeWindowClause())
                + " and " +
                "baby_id=" + babyPref.getBabyId(0),
            null,
            null,
            null,
            "time_created DESC",
            "100"));

        // Only table, sort and limit are set, so this finds the oldest insight without the
        // premium, baby or time filters of the query above.
        TableQuery firstInsightQuery = new TableQuery();
        firstInsightQuery.database = database;
        firstInsightQuery.table = "Insight";
        firstInsightQuery.sorts = new QuerySort[] {
            new QuerySort("time_created", QuerySort.Order.ASC)
        };
        firstInsightQuery.setLimit(1);
        List<Insight> firstInsights = Insight.fromCursor(firstInsightQuery.execute());
        boolean establishedUser;
        if (firstInsights.isEmpty()) {
          establishedUser = false;
        } else {
          SimpleDate curDate = SimpleDate.now();
          SimpleDate earliestDate = SimpleDate.parse(firstInsights.get(0).getDateCreated());
          establishedUser = curDate.daysBetween(earliestDate) >= 7;
        }

        Pair<List<Insight>, Boolean> result =
            new Pair<List<Insight>, Boolean>(insights, establishedUser);
        return Observable.just(result);
      }
    });
  }

  /**
   * Seven days in milliseconds is 7 × 86400 × 1000 = 604,800,000, which fits in an int before it
   * is subtracted from the long clock. With now = 1,000,000,000,000 the clause is
   * time_created>=999395200000. The bound moves with each call.
   */
  public final String timeWindowClause() {
    return "time_created" + ">=" + (System.currentTimeMillis() - (7 * 86400 * 1000));
  }

  /**
   * Stores the given {@link Insight}s through the local client and posts a new insights event.
   */
  @WorkerThread
  public void saveInsights(Insight[] insights) {
    if (insights == null || insights.length == 0) return;

    List<Change> changes = new ArrayList<Change>();
    for (Insight insight: insights) {
      // Insights without a creation date are stamped with the current time and date, which also
      // changes the caller's objects.
      if (TextUtils.isEmpty(insight.dateCreated)) {
        insight.timeCreated = System.currentTimeMillis();
        insight.dateCreated = SimpleDate.now().toString();
      }
      JSONObject jsonInsight = new JSONObject();
      try {
        jsonInsight.put("reference_id", insight.referenceId);
        jsonInsight.put("title", insight.title);
        jsonInsight.put("body", insight.body);
        jsonInsight.put("count_likes", insight.countLikes);
        jsonInsight.put("count_shares", insight.countShares);
        jsonInsight.put("liked", insight.liked);
        jsonInsight.put("source", insight.source);
        jsonInsight.put("link", insight.link);
        jsonInsight.put("html_body", insight.htmlBody);
        jsonInsight.put("html_body_height", insight.htmlBodyHeight);
        jsonInsight.put("is_premium", insight.isPremium);
        jsonInsight.put("is_onboarding_insight", insight.isOnboardingInsight);
        jsonInsight.put("time_created", insight.timeCreated);
        jsonInsight.put("date_created", insight.dateCreated);
        jsonInsight.put("can_popup", insight.canPopup);
        jsonInsight.put("baby_id", insight.babyId);
      } catch (JSONException e) {
        // Nothing is applied until after the loop, so a conversion failure here leaves the store
        // untouched for the whole batch.
        throw new IllegalStateException("Convert object to JSONObject fail");
      }
      Preconditions.checkNotNull(jsonInsight, "Data cannot be empty");
      Preconditions.checkNotNull("insights", "Key cannot be empty");
      changes.add(new Change(Operation.CREATE, null, jsonInsight,
          "insights", null));
      // Premium insights map to level 2 and free ones to level 1.
      int level;
      if (insight.isPremium > 0) {
        level = 2;
      } else {
        level = 1;
      }
      // Only popup-capable insights write the cache field, so in a mixed batch the level of the
      // last such insight remains.
      if (insight.canPopup > 0) {
        insightCache.level = level;
      }
      insightCache.setLevel(level);
    }
    Change[] changeArray = new Change[changes.size()];
    changes.toArray(changeArray);
    // All changes go into one change set that is applied in a single call.
    JSONObject changeSet = localClient.createChangeSet(changeArray);
    localClient.changeStore.apply(changeSet);
    // The event is posted only after the change set has been applied.
    EventBus.getDefault().post(new Pusher.NewInsightsEvent());
  }

  /**
   * Returns [number of premium new insights, number of free new insights] created
   * after the stored last insight time and within the past seven days.
   */
  public Observable<long[]> countInsights() {
     return Observable.defer(new Func0<Observable<long[]>>() {
      @Override public Observable<long[]> call() {
        long lastInsightTime = new LocalUserPref(context).getLastInsightTime();
        BabyPref babyPref = new BabyPref(context);
        long premiumNewInsights, regularNewInsights;
        SQLiteDatabase database = dbModel.getDatabase();
        // Both bounds apply together, so the lower limit is whichever is later. If the last
        // insight time is eight days back, only the seven-day window matters; if it is one day
        // back, only rows newer than it count. Both counts share this clause.
        String timeClauses = "time_created" + ">" + lastInsightTime
            + " and " + timeWindowClause();
        premiumNewInsights = DatabaseUtils.queryNumEntries(database, "Insight",
            "baby_id" + "=" + babyPref.getBabyId(0) + " and " +
            "is_premium" + "=1" + " and " + timeClauses);
        regularNewInsights = DatabaseUtils.queryNumEntries(database, "Insight",
            "baby_id" + "=" + babyPref.getBabyId(0) + " and " +
            "is_premium" + "=0" + " and " + timeClauses);
        long[] result = new long[] {premiumNewInsights, regularNewInsights};
        return Observable.just(result);
      }
    });
  }
}
