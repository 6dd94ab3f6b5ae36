/*
 * Reply to a push request whose data object holds an insights array. getInsights unwraps that
 * array in one call.
 */
package com.weldetra.android.baby.rest;

import com.weldetra.android.baby.storage.db.Insight;
import com.weldetra.android.prime.data.UnStripable;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.annotations.SerializedName;

public class PushResponse extends JsonDataResponse<PushResponse.InsightDict> {
  public Insight[] getInsights() {
    return InsightDict.extractInsights(this.getData());
  }

  public static class InsightDict extends UnStripable {
    @SerializedName("insights")
    private Insight[] insights;

    /**
     * Data must be non-null, because getInsights passes getData() straight in. A reply without a
     * data object makes this throw NullPointerException.
     */
    public static Insight[] extractInsights (InsightDict data) {
      return data.insights;
    }
  }
}
