/*
 * Pages the topics the viewer bookmarked. Each loadPage call asks GroupService.getBookmarkedTopics
 * for the page at the offset it is given, and filterResults returns the array as received. With no
 * fields, the loader parcels to nothing and comes back as a new empty instance.
 */
package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.TopicsResponse;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/** The topics the viewer bookmarked. */
public class BookmarkedTopicLoader implements ItemLoader<Topic> {
  /**
   * Pairs with the empty writeToParcel: nothing is written, so nothing is read.
   */
  public static final Parcelable.Creator<BookmarkedTopicLoader> CREATOR = new Parcelable.Creator<BookmarkedTopicLoader>() {
    @Override
    public BookmarkedTopicLoader createFromParcel(Parcel source) {
      return new BookmarkedTopicLoader();
    }

    @Override
    public BookmarkedTopicLoader[] newArray(int size) {
      return new BookmarkedTopicLoader[size];
    }
  };

  public BookmarkedTopicLoader() {
  }

  @Override
  public final Observable<TopicsResponse> loadPage(GroupService groupService, long offset) {
    return groupService.getBookmarkedTopics(offset);
  }

  /**
   * No filtering takes place; the input array itself is returned.
   */
  @Override
  public final Identifiable[] filterResults(Identifiable[] items, Context context) {
    return items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }
}
