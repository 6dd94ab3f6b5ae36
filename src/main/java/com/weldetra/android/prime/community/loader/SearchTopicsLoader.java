/*
 * Carries a keyword for a topic search, fetches pages of matching topics from the group service
 * and drops topics marked as low rated before they are shown. The keyword is written to and read
 * from a Parcel as one string, so the loader can be rebuilt from a Bundle with the same query.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;
import com.weldetra.android.prime.utils.Identifiable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchTopicsLoader implements ItemLoader {
  public static final Parcelable.Creator<SearchTopicsLoader> CREATOR = new Parcelable.Creator<SearchTopicsLoader>() {
    @Override
    public SearchTopicsLoader createFromParcel(Parcel source) {
      return new SearchTopicsLoader(source);
    }

    @Override
    public SearchTopicsLoader[] newArray(int size) {
      return new SearchTopicsLoader[size];
    }
  };

  public String keyword;

  public SearchTopicsLoader(String keyword) {
    this.keyword = keyword;
  }

  public SearchTopicsLoader(Parcel source) {
    this.keyword = source.readString();
  }

  @Override
  public final Observable<TopicsResponse> loadPage(GroupService groupService, long offset) {
    // An empty or null keyword skips the network and yields a single response with no topics.
    if (TextUtils.isEmpty(keyword)) {
      return Observable.just(new TopicsResponse(new Topic[0]));
    } else {
      return groupService.searchTopicsWithKeyword(keyword, offset);
    }
  }

  @Override
  public final Identifiable[] filterResults(Identifiable[] identifiables, Context context) {
    // The cast requires a Topic[] at runtime; null or empty input returns a fresh empty array
    // before the loop runs.
    Topic[] topics = (Topic[]) identifiables;
    if (topics == null || topics.length == 0) {
      return new Topic[0];
    }
    List<Topic> filteredTopics = new ArrayList<Topic>();
    // Keeps the original order and removes only topics whose getLowRating is true; for five topics
    // with two low rated, the result has three.
    for (int i = 0; i < topics.length; i++) {
      if (!topics[i].getLowRating()) {
        filteredTopics.add(topics[i]);
      }
    }
    return filteredTopics.toArray(new Topic[filteredTopics.size()]);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(keyword);
  }
}
